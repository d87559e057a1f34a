package com.lorbera.lorbera.activity.button;

import android.widget.TextView;

import com.lorbera.lorbera.firebase.SerializableLocation;
import com.lorbera.lorbera.location.LastLocationPersisterU;
import com.lorbera.lorbera.sms.SmsCounter;
import com.lorbera.lorbera.sms.SmsManager;

public class SmsText {

    private TextView textView;

    public SmsText(TextView textView) {
        this.textView = textView;
    }

    public void display() {
        SerializableLocation serializableLocation = LastLocationPersisterU.readFromPreferences();
        String text;
        // With no saved location, the message is chosen by the sent count. Otherwise it is built
        // from the last location.
        if (serializableLocation == null) {
            int count = SmsCounter.getSentCount();
            text = SmsManager.getMessageFor(textView.getContext(), count);
        } else {
            text = SmsManager.createSmsMessage(textView.getContext(), serializableLocation);
        }
        textView.setText(text);
    }
}
