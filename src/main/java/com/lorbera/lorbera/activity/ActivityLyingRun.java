/*
 * Runs the timed lying-down calibration step. onCreate registers a preference listener and starts
 * a 73-second countdown. Its ticks first show a short lead-in count, then ask CalibrationService2
 * to start measuring at 71 seconds left, then animate a one-minute clock and progress bar.
 * finishCalibration returns JOB_DONE to the caller and is reached either when the LYING_VAL
 * preference changes or when the countdown ends with Calibration reporting the lying data done.
 * Back cancels the measurement instead and returns no result.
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
import com.lorbera.lorbera.databinding.ACalibration5LyingRunBinding;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.preferences.PreferenceObserverU;
import com.lorbera.lorbera.service.CalibrationService2;
import com.lorbera.lorbera.settings.Settings;
import com.lorbera.lorbera.system.SleepCpu;

public class ActivityLyingRun extends AppCompatActivity {

    SleepCpu sleepCpu;
    CountDownTimer countDownTimer;
    ACalibration5LyingRunBinding binding;
    SharedPreferences.OnSharedPreferenceChangeListener finishCalibrationListener;
    PreferenceObserverU preferenceObserverU;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.a_calibration5_lying_run);
        sleepCpu = new SleepCpu(this);
        preferenceObserverU = new PreferenceObserverU(this);

        finishCalibrationListener = createFinishCalibrationListener();

        preferenceObserverU.add(finishCalibrationListener);

        preferenceObserverU.registerAll();

        FirebaseAn.track("CALIBRATION LYING STARTED");
        FirebaseAn.track("calibration_lying_run_open");

        countDownTimer = countDownText();
    }

    /**
     * Reached from both the preference listener and onFinish; the observer is unregistered first
     * so that a further LYING_VAL change does not call this again while finishing.
     */
    private void finishCalibration() {
        FirebaseAn.track("calibration_lying_run_finish");
        preferenceObserverU.unregisterAll();
        setResult(ResultCode.JOB_DONE);
        finish();
    }

    private CountDownTimer countDownText() {
        return new CountDownTimer(73000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, and the result is whole seconds left,
                // truncated: 72500 ms gives 72 and 59999 gives 59.
                int sec = (int) millisUntilFinished / 1000;

                // During the lead-in the title shows sec minus 60, e.g. 72 left shows 12 and 60
                // left shows 0.
                if (sec >= 60) {
                    binding.topText.setText(getString(R.string.new_calibrarion_lying_run_title) + " " + (sec - 60));
                }

                if (sec == 71) {
                    startCalibrationLyingService();
                }

                // From 59 down, the clock reads 00:ss and the bar fills by seconds elapsed, e.g.
                // 45 left shows 00:45 with progress 15.
                if (sec < 60) {
                    binding.textTime.setText("00:" + String.format("%02d", sec));
                    binding.progress.setProgress(60 - sec);
                }


            }

            @Override
            public void onFinish() {
                // If the lying data is not marked done when time runs out, the screen stays open
                // and completion depends on the LYING_VAL listener.
                if (Calibration.isLyingDone()) {
                    finishCalibration();
                }
            }

        }.start();
    }

    @Override
    protected void onDestroy() {
        preferenceObserverU.unregisterAll();
        countDownTimer.cancel();

        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The observer is unregistered before cancelCalibration writes LYING_VAL, the key whose
        // change the listener treats as completion.
        preferenceObserverU.unregisterAll();
        cancelCalibration();
        super.onBackPressed();
    }

    private void cancelCalibration() {
        Intent brodcast = new Intent(getApplicationContext(), CalibrationService2.class);
        brodcast.putExtra("TYPE", "CALIBRATE_LYING_STOP2");
        sendBroadcast(brodcast);
        AppPreferences.applyInt("LYING_VAL", 0);
    }

    private void startCalibrationLyingService() {
        Intent brodcast = new Intent(getApplicationContext(), CalibrationService2.class);
        brodcast.putExtra("TYPE", "CALIBRATE_LYING2");
        sendBroadcast(brodcast);
        sleepCpu.hold(Settings.CALIBRATE_CPU_HOLD_TIME);
    }

    private SharedPreferences.OnSharedPreferenceChangeListener createFinishCalibrationListener() {
        return new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // Any change to LYING_VAL counts as completion, whatever value was written.
                if (key.equals("LYING_VAL")) {
                    finishCalibration();
                }
            }
        };
    }

}
