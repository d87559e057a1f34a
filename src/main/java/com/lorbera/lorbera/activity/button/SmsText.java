/*
 * Shows in the text view the SMS message that SmsManager builds for the view's context.
 */
package com.lorbera.lorbera.activity.button;

import android.widget.TextView;

import com.lorbera.lorbera.sms.SmsManager;

public class SmsText {

    private TextView textView;

    public SmsText(TextView textView) {
        this.textView = textView;
    }

    public void display() {
        textView.setText(SmsManager.getMessage(textView.getContext()));
    }
}
