/*
 * A foreground service that repeatedly checks whether the device has stayed still and escalates to
 * alerts when it has. onCreate prepares its helpers, shows the foreground notification, interrupts
 * any worker left in the static thread field and starts a new worker. Each worker cycle runs
 * doWork. doWork requests a location fix, listens to the accelerometer for the protection listen
 * time, and reports battery and motion to Firebase. It then either escalates, with a warning first
 * and SMS, MMS and an alarm sound second, or clears the warning on movement. Location fixes arrive
 * on the main looper, where they are stored, sent and, after stillness, geocoded. The
 * SERVICE_RUNNING preference, written by ForegroundServiceU, lets a pass stop between runs.
 */
package com.lorbera.lorbera.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorEventListener;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.lorbera.lorbera.R;
import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.firebase.FirebaseU;
import com.lorbera.lorbera.firebase.LocationWrapper;
import com.lorbera.lorbera.firebase.SerializableLocation;
import com.lorbera.lorbera.location.AddressPersisterU;
import com.lorbera.lorbera.location.LastLocationPersisterU;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.service.notification.ServiceNotification;
import com.lorbera.lorbera.service.preferences.ForegroundServicePreferences;
import com.lorbera.lorbera.service.sensor.SensorMotionU;
import com.lorbera.lorbera.service.sensor.SensorReader;
import com.lorbera.lorbera.settings.Settings;
import com.lorbera.lorbera.sms.SmsCounter;
import com.lorbera.lorbera.sms.SmsManager;
import com.lorbera.lorbera.sms.SmsWarningDialogU;
import com.lorbera.lorbera.speech.tts.TTS;
import com.lorbera.lorbera.system.BatteryData;
import com.lorbera.lorbera.system.SleepCpu;
import com.lorbera.lorbera.system.SoundsGeneratorU;
import com.lorbera.lorbera.system.VibrateU;
import com.lorbera.lorbera.thread.ThreadStarter;
import com.lorbera.lorbera.time.TimeU;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * IntentService in name only: work runs on a static worker thread started in onCreate, which loops
 * until SmsCounter reports all SMS sent or the thread is interrupted. No intent ever reaches
 * onHandleIntent.
 */
public class ForegroundService extends IntentService {
    private static final String TAG = ForegroundService.class.getSimpleName();
    /**
     * Must equal this class's fully qualified name, because ForegroundServiceU.isRunning compares
     * it with the class names of running services.
     */
    public static final String NAME = "com.lorbera.lorbera.service.ForegroundService";


    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Acts as a one-shot listener: it unregisters itself on the first result, so each run of
     * doWork calls startListenLocation again to get a fresh fix.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            try {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            } catch (SecurityException e) {
                Log.e(TAG, "Lost location permission. Could not remove updates. " + e);
            }

            Location location = locationResult.getLastLocation();
            Log.d("##", "onLocationResult" + location.toString());
            SerializableLocation serializableLocation = LocationWrapper.wrap(location);
            // The fix is persisted locally before any network step, so it is kept even when the
            // send or the geocoding below fails.
            LastLocationPersisterU.saveToPreferences(serializableLocation);
            // A fix that arrives after ForegroundServiceU.stop has cleared the flag is saved but
            // not sent.
            if (AppPreferences.getBoolean("SERVICE_RUNNING"))
                FirebaseU.sendLocationWhenOnline(serializableLocation);
            // Geocoding happens only after stillness has been detected, so the address is resolved
            // only when it may be needed. The geocoder blocks on the network, so it runs on a
            // thread of its own rather than on the main thread that brings the fix.
            if (alarmRecognized) {
                ThreadStarter.start(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<Address> addresses = geocoder.getFromLocation(
                                    location.getLatitude(),
                                    location.getLongitude(), 1);
                            if (addresses != null && !addresses.isEmpty()) {
                                Log.w("##", "Save adress: " + addresses.get(0));
                                AddressPersisterU.saveLastToPreferences(addresses.get(0));
                            }
                        } catch (IOException ioException) {
                            // On a geocoder failure the stored LAST_ADDRESS_SAVED value is
                            // overwritten with a single space.
                            AppPreferences.applyString("LAST_ADDRESS_SAVED", " ");
                            Log.w("##", "Wrong adress" + ioException.getLocalizedMessage());
                        }
                    }
                });
            }
        }

    };

    /**
     * Set by doWork on stillness and read on the main thread by the location callback and by
     * shouldListenLocation. It is cleared in onCreate and after the alerts have been sent.
     */
    private boolean alarmRecognized;
    IntentFilter mBatteryIf;
    ForegroundServicePreferences servicePreferences;
    ServiceNotification notification;
    SensorReader sensorReader;
    Context ctx;
    Geocoder geocoder;
    /**
     * Static and replaced on each onCreate; the worker's hold, sleep and release calls and
     * sleepTime all go through it.
     */
    static SleepCpu sleepCpu;
    private BatteryData batteryData;
    private String alarmUri;
    /**
     * Counts finished cycles and is appended to the analytics event, so the third cycle tracks
     * "service_work2".
     */
    int workCount = 0;

    public ForegroundService() {
        super(NAME);
    }

    /**
     * While the warning is shown, updates use a 20 s interval, a 5 s fastest interval and high
     * accuracy. Otherwise they use 30 s, 15 s and balanced power.
     */
    private void startListenLocation() {

        if (shouldListenLocation()) {
            LocationRequest mLocationRequest = new LocationRequest();
            if (SmsWarningDialogU.isSmsAlertDisplayed()) {
                mLocationRequest.setInterval(20 * 1000);
                mLocationRequest.setFastestInterval(5 * 1000);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            } else {
                mLocationRequest.setInterval(30 * 1000);
                mLocationRequest.setFastestInterval(15 * 1000);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            }

            try {
                Log.d("##", "requestLocationUpdates");
                // Results are delivered on the main looper, so onLocationResult runs on the main
                // thread and not on the worker.
                mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                        mLocationCallback,
                        Looper.getMainLooper());
            } catch (SecurityException e) {
                Log.e(TAG, "Lost location permission. Could not request updates. " + e);
            }
        }
    }

    // On low battery (not charging, level <= 15) location is only requested once an alarm was recognized
    private boolean shouldListenLocation() {
        // A shown warning overrides the battery rule, and a null batteryData means no battery
        // report has been made yet in this instance. For example, at level 10 and not charging, it
        // returns false until alarmRecognized is set; at level 16 it returns true.
        if (SmsWarningDialogU.isSmsAlertDisplayed())
            return true;
        else {
            if (batteryData == null)
                return true;
            else {
                if (batteryData.isCharging() || batteryData.getLevel() > 15)
                    return true;
                else if (alarmRecognized)
                    return true;
                else
                    return false;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = this;
        Log.d(TAG, "loadLocationAndUsername");
        alarmRecognized = false;
        FirebaseAn.track("service_create");
        // The configured listen time is appended to the event name, so each setting is counted
        // separately.
        FirebaseAn.track("service_create_time" + Settings.getProtectionListenTime());
        sleepCpu = new SleepCpu(ctx);
        mBatteryIf = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        servicePreferences = new ForegroundServicePreferences();
        sensorReader = new SensorReader(ctx);
        notification = new ServiceNotification(ctx);
        alarmUri = AppPreferences.getString("ALARM_URI");
        ServiceNotification.startForegroundNotification(this, 2);
        // The thread field is static and outlives a destroyed instance, so the old worker is
        // interrupted before the new one starts.
        stopPreviousDoWorkThread();
        startDoWorkThread();
    }

    @Override
    public int onStartCommand(Intent intent, int flags,
                              int startId) {
        Log.d(TAG, "onStartCommand");
        // START_STICKY lets the system recreate the service after killing it, which runs onCreate
        // again and starts a new worker.
        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        Log.d(TAG, "onHandleIntent" + workIntent.getAction());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        try {
            // mFusedLocationClient is assigned on the worker thread, not in onCreate, so it is still
            // null when the service ends before the worker gets to it.
            if (mFusedLocationClient != null)
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        } catch (SecurityException e) {
            Log.e(TAG, "Lost location permission. Could not remove updates. " + e);
        }
        // The interrupt ends the worker loop only after its current cycle finishes.
        stopPreviousDoWorkThread();
        FirebaseAn.track("service_destroy");
        super.onDestroy();
    }

    static Thread doWorkThread;

    Runnable doWorkRunnable = new Runnable() {
        @Override
        public void run() {
            // The warning flag is reset first. Otherwise a flag left "displayed" would make the
            // first stillness send alerts at once in notMoving.
            SmsWarningDialogU.setSmsDialogIsHidden();
            // These are created on the worker. The callback's geocoder is in place before any fix
            // can arrive, because requests are only made later from doWork.
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(ctx);
            geocoder = new Geocoder(ctx, Locale.getDefault());
            int cpuHoldTime = (int) Settings.getCpuHoldTime();
            Log.d("##", "Start protection");
            workCount = 0;
            // Each cycle holds the CPU, runs one doWork pass, waits 20 s, then releases. An
            // interrupt from onCreate or onDestroy ends the loop once the cycle is over, as the
            // sleeps keep the interrupt but do not end early.
            while (!SmsCounter.isAllSmsSent() && !Thread.currentThread().isInterrupted()) {
                sleepCpu.hold(cpuHoldTime);

                doWork();
                FirebaseAn.track("service_work" + workCount);
                workCount++;
                SleepCpu.sleep(Settings.SERVICE_SLEEP_AFTER_WORK);
                sleepCpu.release();
            }
        }


    };

    private void startDoWorkThread() {
        doWorkThread = new Thread(doWorkRunnable);
        doWorkThread.start();
    }

    private void stopPreviousDoWorkThread() {
        if (doWorkThread != null)
            doWorkThread.interrupt();
    }

    /**
     * Each run first checks SERVICE_RUNNING, then requests a fix, then listens for motion. It
     * checks the flag again before reporting and classifying the result.
     */
    private void doWork() {
        sensorReader.clearMotionEventsMap();
        // The motion map is cleared before binding, so each pass starts without events from the
        // previous pass.
        sensorReader.bindSensors(servicePreferences.getSensorPrefFromShared());
        servicePreferences.readFromPreferences();
        servicePreferences.registerMoveSensitivePercentListener();

        for (int i = 0; i < Settings.getRunCountInCycle(); i++) {
            if (!AppPreferences.getBoolean("SERVICE_RUNNING"))
                return;
            startListenLocation();
            sleepProtectionTimeToReadMove();
            // Returns the motion value collected during the listening window that has just ended.
            float movingResult = sensorReader.flushMovingResults();
            if (!AppPreferences.getBoolean("SERVICE_RUNNING"))
                return;
            // The refreshed battery data feeds shouldListenLocation on the next run.
            batteryData = sendBatteryStatusToFirebase(movingResult);
            // Trace: a still run shows the warning and returns false. A second still run sends the
            // alerts and breaks the loop. A moving run in between dismisses the warning, so the
            // next stillness starts over at the warning.
            if (SensorMotionU.isNotMoving(servicePreferences, movingResult)) {
                alarmRecognized = true;
                if (notMoving()) break;
            } else {
                moving();
            }
        }
        // Unregisters the sensitivity listener registered at the start of this pass.
        servicePreferences.stopListenMoveSensitive();
        sleepCpu.release();
    }


    // First detection shows the warning; a second one while the warning is displayed sends the alerts
    private boolean notMoving() {
        if (SmsWarningDialogU.isSmsAlertDisplayed()) {
            sendSms();
            sendMms();
            // Resetting both flags means the next stillness shows a warning again rather than
            // resending straight away.
            SmsWarningDialogU.setSmsDialogIsHidden();
            alarmRecognized = false;
            return true;
        } else {
            SmsWarningDialogU.setSmsDialogIsDisplayed();
            displaySmsWarningDialog();
        }
        return false;
    }

    private void sendMms() {
        // MMS is sent only when MMS_MODE is on; it goes out as a broadcast through
        // ServiceBrodcastActionU.
        if (AppPreferences.getBoolean("MMS_MODE")) {
            Log.i(TAG, "Send MMS from foreground service");
            ServiceBrodcastActionU.sendMMS(ctx);
        } else {
            Log.i(TAG, "Send MMS disabled");
        }
    }

    /**
     * The dialog is dismissed only when it is shown, but the flag is set to hidden in either case.
     */
    private void moving() {
        if (SmsWarningDialogU.isSmsAlertDisplayed()) {
            SmsWarningDialogU.dismissSMSWarning(ctx);
        }
        SmsWarningDialogU.setSmsDialogIsHidden();
    }

    private void sendSms() {
        // The SMS goes out before the vibration and sound, so the slower feedback does not hold up
        // the alert.
        SmsManager.sendOnSecondAlert(ctx);
        VibrateU.threeVibrationAndSleep(ctx);
        playAudioAlarm();
        FirebaseAn.track("service_send_sms");
    }

    private void playAudioAlarm() {
        // ctx is assigned in onCreate, so a null here means the service was never created.
        if(ctx==null)return;
        ThreadStarter.start(new Runnable() {
            @Override
            public void run() {
                // An empty or null ALARM_URI falls back to the bundled alarm sound.
                // MediaPlayer.create returns null when it cannot prepare the source, hence the
                // checks. Each player is released once it has played.
                MediaPlayer.OnCompletionListener release = new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                };
                if(TextUtils.isEmpty(alarmUri)) {
                    MediaPlayer mp = MediaPlayer.create(ctx, R.raw.alarm);
                    if(mp!=null) {
                        mp.setVolume(1.0f, 1.0f);
                        mp.setOnCompletionListener(release);
                        mp.start();
                    }
                }
                else {
                    MediaPlayer mp = MediaPlayer.create(ctx, Uri.parse(alarmUri));
                    if(mp!=null) {
                        mp.setVolume(1.0f, 1.0f);
                        mp.setOnCompletionListener(release);
                        mp.start();
                    }
                }
            }
        });
    }

    /**
     * notMoving marks the dialog as displayed before this call, so a later stillness sees it as
     * the second detection.
     */
    private void displaySmsWarningDialog() {
        SmsWarningDialogU.showWarningDialog(ctx);
        VibrateU.threeVibrationAndSleep(ctx);
        playAudioAlarm();
        TTS.speekNotMoveFirstSpeek(ctx);
        FirebaseAn.track("service_display_alarm");

    }

    private BatteryData sendBatteryStatusToFirebase(float movingResult) {
        // A null receiver with ACTION_BATTERY_CHANGED returns the current sticky battery intent
        // without registering anything.
        Intent batteryStatus = registerReceiver(null, mBatteryIf);
        return FirebaseU.sendBatteryMotionResult(TimeU.getCurrTimeInMillisPlus(0), movingResult, batteryStatus);
    }


    /**
     * The listener is live only for the listen time. The motion it records is read afterwards by
     * flushMovingResults.
     */
    private void sleepProtectionTimeToReadMove() {
        SensorEventListener sensorEventListener = sensorReader.startListenAccelerometer();
        sleepTime(Settings.getProtectionListenTime());
        sensorReader.stopListeningAccelerometer(sensorEventListener);
    }

    /**
     * The end time is fixed relative to the moment of the call, and then the sleep waits until
     * that time.
     */
    private void sleepTime(long miliseconds) {
        sleepCpu.setEndTimeFromCurrent(miliseconds);
        sleepCpu.sleepToEndTime();
    }

    private void noticeBeforeStartCalibration() {
        int calibrationCountBeforeStart = Settings.getCalibrationCountBeforeStart();
        // Counts down from the configured value to 1, with one notice per step: a count of 3 gives
        // notices 3, 2 and 1, each followed by the voice wait.
        while (calibrationCountBeforeStart > 0) {
            SoundsGeneratorU.noticeBeforeCalibration(calibrationCountBeforeStart);
            sleepTime(Settings.getCalibrationCountDownVoiceTime());
            calibrationCountBeforeStart--;
        }
    }
}
