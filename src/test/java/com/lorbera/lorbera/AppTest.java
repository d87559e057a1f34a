/*
 * Each test runs with the SensorScript and HostSmsManager shadows. The scripted sensor is opened
 * before the test and closed after it. After each test the static preferences, caches and flags
 * are reset and the SMS shadow's last message is cleared. The helpers set paid and calibrated
 * state through the same preference keys the app reads, and add an accelerometer to the shadowed
 * system. They can also poll for work done on other threads and read back what the app wrote to
 * the database.
 */
package com.lorbera.lorbera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.telephony.SmsManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorbera.lorbera.firebase.FirebaseU;
import com.lorbera.lorbera.location.AddressPersisterU;
import com.lorbera.lorbera.location.LastLocationPersisterU;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.sms.SmsWarningDialogU;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;

/**
 * Base of the app's tests. Robolectric creates ApplicationApp for each test as Android does; the
 * process-wide state that Android would drop with the process is cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SensorScript.class, HostSmsManager.class})
public abstract class AppTest {

    @Before
    public void openSensorScript() {
        SensorScript.open();
    }

    @After
    public void endProcess() throws Exception {
        // Closing first lets any app thread still blocked in registerListener take the empty
        // reading and return before the state it reads is reset.
        SensorScript.close();
        // The static preferences and editor outlive the test's Application, so they are dropped
        // here. Otherwise the next test would start with the previous test's objects.
        AppPreferences.preferences = null;
        AppPreferences.editor = null;
        ((Map<?, ?>) field(AppPreferences.class, "cache").get(null)).clear();
        // The cached location and address strings are static too. Without clearing them, a
        // location saved in one test would show up in the next test's SMS preview.
        field(LastLocationPersisterU.class, "locationString").set(null, null);
        field(AddressPersisterU.class, "addressString").set(null, null);
        ApplicationApp.tutorialShown = false;
        SmsWarningDialogU.setSmsDialogIsHidden();
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    protected static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static ApplicationApp app() {
        return (ApplicationApp) RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 4 s for what another thread of the app does.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The loop runs 200 rounds of 20 ms. Between checks the main looper is idled so results
        // posted there are delivered. The condition is checked once more at the end, so a timeout
        // fails the test.
        for (int wait = 0; wait < 200 && !condition.call(); wait++) {
            Thread.sleep(20);
            idle();
        }
        Assert.assertTrue(condition.call());
    }

    /**
     * Paid as the billing library would leave it. Only tests set this.
     */
    protected static void paid() {
        // Writes the state straight into preferences, without going through any purchase flow.
        AppPreferences.applyString("purchased_state", "PURCHASED");
    }

    // Stores raw calibration values. The tests use 20000 and 100 as a calibration the app accepts,
    // and 10 and 20 as one it rejects.
    protected static void calibrated(int stay, int lying) {
        AppPreferences.applyInt("STAY_VAL", stay);
        AppPreferences.applyInt("LYING_VAL", lying);
    }

    /**
     * A phone with an accelerometer, whose readings come from SensorScript.
     */
    protected static void accelerometer() {
        // Sets both the feature flag and a registered sensor, so a check for either finds an
        // accelerometer.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        SensorManager sensorManager = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /**
     * The value under the user's node of the database, at the given path.
     */
    protected static Object database(String path) {
        final Object[] value = new Object[1];
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // The path is the account base, then the user node named by this install's stored id, then
        // the given child path.
        DatabaseReference reference = FirebaseDatabase.getInstance()
                .getReferenceFromUrl(FirebaseU.ACCOUNT + "android/data/users/" + AppPreferences.getString("INSTALL_ID")).child(path);
        // The listener is removed right after it is added. value[0] therefore holds only what was
        // delivered during addValueEventListener, and it stays null if nothing was.
        reference.removeEventListener(reference.addValueEventListener(listener));
        return value[0];
    }
}
