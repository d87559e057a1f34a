/*
 * Reuses the phone editor for the stored SMS prefix, and each saved edit also refreshes the
 * SmsText display.
 */
package com.lorbera.lorbera.activity.edit;

import android.widget.EditText;

import com.lorbera.lorbera.activity.button.SmsText;
import com.lorbera.lorbera.storage.Storage;

public class EditSmsText extends EditPhone {
    SmsText smsText;

    public EditSmsText(EditText editText, SmsText smsText) {
        super(editText);
        this.smsText = smsText;
    }

    @Override
    public void display() {
        super.display(Storage.getSmsPrefix());
    }

    @Override
    public void saveEditValue(String value) {
        Storage.setSmsPrefix(value);
        // This runs after storing, so the display picks up the new prefix.
        smsText.display();
    }

}
