/*
 * Tests the SMS warning dialog on the main screen, pressing each of its three buttons in turn. The
 * main activity, kept in a field, receives the intent that shows the dialog. The checks cover the
 * sent-message count, the SMS sent to the stored number and stopping the service.
 */
package com.lorbera.lorbera.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.SmsManager;

import com.lorbera.lorbera.AppTest;
import com.lorbera.lorbera.activity.ActivityMain;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.service.ForegroundService;
import com.lorbera.lorbera.service.ForegroundServiceU;
import com.lorbera.lorbera.sms.SmsWarningDialogU;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class DialogSmsWarningTest extends AppTest {

    /**
     * Built in the test method before warn() is called, because warn() delivers its new intents to
     * this controller.
     */
    private ActivityController<ActivityMain> main;

    /**
     * The service flags the warning and its broadcast brings the main screen this intent.
     */
    private AlertDialog warn() {
        // The displayed flag is set before the intent arrives, and press() checks that it is
        // cleared after each button.
        SmsWarningDialogU.setSmsDialogIsDisplayed();
        main.newIntent(new Intent(app(), ActivityMain.class).putExtra("TYPE", "SHOW_SMS_DIALOG"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(SmsWarningDialogU.isSmsAlertDisplayed());
    }

    @Test
    public void warningSendsNowHidesOrStopsProtection() {
        AppPreferences.applyString("PHONE_NUMBER", "600100200");
        ForegroundServiceU.start(app());
        main = Robolectric.buildActivity(ActivityMain.class).setup();

        AlertDialog warning = warn();
        // Back must not dismiss the warning, so the user has to pick a button.
        warning.onBackPressed();
        assertTrue(warning.isShowing());
        // The negative button closes it without sending, which leaves the count at 0.
        press(warning, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, AppPreferences.getInt("SMS_SENT_COUNT"));

        // The positive button sends to PHONE_NUMBER; the count must then be 2 and the last-sent
        // time must be set.
        press(warn(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, AppPreferences.getInt("SMS_SENT_COUNT"));
        assertTrue(AppPreferences.getLong("SMS_LAST_SENT_TIME") > 0);
        assertEquals("600100200", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());

        // The neutral button stops protection: the running flag is cleared, the foreground service
        // stop is recorded and the main screen finishes.
        press(warn(), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(AppPreferences.getBoolean("SERVICE_RUNNING"));
        assertEquals(ForegroundService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }
}
