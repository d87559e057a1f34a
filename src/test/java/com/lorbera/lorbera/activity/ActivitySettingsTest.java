/*
 * Robolectric tests for the settings screen: typed phone numbers and the two contact pickers, the
 * calibration reset, the tracking and second-SIM switches, and the protection-time bar. Each test
 * opens the screen with open(), drives its views or permission callbacks, then checks
 * AppPreferences and the activities the screen starts. Permission answers go through granted(),
 * which grants the permission in the shadow application and also calls the screen's result
 * callback itself.
 */
package com.lorbera.lorbera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorbera.lorbera.AppTest;
import com.lorbera.lorbera.R;
import com.lorbera.lorbera.preferences.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSubscriptionManager;

public class ActivitySettingsTest extends AppTest {

    /**
     * Builds the activity through its full create, start and resume setup, then runs the shared
     * idle() step, so every test starts from the same settled screen.
     */
    private static ActivitySettings open() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        idle();
        return settings;
    }

    /**
     * Grants the permission in the shadow application first, so any check the screen makes inside
     * onRequestPermissionsResult sees it granted. Then it reports a single-entry grant for the
     * given request code.
     */
    private static void granted(Activity activity, int requestCode, String permission) {
        shadowOf(app()).grantPermissions(permission);
        activity.onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void bothNumbersSaveAsTypedAndFromTheirOwnPickers() {
        ActivitySettings settings = open();
        EditText phone = settings.findViewById(R.id.editTextPhone);
        EditText phone2 = settings.findViewById(R.id.editTextPhone2);
        // Typing alone must save both numbers, since no button is pressed between setText and the
        // preference reads.
        phone.setText("600100200");
        phone2.setText("600300400");
        assertEquals("600100200", AppPreferences.getString("PHONE_NUMBER"));
        assertEquals("600300400", AppPreferences.getString("PHONE_NUMBER_2"));

        ShadowActivity shadow = shadowOf(settings);
        // Each picker button first asks for contacts permission under its own request code, 300
        // for the first and 400 for the second, and the grants below are routed back to the right
        // field by that code.
        settings.findViewById(R.id.chooseContact).performClick();
        assertEquals(300, shadow.getLastRequestedPermission().requestCode);
        settings.findViewById(R.id.chooseContact2).performClick();
        assertEquals(400, shadow.getLastRequestedPermission().requestCode);
        // Empties the queue of activities started for a result, so the picker lookups below see
        // only activities started after the grants.
        while (shadow.getNextStartedActivityForResult() != null) {
            // the permission requests
        }

        // Registers the test contacts provider under the contacts authority, so the picked data
        // URI resolves to a number.
        Robolectric.setupContentProvider(ActivityMainTest.Contacts.class, "com.android.contacts");
        Intent picked = new Intent().setData(Uri.parse("content://com.android.contacts/data/1"));
        // The second picker is granted first. It starts under request code 10001, and its result
        // must fill only the second field, leaving the first field's typed text untouched.
        granted(settings, 400, Manifest.permission.READ_CONTACTS);
        ShadowActivity.IntentForResult picker2 = shadow.getNextStartedActivityForResult();
        assertEquals(10001, picker2.requestCode);
        shadow.receiveResult(picker2.intent, Activity.RESULT_OK, picked);
        assertEquals("48600100200", AppPreferences.getString("PHONE_NUMBER_2"));
        assertEquals("48600100200", phone2.getText().toString());
        assertEquals("600100200", phone.getText().toString());

        // Granting 300 then starts the first picker under 10000, and the same contact row must now
        // land in PHONE_NUMBER.
        granted(settings, 300, Manifest.permission.READ_CONTACTS);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(10000, picker.requestCode);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, picked);
        assertEquals("48600100200", AppPreferences.getString("PHONE_NUMBER"));
    }

    @Test
    public void resetCalibrationZeroesItAndOpensCalibration() {
        calibrated(500, 100);
        ActivitySettings settings = open();
        // One click must do both things: clear the two stored values and launch the calibration
        // screen for a result.
        settings.findViewById(R.id.buttonResetCalibration).performClick();
        assertEquals(0, AppPreferences.getInt("STAY_VAL"));
        assertEquals(0, AppPreferences.getInt("LYING_VAL"));
        ShadowActivity.IntentForResult calibration = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ActivityCalibration.class.getName(), calibration.intent.getComponent().getClassName());
    }

    @Test
    public void switchesStoreTrackingAndTheSecondSimShowsOnlyWithASecondSim() {
        ActivitySettings settings = open();
        View secondSim = settings.findViewById(R.id.switchSecondSim);
        // Opening the screen already requests phone-state permission with request code 500. The
        // second-SIM switch must stay hidden after the grant, because no active subscription has
        // been set yet.
        assertEquals(500, shadowOf(settings).getLastRequestedPermission().requestCode);
        granted(settings, 500, Manifest.permission.READ_PHONE_STATE);
        assertEquals(View.GONE, secondSim.getVisibility());

        settings.findViewById(R.id.switchTrackLocation).performClick();
        assertTrue(AppPreferences.getBoolean("SEND_LOCATION_ALLOWED"));

        // Adds one active subscription in SIM slot index 1. A freshly opened screen must then show
        // the switch, and clicking it must store SECOND_SIM.
        SubscriptionManager subscriptions = (SubscriptionManager) app().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        shadowOf(subscriptions).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).buildSubscriptionInfo());
        settings = open();
        secondSim = settings.findViewById(R.id.switchSecondSim);
        assertEquals(View.VISIBLE, secondSim.getVisibility());
        secondSim.performClick();
        assertTrue(AppPreferences.getBoolean("SECOND_SIM"));
    }

    @Test
    public void protectionTimeBarStoresHalfTheShownTimeAndMainGoesBack() {
        ActivitySettings settings = open();
        SeekBar bar = settings.findViewById(R.id.seekBarProtectionTime);
        TextView minutes = settings.findViewById(R.id.textProtectionTimeValue);
        assertEquals("4.0 min.", minutes.getText().toString());

        // The listener is called directly with fromUser true rather than relying on setProgress.
        // Progress 3 must store 60000 ms, one minute, while the label reads 2.0 min., so the
        // stored time is half the shown one.
        bar.setProgress(3);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 3, true);
        assertEquals(60000, AppPreferences.getLong("PROTECTION_LISTEN_TIME"));
        assertEquals("2.0 min.", minutes.getText().toString());

        // The main navigation item must start ActivityMain and finish the settings screen.
        settings.findViewById(R.id.navigation_main).performClick();
        assertEquals(ActivityMain.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
