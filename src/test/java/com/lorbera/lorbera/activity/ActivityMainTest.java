/*
 * Drives ActivityMain under Robolectric. The tests cover the phone and prefix fields with the SMS
 * preview, the contact picker and its permission request, and the purchase flow with its error
 * banner. They also cover calibration prompts, the permission, location and phone checks before
 * protection starts and stops, the help menu, and the tutorial. Each test sets paid and calibrated
 * state through AppTest helpers, opens a fresh controller, and checks the outcome through shadows
 * of the activity, dialogs, services and package manager.
 */
package com.lorbera.lorbera.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.lorbera.AppTest;
import com.lorbera.lorbera.R;
import com.lorbera.lorbera.billing.Subscription;
import com.lorbera.lorbera.firebase.LocationWrapper;
import com.lorbera.lorbera.location.AddressPersisterU;
import com.lorbera.lorbera.location.LastLocationPersisterU;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.service.ForegroundService;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class ActivityMainTest extends AppTest {

    /**
     * Answers every contacts query with one row holding a formatted number, so the test can check
     * that only the digits are stored.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider has loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The row ignores the uri, the projection and the selection, so every query gets the
            // same number.
            MatrixCursor cursor = new MatrixCursor(new String[]{"number"});
            cursor.addRow(new Object[]{"+48 600-100-200"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private ActivityController<ActivityMain> controller;
    private ActivityMain main;

    /**
     * setup moves the activity to resumed. idle then runs anything it posted to the main looper,
     * such as dialogs or the banner.
     */
    private void open() {
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        main = controller.get();
        idle();
    }

    /**
     * The billing library reports no purchase when the screen resumes, so the test pays again.
     */
    private void resumePaid() {
        paid();
        controller.pause().resume();
        idle();
        // The second payment comes after idle, so the billing report handled during idle cannot
        // leave the state unpaid.
        paid();
    }

    private Button protectionButton() {
        return main.findViewById(R.id.a_main_button_start_calibration);
    }

    private String text(int id) {
        return main.getString(id);
    }

    /**
     * Permissions granted on the application shadow hold for the activity and for every later
     * check in the test.
     */
    private static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    /**
     * Android keeps the started service running, as Robolectric does not.
     */
    private static void serviceRunning(boolean running) {
        // Listing ForegroundService as running lets the screen, after a resume, treat protection
        // as on.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app(), ForegroundService.class);
        ActivityManager activityManager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    private Intent lastStartedService() {
        Intent last = null;
        // Drains the whole queue of started services and keeps the last one. Without this, an
        // earlier start in the same test would be returned first.
        for (Intent next = shadowOf(main).getNextStartedService(); next != null; next = shadowOf(main).getNextStartedService()) {
            last = next;
        }
        return last;
    }

    @Test
    public void fieldsSaveAsTypedAndTheSmsPreviewFollowsPrefixAndLocation() {
        // Location is granted before the screen opens, so it starts with location access.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        TextView preview = main.findViewById(R.id.smsText);
        // With nothing typed and no saved location, the preview is just the first-alert text.
        assertEquals(text(R.string.sms_not_moving), preview.getText().toString());

        ((EditText) main.findViewById(R.id.editTextPhone)).setText("600100200");
        // setText alone stores the value, so each field saves on every change without a save
        // button.
        assertEquals("600100200", AppPreferences.getString("PHONE_NUMBER"));
        ((EditText) main.findViewById(R.id.editSmsPrefixText)).setText("Anna here.");
        assertEquals("Anna here.", AppPreferences.getString("SMS_PREFIX"));
        assertEquals("Anna here. " + text(R.string.sms_not_moving), preview.getText().toString());

        // The fix and the address go straight into preferences, and the preview follows them
        // without any action on the screen. The prefix comes first, then the address, then the map
        // link, in the order createSmsMessage joins them.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.25);
        location.setLongitude(21.0);
        location.setTime(1765987200000L);
        LastLocationPersisterU.saveToPreferences(LocationWrapper.wrap(location));
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Main Street 1");
        AddressPersisterU.saveLastToPreferences(address);
        // The double space comes from the saved address text followed directly by the link,
        // because createSmsMessage adds no separator between them.
        assertEquals("Anna here. Main Street 1,  http://maps.google.com/?q=52.25,21.0", preview.getText().toString());
    }

    @Test
    public void contactPickerAsksForPermissionThenStoresThePickedDigits() {
        open();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.chooseContact).performClick();
        // Without READ_CONTACTS, the click asks for it under request code 300 instead of opening
        // the picker.
        assertEquals(300, shadow.getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());

        grant(Manifest.permission.READ_CONTACTS);
        // The permission result is delivered by hand. A granted result makes the screen open the
        // picker under code 2000.
        main.onRequestPermissionsResult(300, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(2000, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        // The provider is registered under the contacts authority only now, so the uri in the
        // result resolves to the Contacts provider above.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        // "+48 600-100-200" is reduced to its digits, 48600100200, both in preferences and in the
        // field, as PhoneNumberU.getOnlyDigits does.
        assertEquals("48600100200", AppPreferences.getString("PHONE_NUMBER"));
        assertEquals("48600100200", ((EditText) main.findViewById(R.id.editTextPhone)).getText().toString());

        // A cancelled pick with no data leaves the stored number unchanged.
        shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("48600100200", ((EditText) main.findViewById(R.id.editTextPhone)).getText().toString());
    }

    @Test
    public void unpaidButtonOpensTheSubscriptionAndAFailedPurchaseShowsTheBanner() {
        open();
        assertEquals(text(R.string.turn_on_security_buy), protectionButton().getText().toString());
        // Both plans are tried: R.id.next returns RESULT_OK and R.id.next_year returns -2. In both
        // cases no purchase completes, so main shows the error banner and no subscription becomes
        // active.
        for (int buttonId : new int[]{R.id.next, R.id.next_year}) {
            protectionButton().performClick();
            ShadowActivity.IntentForResult subscription = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(1002, subscription.requestCode);
            assertEquals(ActivitySubscription.class.getName(), subscription.intent.getComponent().getClassName());

            ActivitySubscription screen = Robolectric.buildActivity(ActivitySubscription.class, subscription.intent).setup().get();
            screen.findViewById(buttonId).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(buttonId == R.id.next ? Activity.RESULT_OK : -2, shadowOf(screen).getResultCode());

            // The subscription screen's result code is passed back to main by hand, as Android
            // would do when that screen finishes.
            shadowOf(main).receiveResult(subscription.intent, shadowOf(screen).getResultCode(), null);
            idle();
            // The banner is found by the system message id under the window's decor view.
            TextView banner = main.getWindow().getDecorView().findViewById(android.R.id.message);
            assertNotNull("no error banner", banner);
            assertTrue(banner.getText().length() > 0);
            assertFalse(Subscription.isActiveAny());
        }
    }

    @Test
    public void paidButNotCalibratedStartsCalibration() {
        open();
        // The install is paid but has no calibration stored, so the button starts
        // ActivityCalibration under request code 10.
        resumePaid();
        protectionButton().performClick();
        ShadowActivity.IntentForResult calibration = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityCalibration.class.getName(), calibration.intent.getComponent().getClassName());
        assertEquals(10, calibration.requestCode);
    }

    @Test
    public void wrongCalibrationShowsTheBannerAndOffersCalibration() {
        // 10 and 20 form a calibration the app rejects, so after resume the button offers
        // calibration again and the banner explains why.
        calibrated(10, 20);
        open();
        resumePaid();
        assertEquals(text(R.string.protection_calibration_button_title), protectionButton().getText().toString());
        TextView banner = main.getWindow().getDecorView().findViewById(android.R.id.message);
        assertEquals(text(R.string.calibration_error), banner.getText().toString());
    }

    @Test
    public void protectionAsksForWhatIsMissingThenStartsAndStops() {
        // This calibration is accepted, so the button offers to turn protection on. The test then
        // meets each precondition in turn.
        calibrated(20000, 100);
        open();
        resumePaid();
        assertEquals(text(R.string.turn_on_security), protectionButton().getText().toString());
        // With a rationale due for location, the first click shows a dialog asking for both SMS
        // and location.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);

        protectionButton().performClick();
        assertEquals(text(R.string.request_permissions_sms_and_gps), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Once location is granted, the next click asks only for SMS, and confirming that dialog
        // requests permissions under code 100.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        protectionButton().performClick();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.request_permissions_sms), shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        grant(Manifest.permission.SEND_SMS);

        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Location is off, so the permission result leads to the location dialog, whose button
        // opens settings under 1005.
        shadowOf(locationManager).setLocationEnabled(false);
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog locationDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.enable_location), shadowOf(locationDialog).getMessage().toString());
        locationDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(1005, settings.requestCode);

        shadowOf(locationManager).setLocationEnabled(true);
        // Back from settings with location on but no phone number, the screen stops at an error on
        // the phone field and protection stays off. A cancelled settings result reaches the same
        // check on the next click.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        EditText phone = main.findViewById(R.id.editTextPhone);
        assertEquals(text(R.string.phone_number_receiver), phone.getError().toString());
        assertFalse(AppPreferences.getBoolean("SERVICE_RUNNING"));
        // The error is cleared so the next assertion proves it is set again.
        phone.setError(null);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        protectionButton().performClick();
        assertEquals(text(R.string.phone_number_receiver), phone.getError().toString());
        assertFalse(AppPreferences.getBoolean("SERVICE_RUNNING"));

        // With a number typed every check passes, so the service starts and SERVICE_RUNNING is
        // stored.
        phone.setText("600100200");
        protectionButton().performClick();
        assertEquals(ForegroundService.class.getName(), lastStartedService().getComponent().getClassName());
        assertTrue(AppPreferences.getBoolean("SERVICE_RUNNING"));
        // The shadow is told the service runs, so after resume the button offers to turn
        // protection off.
        serviceRunning(true);
        controller.pause().resume();
        assertEquals(text(R.string.turn_off_security), protectionButton().getText().toString());

        // Clicking while protection runs stops the service and clears SERVICE_RUNNING.
        protectionButton().performClick();
        assertEquals(ForegroundService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertFalse(AppPreferences.getBoolean("SERVICE_RUNNING"));

        // After the calibration changes to one the app rejects, the next click still sends a stop
        // to ForegroundService.
        calibrated(10, 20);
        protectionButton().performClick();
        assertEquals(ForegroundService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void helpListsFiveActionsUnpaidAndSevenPaidEachSendingItsIntent() {
        open();
        main.findViewById(R.id.help).performClick();
        // Unpaid, the help list holds five entries.
        assertEquals(5, ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getCount());
        // The first screen is destroyed before paying, so the second one is created with paid and
        // calibrated state from the start.
        controller.pause().stop().destroy();

        paid();
        calibrated(20000, 100);
        open();
        // Each paid entry is matched by the end of what its intent names: the short class name for
        // a component, otherwise the data uri, otherwise the action.
        String[] expected = {
                "ActivityTutorial", "https://app.example/en", "https://app.example/en/faq",
                "fb-messenger://user/1000000000000001", Intent.ACTION_CHOOSER,
                "https://www.youtube.com/channel/UC0000000000000000000000", "https://www.youtube.com/watch?v=BBBBBBBBBBB"};
        for (int position = 0; position < expected.length; position++) {
            main.findViewById(R.id.help).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ListView list = (ListView) shadowOf(dialog).getView();
            assertEquals(7, list.getCount());
            list.performItemClick(null, position, position);
            // Choosing an entry closes the dialog, and then its intent is sent.
            assertFalse(dialog.isShowing());
            Intent sent = shadowOf(main).getNextStartedActivity();
            String what = sent.getComponent() != null ? sent.getComponent().getShortClassName()
                    : sent.getData() != null ? sent.getData().toString() : sent.getAction();
            assertTrue(expected[position] + " != " + what, what.endsWith(expected[position]));
        }
        // Position 4 opens a chooser, and the mail intent it wraps is read from EXTRA_INTENT.
        main.findViewById(R.id.help).performClick();
        ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 4, 4);
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/html", email.getType());
        assertArrayEquals(new String[]{"support@app.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void tutorialOpensOncePerProcessWhenPaidAndNotCalibrated() {
        // Paid and not calibrated, so the first screen opens the tutorial. The second open in the
        // same process does not, because tutorialShown is still set until AppTest resets it after
        // the test.
        paid();
        open();
        assertEquals(ActivityTutorial.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        paid();
        open();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
