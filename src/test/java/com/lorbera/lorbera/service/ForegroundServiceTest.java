/*
 * Runs the foreground protection service end to end under Robolectric. SensorScript feeds scripted
 * sensor readings to the service's worker thread, and the shadow location manager delivers
 * locations. The tests check the warning on the main screen, the saved location and address, the
 * database, and the SMS sent to the contact. The main test follows a fixed order: the service and
 * ActivityMain start, a still reading shows the warning, a location is saved, movement closes the
 * warning, and two more still readings send the SMS. Both tests end by stopping the worker thread
 * and checking that it is gone.
 */
package com.lorbera.lorbera.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.SmsManager;

import com.lorbera.lorbera.AppTest;
import com.lorbera.lorbera.R;
import com.lorbera.lorbera.SensorScript;
import com.lorbera.lorbera.activity.ActivityMain;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.service.sensor.MotionResultBatteryData;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Installs the NetworkGeocoder shadow for every test in this class.
 */
@Config(shadows = ForegroundServiceTest.NetworkGeocoder.class)
public class ForegroundServiceTest extends AppTest {

    /**
     * The platform geocoder asks a server, so Android's main thread must not wait for it.
     */
    @Implements(Geocoder.class)
    public static class NetworkGeocoder {
        /**
         * Written by the test thread and read by the geocoding thread, so it is volatile; it stays
         * null until a test sets it.
         */
        static volatile List<Address> found;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Fails the test if any code calls the geocoder on the main thread.
            assertFalse("geocoding on the main thread", Looper.getMainLooper().isCurrentThread());
            return found;
        }
    }

    private ActivityController<ActivityMain> main;

    /**
     * Android hands the intent that CalibrationService2 started on to the open main screen.
     */
    private void deliverToMain() {
        // Runs the main looper first so the pending activity start gets recorded.
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), intent.getComponent().getClassName());
        // newIntent hands the intent to the activity that is already open instead of creating
        // another one.
        main.newIntent(intent);
        idle();
    }

    private static Location fix(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }

    private static void next(float[][] reading) throws InterruptedException {
        // The caller asserts right after this returns, so waiting until the script is listening
        // again is what gives the worker time to act on the reading.
        SensorScript.feed(reading);
        SensorScript.awaitListening();
    }

    @Test
    public void protectionWarnsThenTextsTheContactWithTheLocation() throws Exception {
        accelerometer();
        calibrated(20000, 100);
        AppPreferences.applyString("PHONE_NUMBER", "600100200");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ForegroundServiceU.start(app());
        // ForegroundServiceU.start only records a start request in Robolectric; the service itself
        // is created below with buildService.
        assertEquals(ForegroundService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        main = Robolectric.buildActivity(ActivityMain.class).setup();

        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class).create();
        // Creating the service puts it in the foreground with a notification on channel "lorbera".
        // Its first action stops protection and its second calls for help.
        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("lorbera", foreground.getChannelId());
        assertEquals(app().getString(R.string.notification_button_stop_protection), foreground.actions[0].title);
        assertEquals(app().getString(R.string.notification_button_call_help), foreground.actions[1].title);
        assertTrue(AppPreferences.getBoolean("SERVICE_RUNNING"));

        // Waits for the worker to begin listening before any reading is fed.
        SensorScript.awaitListening();
        next(SensorScript.STILL);
        // A still reading stores a MotionResultBatteryData under "motionresult".
        assertTrue(((Map<?, ?>) database("motionresult")).values().iterator().next() instanceof MotionResultBatteryData);
        deliverToMain();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());

        NetworkGeocoder.found = Collections.singletonList(address("Main Street 1"));
        shadowOf(locationManager).simulateLocation(fix(52.25, 21.0, 1765987200000L));
        idle();
        // The location is saved at once, but the address comes from the background geocoder, so
        // only the address is polled for.
        assertTrue(AppPreferences.getString("LAST_LOCATION_SAVED_OBJ_SERIALIZED").contains("52.25"));
        await(() -> !AppPreferences.getString("LAST_ADDRESS_SAVED").isEmpty());
        assertEquals("Main Street 1, ", AppPreferences.getString("LAST_ADDRESS_SAVED"));
        // Nothing is written under "location" yet because SEND_LOCATION_ALLOWED is not set; the
        // later location is stored once it is.
        assertNull(database("location"));

        next(SensorScript.MOVING);
        deliverToMain();
        // A moving reading closes the warning that the still reading opened.
        assertFalse(warning.isShowing());

        AppPreferences.applyBoolean("SEND_LOCATION_ALLOWED", true);
        shadowOf(locationManager).simulateLocation(fix(52.5, 21.5, 1765987800000L));
        idle();
        assertNotNull(database("location"));

        next(SensorScript.STILL);
        // The first still reading after movement sends no SMS; the second one does.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        next(SensorScript.STILL);
        assertEquals("600100200", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // The text joins the saved address, which already ends in ", ", then a space, then a maps
        // link to the newest location, so two spaces come before the link.
        assertEquals("Main Street 1,  http://maps.google.com/?q=52.5,21.5",
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

        // Closing the script lets the worker end; join waits up to 10 s before the check that it
        // is gone.
        SensorScript.close();
        ForegroundService.doWorkThread.join(10000);
        assertFalse(ForegroundService.doWorkThread.isAlive());
        service.destroy();
    }

    @Test
    public void stoppingProtectionEndsTheWorker() throws Exception {
        accelerometer();
        calibrated(20000, 100);
        ForegroundServiceU.start(app());
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class).create();
        SensorScript.awaitListening();
        // Kept in a local so that the same thread is joined, whatever the static field holds after
        // the stop.
        Thread worker = ForegroundService.doWorkThread;
        ForegroundServiceU.stop(app());
        service.destroy();
        worker.join(10000);
        assertFalse(worker.isAlive());
    }

    private static Address address(String line) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line);
        return address;
    }
}
