/*
 * Settings screen where the user sets two phone numbers, location tracking, a second-SIM option
 * and a protection time. onCreate binds the layout, wraps each view in a helper object, and asks
 * for phone-state permission if it is missing; the answer comes back through
 * onRequestPermissionsResult. Contact picks arrive in onActivityResult, where the number is cut
 * down to digits, saved through Storage and shown. updateUI redraws the phone fields, switches and
 * seek bar on every resume and after phone-state permission is granted.
 */
package com.lorbera.lorbera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.activity.button.ButtonNavigationMain;
import com.lorbera.lorbera.activity.button.ButtonResetCalibration;
import com.lorbera.lorbera.activity.button.ChooseContact;
import com.lorbera.lorbera.activity.button.SeekBarProtectionTime;
import com.lorbera.lorbera.activity.button.SwitchSecondSim;
import com.lorbera.lorbera.activity.button.SwitchTrackLocation;
import com.lorbera.lorbera.activity.button.TopMsg;
import com.lorbera.lorbera.activity.edit.EditPhone;
import com.lorbera.lorbera.activity.edit.EditPhone2;
import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.constants.IntentRequestCodes;
import com.lorbera.lorbera.databinding.ASettingsBinding;
import com.lorbera.lorbera.permission.Permission;
import com.lorbera.lorbera.sms.PhoneNumberU;
import com.lorbera.lorbera.storage.Storage;
import com.lorbera.lorbera.system.ContactPickerU;

public class ActivitySettings extends AppCompatActivity {

    ButtonNavigationMain buttonNavigationMain;

    ButtonResetCalibration buttonResetCalibration;

    SwitchTrackLocation switchTrackLocation;
    SwitchSecondSim switchSecondSim;

    SeekBarProtectionTime seekBarProtectionTime;

    EditPhone editPhone;
    EditPhone2 editPhone2;

    TopMsg topMsg;

    ChooseContact chooseContact;
    ChooseContact chooseContact2;

    Permission permission;

    /**
     * Result of isSim2Available. It stays false until phone-state permission is held, either
     * already in onCreate or once the grant arrives in onRequestPermissionsResult.
     */
    boolean secondSim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ASettingsBinding binding = DataBindingUtil.setContentView(this, R.layout.a_settings);

        // Created before the permission check at the end of onCreate; its request codes are the
        // ones matched in onRequestPermissionsResult.
        permission = new Permission(this);

        editPhone = new EditPhone(binding.editTextPhone);
        editPhone2 = new EditPhone2(binding.editTextPhone2);

        buttonNavigationMain = new ButtonNavigationMain(this, binding.navigationMain);
        buttonResetCalibration = new ButtonResetCalibration(this, binding.buttonResetCalibration);
        switchTrackLocation = new SwitchTrackLocation(binding.switchTrackLocation);
        switchSecondSim = new SwitchSecondSim(binding.switchSecondSim, binding.textSmsCard, binding.textSmsCardImage);
        seekBarProtectionTime = new SeekBarProtectionTime(binding.seekBarProtectionTime, binding.textProtectionTimeValue);

        //MESSAGE
        topMsg = new TopMsg(this);

        // These request codes must match the ones tested in onActivityResult, where
        // CHOOSE_CONTACT fills the first phone and CHOOSE_CONTACT_2 the second.
        chooseContact = new ChooseContact(this, binding.chooseContact, IntentRequestCodes.CHOOSE_CONTACT);
        chooseContact2 = new ChooseContact(this, binding.chooseContact2, IntentRequestCodes.CHOOSE_CONTACT_2, true);

        FirebaseAn.track("settings_open");

        // Without the permission, only the request is sent here; secondSim is filled in later when
        // the grant is handled.
        if (permission.hasPhoneStateGranted()){
            secondSim = switchSecondSim.isSim2Available(this);
        }else{
            permission.requestPhoneState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The redraw runs on every return to the screen, and Android calls onActivityResult before
        // onResume, so it also follows each contact pick.
        updateUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both branches need RESULT_OK, so a cancelled picker falls through to the plain redisplay
        // at the end.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentRequestCodes.CHOOSE_CONTACT){
            String phoneNumber = ContactPickerU.getPhoneFromActivityResult(this, data);

            //set edit phone on UI
            if (editPhone == null || TextUtils.isEmpty(phoneNumber)){
                return;
            }
            // The cleaned number, not the raw picker string, is what gets stored and shown.
            phoneNumber = PhoneNumberU.getOnlyDigits(phoneNumber);

            Storage.setPhone(phoneNumber);
            editPhone.display(phoneNumber);

            FirebaseAn.track("settings_contact_choosed");

        }else if (resultCode == Activity.RESULT_OK && requestCode == IntentRequestCodes.CHOOSE_CONTACT_2){

            String phoneNumber = ContactPickerU.getPhoneFromActivityResult(this, data);

            //set edit phone on UI
            if (editPhone2 == null || TextUtils.isEmpty(phoneNumber)){
                return;
            }
            phoneNumber = PhoneNumberU.getOnlyDigits(phoneNumber);

            Storage.setPhone2(phoneNumber);
            editPhone2.display(phoneNumber);

            FirebaseAn.track("settings_contact2_choosed");
        }
        // Runs for every result that did not return early, including cancelled picks and unrelated
        // request codes, so both fields are redrawn each time.
        editPhone.display();
        editPhone2.display();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Each contact request code is tied to its own ChooseContact, so a grant reopens the
        // picker linked to that code.
        if(requestCode == Permission.Companion.getCONTACT_REQUEST_CODE()) {

            // grantResults can be empty when the request is interrupted, hence the length check;
            // only the first entry is read.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                FirebaseAn.track("settings_choose_contact_permission_granted");

                chooseContact.chooseContact();
            } else {
                FirebaseAn.track("settings_permission_contact_denied");
            }
        } else if(requestCode == Permission.Companion.getCONTACT2_REQUEST_CODE()) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FirebaseAn.track("settings_choose_contact_permission_granted");

                chooseContact2.chooseContact();
            } else {
                FirebaseAn.track("settings_permission_contact_denied");
            }
        } else if (requestCode == Permission.Companion.getPHONE_STATE_REQUEST_CODE()){
            // On a grant, the second-SIM state is read and the screen redrawn, because onResume
            // may already have run while the permission was still missing.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                FirebaseAn.track("settings_sim_granted");

                secondSim = switchSecondSim.isSim2Available(this);
                updateUI();
            } else {
                FirebaseAn.track("settings_sim_not_granted");
            }
        }
    }

    /**
     * Each helper redraws its own view. The navigation, reset-calibration and contact buttons are
     * not refreshed here.
     */
    public void updateUI(){
        editPhone.display();
        editPhone2.display();
        switchTrackLocation.display();
        switchSecondSim.display();
        seekBarProtectionTime.display();
    }
}
