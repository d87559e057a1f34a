/*
 * Runs a timed motion-sensor calibration on a background thread when a broadcast carries a lying
 * or stay request in its TYPE extra, and forwards three dialog-related requests to ActivityMain. A
 * calibration shows an in-progress notification, picks the sensor, plays a spoken countdown and
 * collects readings into a time-ordered map for a fixed period. It then averages the change
 * between consecutive readings into one number. That number is sent to Firebase, saved as an int
 * preference, and announced with a sound, a finished notification and vibration. onReceive and the
 * worker share the events map and calibrationThread.
 */
package com.lorbera.lorbera.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.activity.ActivityLying;
import com.lorbera.lorbera.activity.ActivityLyingRun;
import com.lorbera.lorbera.activity.ActivityMain;
import com.lorbera.lorbera.activity.ActivityPhone;
import com.lorbera.lorbera.activity.ActivityStayRun;
import com.lorbera.lorbera.constants.CalibrationConstants;
import com.lorbera.lorbera.firebase.FirebaseU;
import com.lorbera.lorbera.notification.NotificationBuilder;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.preferences.PreferencesKeys;
import com.lorbera.lorbera.service.sensor.SensorEventData;
import com.lorbera.lorbera.service.sensor.SensorMotionU;
import com.lorbera.lorbera.settings.Settings;
import com.lorbera.lorbera.system.SleepCpu;
import com.lorbera.lorbera.system.SoundsGeneratorU;
import com.lorbera.lorbera.system.VibrateU;
import com.lorbera.lorbera.time.TimeU;

import java.util.TreeMap;

public class CalibrationService2 extends BroadcastReceiver {

    private static final String LOG_TAG = "SERVICE";
    private static final String CALIBRATE_LYING = "CALIBRATE_LYING2";
    private static final String CALIBRATE_STAY = "CALIBRATE_STAY2";
    private static final String CALIBRATE_LYING_STOP = "CALIBRATE_LYING_STOP2";
    private static final String CALIBRATE_STAY_STOP = "CALIBRATE_STAY_STOP2";
    private static final String SHOW_SMS_DIALOG = "SHOW_SMS_DIALOG";
    private static final String DISMISS_SMS_DIALOG = "DISMISS_SMS_DIALOG";
    private static final String SEND_MMS = "SEND_MMS";

    int moveSensitivePref = CalibrationConstants.SENSITIVE;
    int lyingPref = 1;
    int stayPref = 1;
    long endTime;
    Context ctx;
    SensorManager sensorManager;
    Sensor sensor;
    /**
     * Readings are keyed by sensor timestamp, so iteration follows arrival time, and a repeated
     * timestamp replaces the earlier reading. Its own monitor guards it because both the sensor
     * callback and the worker thread touch it.
     */
    TreeMap<Long, SensorEventData> events;
    SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    private Thread calibrationThread;

    /**
     * Order matters: sensors must be resolved before readMove registers on them, and the map is
     * flushed only after readMove has unregistered the listener, so no readings arrive during the
     * averaging.
     */
    Runnable runCalibrateLying = new Runnable() {
        public void run() {
            Log.d(LOG_TAG, "doWorkRunnable calibrate lying");

            NotificationBuilder.showOrange(ctx, ctx.getString(R.string.calibration_lying_title_message), ctx.getString(R.string.calibration_lying_message), ActivityLyingRun.class);
            getSensors();
            getLyingPrefFromShared();
            noticeBeforeStartCalibration();
            readMove();
            stopListenSensitivityChange();
            float movingResult = flushMovingResults();
            FirebaseU.sendLyingResult(TimeU.getCurrTimeInMillisPlus(0), movingResult);
            // The float result is truncated toward zero when stored, e.g. 15.8 is saved as 15.
            AppPreferences.applyInt(PreferencesKeys.LYING_VAL, (int) movingResult);
            Log.d(LOG_TAG, "doWorkRunnable calibrate lying result" + movingResult);
            SoundsGeneratorU.noticeCalibrationStopped(ctx);
            // After lying calibration the finished notification leads to ActivityPhone; the stay
            // run leads to ActivityLying instead.
            NotificationBuilder.showGreen(ctx, ctx.getString(R.string.calibration_end_title), ctx.getString(R.string.calibration_end_message), ActivityPhone.class);

            VibrateU.vibrateThree(ctx);
        }
    };

    /**
     * Readings accumulate only between registration and unregistration, which are separated by a
     * blocking wait of Settings.CALIBRATION_TIME on the worker thread.
     */
    private void readMove() {
        SensorEventListener listener = startListenAccelerometer();
        waitForSensorEvents();
        stopListeningAccelerometer(listener);
    }

    private void waitForSensorEvents() {
        //in miliseconds
        long readPeriod = Settings.CALIBRATION_TIME;
        setEndTimeFromCurrent(readPeriod);
        sleepEndTime();
    }

    /**
     * Stores the period as given; sleepEndTime passes it unchanged to SleepCpu.sleep.
     */
    private void setEndTimeFromCurrent(long readPeriod) {
        this.endTime = readPeriod;
    }

    private void noticeBeforeStartCalibration() {
        int calibrationCountBeforeStart = Settings.getCalibrationCountBeforeStart();
        // Counts down from the configured number to 1, announcing each number and then waiting the
        // countdown voice time; a count of zero or less skips the countdown.
        while (calibrationCountBeforeStart>0) {
            SoundsGeneratorU.noticeBeforeCalibration(calibrationCountBeforeStart);
            noticeAndSleep();
            calibrationCountBeforeStart--;
        }
    }

    private void noticeAndSleep() {
        long readPeriod = Settings.getCalibrationCountDownVoiceTime();
        setEndTimeFromCurrent(readPeriod);
        sleepEndTime();
    }

    private float flushMovingResults() {
        float movingResult;
        // Locking the map keeps a late sensor callback from changing it while it is iterated and
        // cleared.
        synchronized (events) {
            int notNullCount = 0;
            float summary = 0;
            SensorEventData first = null;
            // Walks the readings in timestamp order, adding the movement between each reading and
            // the one before it, so n readings give n-1 differences.
            for (Long key : events.keySet()) {
                notNullCount++;
                if (notNullCount == 1) {
                    first = events.get(key);
                } else {
                    SensorEventData second = events.get(key);
                    summary += SensorMotionU.sumLastMovement(second, first);
                    first = second;
                }
            }
            /*factor to integer and length (-1) to be more or less independent from timewindow*/
            movingResult = summary * 10000 / (notNullCount - 1);
            // Clearing leaves the map empty for the next run on this receiver.
            events.clear();
        }
        return movingResult;
    }

    private void stopListenSensitivityChange() {
        AppPreferences.unregisterListener(prefListener);
    }

    private void stopListeningAccelerometer(SensorEventListener listener) {
        sensorManager.unregisterListener(listener);
    }

    private void sleepEndTime() {
        SleepCpu.sleep(endTime);
    }

    private SensorEventListener startListenAccelerometer() {
        SensorEventListener listener = createAccelerometerListener();
        // SENSOR_DELAY_GAME sets the requested sampling rate, which governs how many readings fall
        // into the calibration window.
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
        return listener;
    }

    private SensorEventListener createAccelerometerListener() {
        SensorEventListener listener = new SensorEventListener() {
            public void onSensorChanged(android.hardware.SensorEvent sensorEvent) {
                synchronized (events) {
                    addEvent(sensorEvent);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        return listener;
    }

    private void addEvent(SensorEvent event) {
        // Copies the three axis values, since the framework can reuse SensorEvent objects after
        // the callback returns.
        events.put(event.timestamp, new SensorEventData(event.values[0], event.values[1], event.values[2]));
    }

    private void getMoveSensitivePrefFromShared() {
        AppPreferences.initIfNeeded(ctx);
        moveSensitivePref = AppPreferences.getInt(PreferencesKeys.MOVE_SENSITIVE, moveSensitivePref);
    }

    private void getLyingPrefFromShared() {
        AppPreferences.initIfNeeded(ctx);
        lyingPref = AppPreferences.getInt(PreferencesKeys.LYING_VAL);
    }

    private void getStayPrefFromShared() {
        AppPreferences.initIfNeeded(ctx);
        stayPref = AppPreferences.getInt(PreferencesKeys.STAY_VAL);
    }

    private int getSensorPrefFromShared() {
        AppPreferences.initIfNeeded(ctx);
        // Integer.MIN_VALUE stands for no saved sensor type, letting getCurrSensor tell an unset
        // preference apart from any real type constant.
        return AppPreferences.getInt(PreferencesKeys.SENSOR_VAL, Integer.MIN_VALUE);
    }

    private void getSensors() {
        sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        sensor = getCurrSensor();
    }

    private Sensor getCurrSensor() {
        int sensorType = getSensorPrefFromShared();
        // Without a saved type, prefers the accelerometer and falls back to the gyroscope on
        // devices lacking one.
        if (sensorType == Integer.MIN_VALUE) {
            if (ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
                sensorType = Sensor.TYPE_ACCELEROMETER;
            } else {
                sensorType = Sensor.TYPE_GYROSCOPE;
            }
            return sensorManager.getDefaultSensor(sensorType);
        } else {
            return sensorManager.getDefaultSensor(sensorType);
        }
    }

    /**
     * Same sequence as the lying run, but reads and stores STAY_VAL and reports through
     * sendStayResult.
     */
    Runnable runCalibrateStay = new Runnable() {
        public void run() {
            Log.d(LOG_TAG, "doWorkRunnable calibrate stay");

            NotificationBuilder.showOrange(ctx, ctx.getString(R.string.calibration_stay_title_message), ctx.getString(R.string.calibration_stay_message), ActivityStayRun.class);
            getSensors();
            getStayPrefFromShared();
            noticeBeforeStartCalibration();
            readMove();
            stopListenSensitivityChange();
            float movingResult = flushMovingResults();
            Log.d(LOG_TAG, "#1" + movingResult);
            FirebaseU.sendStayResult(TimeU.getCurrTimeInMillisPlus(0), movingResult);
            AppPreferences.applyInt(PreferencesKeys.STAY_VAL, (int) movingResult);
            Log.d(LOG_TAG, "doWorkRunnable calibrate stay result" + movingResult);
            Log.d(LOG_TAG, "#2" + movingResult);
            SoundsGeneratorU.noticeCalibrationStopped(ctx);

            NotificationBuilder.showGreen(ctx, ctx.getString(R.string.calibration_end_title), ctx.getString(R.string.calibration_end_message), ActivityLying.class);
            VibrateU.vibrateThree(ctx);
            Log.d(LOG_TAG, "Service calibrate stay stop");
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOG_TAG, "onReceive" + intent.getAction() + intent.toString());
        // The request type travels in the TYPE extra, not in the intent action; broadcasts without
        // it are ignored.
        String action = intent.getStringExtra("TYPE");
        if (action == null) {
            return;//there was missing action
        }
        ctx = context;
        if (SHOW_SMS_DIALOG.equals(action)) {
            Intent mainIntent = new Intent(ctx, ActivityMain.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.putExtra("TYPE", SHOW_SMS_DIALOG);
            Log.d(LOG_TAG, "startChatActivity ActivityMainTabPager action" + action);
            ctx.startActivity(mainIntent);
            return;
        }
        if (DISMISS_SMS_DIALOG.equals(action)) {
            Intent mainIntent = new Intent(ctx, ActivityMain.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.putExtra("TYPE", DISMISS_SMS_DIALOG);
            Log.d(LOG_TAG, "startChatActivity ActivityMainTabPager action" + action);
            ctx.startActivity(mainIntent);
            return;
        }
        if (SEND_MMS.equals(action)) {
            Intent mainIntent = new Intent(ctx, ActivityMain.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.putExtra("TYPE", SEND_MMS);
            Log.d(LOG_TAG, "startChatActivity ActivityMainTabPager action" + action);
            ctx.startActivity(mainIntent);
            return;
        }
        Log.d(LOG_TAG, "onReceive action= " + action);
        // The map is created lazily and emptied before any start or stop, so readings from a
        // previous run do not mix into a new one.
        if (events == null) {
            events = new TreeMap<Long, SensorEventData>();
        } else {
            events.clear();
        }
        if (CALIBRATE_LYING.equals(action)) {
            // A worker that is still running is interrupted before the replacement starts; whether
            // it stops early depends on how its blocking waits react to the interrupt.
            if (calibrationThread != null && calibrationThread.isAlive() && !calibrationThread.isInterrupted()) {
                calibrationThread.interrupt();
            }
            calibrationThread = new Thread(runCalibrateLying);
            calibrationThread.start();
        } else if (CALIBRATE_STAY.equals(action)) {
            if (calibrationThread != null && calibrationThread.isAlive() && !calibrationThread.isInterrupted()) {
                calibrationThread.interrupt();
            }
            calibrationThread = new Thread(runCalibrateStay);
            calibrationThread.start();
        } else if (CALIBRATE_LYING_STOP.equals(action)) {
            // Stop requests remove the notification and interrupt the worker, but start nothing
            // new.
            NotificationBuilder.cancel(ctx);
            if (calibrationThread != null && calibrationThread.isAlive() && !calibrationThread.isInterrupted()) {
                calibrationThread.interrupt();
            }
        } else if (CALIBRATE_STAY_STOP.equals(action)) {
            NotificationBuilder.cancel(ctx);
            if (calibrationThread != null && calibrationThread.isAlive() && !calibrationThread.isInterrupted()) {
                calibrationThread.interrupt();
            }
        }
    }
}
