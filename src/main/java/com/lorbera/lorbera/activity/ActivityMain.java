/*
 * Hosts the main screen, where one button drives the whole protection workflow and the rest of the
 * layout edits the alert phone number and SMS text. onClickButtonProtection checks a fixed order
 * of gates: subscription, calibration, permissions, location and phone number. It sends the user
 * to whichever screen or dialog the first unmet gate needs, and the results come back through
 * onActivityResult and onRequestPermissionsResult, which often call the click handler again.
 * updateUI maps the same state onto the button and refreshes the text fields on every resume and
 * after checkout.
 */
package com.lorbera.lorbera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.lorbera.lorbera.ApplicationApp;
import com.lorbera.lorbera.R;
import com.lorbera.lorbera.activity.button.ButtonHelp;
import com.lorbera.lorbera.activity.button.ButtonProtection;
import com.lorbera.lorbera.activity.button.ButtonWithActivity;
import com.lorbera.lorbera.activity.button.Calibration;
import com.lorbera.lorbera.activity.button.ChooseContact;
import com.lorbera.lorbera.activity.button.LocationDialog;
import com.lorbera.lorbera.activity.button.Navigation;
import com.lorbera.lorbera.activity.button.Protection;
import com.lorbera.lorbera.activity.button.SmsText;
import com.lorbera.lorbera.activity.button.TopMsg;
import com.lorbera.lorbera.activity.edit.EditPhone;
import com.lorbera.lorbera.activity.edit.EditSmsText;
import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.billing.Subscription;
import com.lorbera.lorbera.billing.SubscriptionBuyer;
import com.lorbera.lorbera.billing.SubscriptionBuyerResult;
import com.lorbera.lorbera.constants.IntentRequestCodes;
import com.lorbera.lorbera.databinding.AMainBinding;
import com.lorbera.lorbera.dialog.DialogSmsWarning;
import com.lorbera.lorbera.location.LocationU;
import com.lorbera.lorbera.permission.Permission;
import com.lorbera.lorbera.preferences.PreferenceObserverU;
import com.lorbera.lorbera.sms.PhoneNumberU;
import com.lorbera.lorbera.storage.Storage;
import com.lorbera.lorbera.system.ContactPickerU;

public class ActivityMain extends AppCompatActivity implements SubscriptionBuyerResult {
    ButtonProtection buttonProtection;
    ButtonWithActivity buttonNavigationSettings;
    ButtonHelp buttonHelp;
    EditPhone editPhone;
    ChooseContact chooseContact;
    Protection protection = new Protection(this);
    Permission permission;
    SmsText smsText;
    EditSmsText editSmsText;
    /**
     * Receives this activity both as host and as the SubscriptionBuyerResult that gets
     * onCheckoutSuccess and onCheckoutError.
     */
    SubscriptionBuyer checkout = new SubscriptionBuyer(this, this);
    TopMsg topMsg;
    DialogSmsWarning dialogSmsAlert;
    public LocationManager locationManager;
    SharedPreferences.OnSharedPreferenceChangeListener stayChangeListener;
    PreferenceObserverU preferenceObserverU;
    LocationDialog locationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AMainBinding binding = DataBindingUtil.setContentView(this, R.layout.a_main);
        permission = new Permission(this);
        locationDialog = new LocationDialog();


        buttonProtection = new ButtonProtection(binding.aMainButtonStartCalibration);
        buttonProtection.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonProtection();
            }
        });

        buttonNavigationSettings = new ButtonWithActivity(this, binding.navigationSettings);

        editPhone = new EditPhone(binding.editTextPhone);
        smsText = new SmsText(binding.smsText);
        editSmsText = new EditSmsText(binding.editSmsPrefixText, smsText);
        // The contact picker result comes back with this request code in onActivityResult.
        chooseContact = new ChooseContact(this, binding.chooseContact, IntentRequestCodes.CHOOSE_CONTACT_TAB_ONLINE);
        buttonHelp = new ButtonHelp(this, binding.help);
        topMsg = new TopMsg(this);
        dialogSmsAlert = new DialogSmsWarning(this);
        // The launching intent is checked for a broadcast meant for the SMS warning dialog;
        // intents delivered later arrive through onNewIntent.
        dialogSmsAlert.handleBrodcastToWarningDialog(getIntent());


        locationManager = (LocationManager) getSystemService(Activity.LOCATION_SERVICE);

        // The tutorial opens at most once per process, through the static tutorialShown flag, and
        // only for a subscriber whose stay calibration is not yet done.
        if (!Calibration.isStayDone() && !ApplicationApp.tutorialShown && Subscription.isActiveAny()) {
            ApplicationApp.tutorialShown = true;
            Navigation.startActivityTutorial(this);
        }

        checkout.onCreateCheckout();
        FirebaseAn.track("main_open");

        preferenceObserverU = new PreferenceObserverU(this);

        stayChangeListener = preferenceListener();

        preferenceObserverU.add(stayChangeListener);


        // Registered here and unregistered in onDestroy, so location and address updates redraw
        // the SMS text for the whole life of the activity.
        preferenceObserverU.registerAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkout.onResumeCheckout();
        // The button state is derived again on every return, since subscription, calibration or
        // protection may have changed on other screens.
        updateUI();
        FirebaseAn.track("main_resume");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dialogSmsAlert.handleBrodcastToWarningDialog(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the checkout helper first, before the request-code checks
        // below.
        checkout.onActivityResult(requestCode, resultCode, data);

        // Request code 1002 is the subscription screen started by the click handler; RESULT_OK
        // there starts the regular purchase and -2 starts the yearly one.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            checkout.startBuySubscription();
        } else if (resultCode == -2 && requestCode == 1002) {
            checkout.startBuySubscriptionYear();
        } else if (resultCode == RESULT_OK && requestCode == 1005) {
            // With location on, the click handler runs again, so the phone number is still checked
            // before protection starts.
            onClickButtonProtection();
        } else if (resultCode == RESULT_OK && requestCode == IntentRequestCodes.CHOOSE_CONTACT_TAB_ONLINE) {
            String contactNumber = ContactPickerU.getPhoneFromActivityResult(this, data);
            if (editPhone != null && !TextUtils.isEmpty(contactNumber)) {
                // Only digits are kept before the number is stored and shown, so any separators in
                // the contact entry are dropped.
                contactNumber = PhoneNumberU.getOnlyDigits(contactNumber);
                Storage.setPhone(contactNumber);
                editPhone.display(contactNumber);
                FirebaseAn.track("main_contact_choosed");
            }
        } else {
            // Any other result, including a cancelled pick or a cancelled subscription screen,
            // redisplays the stored phone number.
            editPhone.display(Storage.getPhone());
        }
    }

    /**
     * Takes the first action that applies. Without a subscription it opens the subscription
     * screen. When protection is off and calibration is missing or incorrect, it starts
     * calibration. Otherwise it stops protection if it is on, or starts it only once all
     * permissions are granted, location is on and a phone number is entered. Permission, location
     * and subscription results call this method again, so each resolved gate moves on to the next.
     */
    public void onClickButtonProtection() {
        FirebaseAn.track("main_protection_button_clicked");

        if (!Subscription.isActiveAny()) {
            FirebaseAn.track("main_protection_button_clicked_open_subscription");
            Intent intent = new Intent(ActivityMain.this, ActivitySubscription.class);
            startActivityForResult(intent, 1002);
        } else if (protection.isOn() || Calibration.isDone() && Calibration.isCorrect()) {
            if (protection.isOn()) {
                protection.stop();
                FirebaseAn.track("main_protection_button_clicked_stop_protection");
                updateUI();
                FirebaseAn.track("PROTECTION FINISHED");
            } else if (permission.hasAllGranted()) {
                if (LocationU.isOn(locationManager)) {
                    if (editPhone.isEmpty()) {
                        FirebaseAn.track("main_protection_button_clicked_no_phone");
                        FirebaseAn.track("PROTECTION START TRY - NO PHONE NUMBER");
                        editPhone.displayError();
                    } else if (Subscription.isActiveAny()) {
                        FirebaseAn.track("main_protection_button_clicked_start_protection");
                        startProtection("PROTECTION STARTED");
                    } else {
                        FirebaseAn.track("main_protection_button_clicked_open_buy_subscription");
                        Intent intent = new Intent(ActivityMain.this, ActivitySubscription.class);
                        startActivityForResult(intent, 1002);
                    }
                } else {
                    FirebaseAn.track("main_protection_button_clicked_enable_gps");
                    locationDialog.enableGps(this);
                }
            } else {
                FirebaseAn.track("main_protection_button_clicked_request_gps");
                // With GPS already granted only SMS is requested, with SMS granted only GPS, and
                // otherwise all permissions are requested.
                if (permission.hasGpsGranted()) {
                    permission.requestSms();
                } else if (permission.hasSmsGranted()) {
                    permission.requestGps();
                } else {
                    permission.requestAll();
                }
            }
        } else {
            FirebaseAn.track("main_protection_button_clicked_calibration_start");
            // Reached for a subscriber with protection off whose calibration is not done or not
            // correct.
            Calibration.start(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == Permission.Companion.getGPS_REQUEST_CODE()) {
            // Only the first grant result is checked; a granted location permission runs the click
            // handler again so protection can get past that gate.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FirebaseAn.track("main_protection_button_clicked_enable_gps_protection_started");
                onClickButtonProtection();
            } else {
                FirebaseAn.track("main_permission_gps_danied");
            }
        } else if (requestCode == Permission.Companion.getCONTACT_REQUEST_CODE()) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FirebaseAn.track("main_protection_choose_contact_permission_granted");
                // A granted contact permission reopens the picker that asked for it.
                chooseContact.chooseContact();
            } else {
                FirebaseAn.track("main_permission_contact_denied");
            }
        }
    }

    private void startProtection(String trackName) {
        FirebaseAn.track(trackName);
        protection.start();
        updateUI();

    }

    /**
     * Button precedence: protection on comes first, then the buy state without a subscription.
     * Calibration that is not done, or done but not correct, shows start calibration, and the
     * incorrect case adds an error message. A correct calibration with protection off shows the
     * off state. The phone and SMS fields are refreshed after every one of these cases.
     */
    public void updateUI() {
        if (protection.isOn()) {
            buttonProtection.displayProtectionOn();
        } else if (Subscription.isActiveAny()) {
            if (Calibration.isDone()) {
                if (Calibration.isCorrect()) {
                    if (protection.isOn()) {
                        buttonProtection.displayProtectionOn();
                    } else {
                        buttonProtection.displayOff();
                    }
                } else {
                    topMsg.showCalibrationError();
                    buttonProtection.displayStartCalibration();
                }

            } else {
                buttonProtection.displayStartCalibration();
            }
        } else {
            buttonProtection.displayBuyProtection();
        }
        editPhone.display(Storage.getPhone());
        smsText.display();
        editSmsText.display();
    }

    @Override
    protected void onDestroy() {
        FirebaseAn.track("main_destroy");
        checkout.stop();
        preferenceObserverU.unregisterAll();
        super.onDestroy();
    }

    /**
     * Starts protection directly, without the gate checks that onClickButtonProtection performs.
     */
    public void locationEnabled() {
        startProtection("PROTECTION STARTED");
    }

    @Override
    public void onCheckoutSuccess() {
        updateUI();
    }

    /**
     * The UI is refreshed first in every case. A result of 1 triggers the help button, 2 shows the
     * update_google_play_services string, and any other value shows the message passed in.
     */
    @Override
    public void onCheckoutError(int result, String message) {
        updateUI();
        if (result == 1) {
            buttonHelp.click();
        } else if (result == 2) {
            String update_google_play_services = getString(R.string.update_google_play_services);
            TopMsg msg = new TopMsg(this);
            msg.showPurchaseError(update_google_play_services);
        } else {
            TopMsg msg = new TopMsg(this);
            msg.showPurchaseError(message);
        }
    }

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener() {
        return new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // Only changes to the last saved location or address redraw the SMS text and its
                // prefix editor.
                if (smsText != null && editSmsText != null && (key.equals("LAST_LOCATION_SAVED_OBJ_SERIALIZED") || key.equals("LAST_ADDRESS_SAVED"))) {
                    smsText.display();
                    editSmsText.display();
                }
            }
        };
    }

}
