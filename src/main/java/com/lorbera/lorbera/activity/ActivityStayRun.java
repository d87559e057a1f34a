/*
 * Runs the standing calibration step behind a timed screen. A 73-second CountDownTimer first shows
 * a countdown after the title. At 71 seconds left it starts calibration with a broadcast to
 * CalibrationService2, and from 59 seconds it fills a clock and progress bar. The step ends with
 * JOB_DONE either when the STAY_VAL preference changes, caught by the listener registered in
 * onCreate, or when the timer finishes and Calibration reports the stay as done. A back press
 * cancels the calibration and resets STAY_VAL to 0.
 */
package com.lorbera.lorbera.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.activity.button.Calibration;
import com.lorbera.lorbera.activity.button.ResultCode;
import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.databinding.ACalibration3StandRunBinding;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.preferences.PreferenceObserverU;
import com.lorbera.lorbera.service.CalibrationService2;
import com.lorbera.lorbera.settings.Settings;
import com.lorbera.lorbera.system.SleepCpu;

public class ActivityStayRun extends AppCompatActivity {

    ACalibration3StandRunBinding binding;

    SleepCpu sleepCpu;

    PreferenceObserverU preferenceObserverU;
    SharedPreferences.OnSharedPreferenceChangeListener stayChangeListener;

    /**
     * Kept in a field so onDestroy can cancel it; countDownText starts the timer before returning
     * it.
     */
    CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.a_calibration3_stand_run);

        sleepCpu = new SleepCpu(this);

        preferenceObserverU = new PreferenceObserverU(this);

        stayChangeListener = createStayChangeListener();
        preferenceObserverU.add(stayChangeListener);
        // Registered before the timer is created, so a STAY_VAL change during the run is not
        // missed.
        preferenceObserverU.registerAll();

        FirebaseAn.track("CALIBRATION STAY STARTED");
        FirebaseAn.track("calibration_stay_run_open");

        countDownTimer = countDownText();
    }

    private CountDownTimer countDownText(){
        // A 12 s lead-in plus 61 s of measurement, ticking every second: 73000 ms in all.
        return new CountDownTimer(12000 + 61000, 1000) {

            public void onTick(long millisUntilFinished) {

                // Whole seconds, truncated: 72500 ms gives 72 and 59900 ms gives 59.
                int secondsLeft = (int)millisUntilFinished/1000;

                // Lead-in phase: 72 seconds left shows 12 after the title, and the count reaches 0
                // at 60 seconds left.
                if (secondsLeft >= 60){
                    binding.topText.setText(getString(R.string.new_calibrarion_lying_run_title) + " " + (secondsLeft - 60));
                }

                // This is an exact match, so the service starts only on the tick that lands on 71,
                // when the title shows 11.
                if (secondsLeft == 60+11){
                    startCalibrationStayService();
                }
                // Measurement phase: 45 seconds left shows 00:45 and sets the progress to 15.
                if (secondsLeft < 60){
                    binding.textTime.setText("00:" + String.format("%02d", secondsLeft));
                    binding.progress.setProgress((60 - secondsLeft));
                }
            }

            public void onFinish() {

                // If the stay is not yet done, the screen stays open and finishing is left to the
                // STAY_VAL listener.
                if (Calibration.isStayDone()){
                    finishCalibration();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        preferenceObserverU.unregisterAll();
        // Cancelling stops later ticks from writing to views or starting the service after the
        // activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Unregistered before cancelCalibration writes STAY_VAL, because the listener treats any
        // STAY_VAL change as completion and would set JOB_DONE.
        preferenceObserverU.unregisterAll();
        cancelCalibration();
        super.onBackPressed();
    }

    private void cancelCalibration(){

        Intent intentService = new Intent(getApplicationContext(), CalibrationService2.class);
        // The TYPE extra tells the service which action to take; this value stops the stay
        // calibration, while CALIBRATE_STAY2 starts it.
        intentService.putExtra("TYPE", "CALIBRATE_STAY_STOP2");
        sendBroadcast(intentService);

        AppPreferences.applyInt("STAY_VAL", 0);
    }

    private void startCalibrationStayService(){

        Intent intentService = new Intent(getApplicationContext(), CalibrationService2.class);
        intentService.putExtra("TYPE", "CALIBRATE_STAY2");
        sendBroadcast(intentService);

        //keep the CPU awake for 80s while calibrating
        sleepCpu.hold(Settings.CALIBRATE_CPU_HOLD_TIME);
    }

    private void finishCalibration(){

        FirebaseAn.track("calibration_stay_run_finish");

        setResult(ResultCode.JOB_DONE);
        // Unregistering here stops later STAY_VAL changes from calling this method again while the
        // activity closes.
        preferenceObserverU.unregisterAll();
        finish();
    }

    private SharedPreferences.OnSharedPreferenceChangeListener createStayChangeListener(){

        return new SharedPreferences.OnSharedPreferenceChangeListener(){

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Any write to STAY_VAL counts as completion, whatever value is written.
                if (key.equals("STAY_VAL")){
                    finishCalibration();
                }
            }
        };
    }

}
