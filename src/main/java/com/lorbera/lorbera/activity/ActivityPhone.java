/*
 * Collects the alert phone number as the last calibration step. The Next button saves the field's
 * text and returns JOB_DONE to the calibration flow. The contact picker fills that same field with
 * a digits-only number from a chosen contact, and a granted contact permission reopens the picker.
 */
package com.lorbera.lorbera.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.activity.button.ChooseContact;
import com.lorbera.lorbera.activity.button.ResultCode;
import com.lorbera.lorbera.activity.edit.EditPhone;
import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.constants.IntentRequestCodes;
import com.lorbera.lorbera.permission.Permission;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.sms.PhoneNumberU;
import com.lorbera.lorbera.storage.Storage;
import com.lorbera.lorbera.system.ContactPickerU;

public class ActivityPhone extends AppCompatActivity {
    ChooseContact chooseContact;
    EditPhone editPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_calibration_phone);
        findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText edit = findViewById(R.id.editTextPhone);
                String s = edit.getText().toString();
                // An empty field shows an error on the field and keeps the screen open without
                // setting a result.
                if (TextUtils.isEmpty(s)) {
                    edit.setError("Wpisz numer telefonu");
                    return;
                }
                // The field's text is stored as typed under PHONE_NUMBER; a picked contact reaches
                // this write through the field it was displayed in.
                AppPreferences.applyString("PHONE_NUMBER", s);
                FirebaseAn.track("calibration_phone_next");
                // JOB_DONE is the result ActivityCalibration waits for before it closes the
                // calibration flow.
                setResult(ResultCode.JOB_DONE);
                finish();
            }
        });

        // The request code matched in onActivityResult for the picked contact.
        chooseContact = new ChooseContact(ActivityPhone.this, findViewById(R.id.chooseContact), IntentRequestCodes.CHOOSE_CONTACT_TAB_ONLINE);
        // EditPhone wraps the same field that the Next button reads, so a displayed contact is
        // what gets saved.
        editPhone = new EditPhone(findViewById(R.id.editTextPhone));

        FirebaseAn.track("CALIBRATION SCREEN SHOWN PHONE");
        FirebaseAn.track("calibration_phone_open");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == IntentRequestCodes.CHOOSE_CONTACT_TAB_ONLINE) {
            // A picked contact's number is reduced to digits, stored and shown in the field; an
            // empty number leaves the field unchanged.
            String contactNumber = ContactPickerU.getPhoneFromActivityResult(this, data);
            if (editPhone != null && !TextUtils.isEmpty(contactNumber)) {
                contactNumber = PhoneNumberU.getOnlyDigits(contactNumber);
                Storage.setPhone(contactNumber);
                editPhone.display(contactNumber);
                FirebaseAn.track("calibration_phone_contact_choosed");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the contact permission is handled here. Only its first grant result is checked, and
        // a grant reopens the picker.
        if (requestCode == Permission.Companion.getCONTACT_REQUEST_CODE()) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FirebaseAn.track("calibration_choose_contact_permission_granted");
                chooseContact.chooseContact();
            } else {
                FirebaseAn.track("calibration_permission_contact_denied");
            }
        }
    }
}
