/*
 * Binds a seek bar and its label to the stored protection time, in 30-second steps starting at 30
 * seconds. Position p stands for p*30000+30000 ms on screen, while Storage holds half of that
 * value. display doubles the stored value before turning it back into a position.
 */
package com.lorbera.lorbera.activity.button;

import android.widget.SeekBar;
import android.widget.TextView;

import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.storage.Storage;

public class SeekBarProtectionTime implements SeekBar.OnSeekBarChangeListener {

    SeekBar seekBar;
    TextView textView;

    private final long PROGRESS_START = 30000;

    private final long MAX_TIME_MILLIS = 600000;
    private final long TIME_STEP_MILLIS = 30000;
    /**
     * 600000 / 30000 gives 20, which display uses as the seek bar maximum.
     */
    private final long TIME_STEPS_COUNT = MAX_TIME_MILLIS / TIME_STEP_MILLIS;

    public SeekBarProtectionTime(SeekBar seekBar, TextView textView) {
        this.seekBar = seekBar;
        this.textView = textView;
        seekBar.setOnSeekBarChangeListener(this);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code in display is ignored here, so showing a value never writes it
        // back.
        if (!fromUser) {
            return;
        }
        setScaledValue(progress);
        // Stores half of the shown time; for example, position 3 shows 120000 ms (2.0 min.) and
        // stores 60000.
        Storage.setProtectionTime(getRealTimeFromProgress() / 2);
        FirebaseAn.track("settings_change_protection_time");
        FirebaseAn.track("settings_change_protection_time" + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public long getRealTimeFromProgress() {
        return seekBar.getProgress() * TIME_STEP_MILLIS + PROGRESS_START;
    }

    public int getProgressFromRealTime(Long timeMillis) {
        return (int) ((timeMillis - PROGRESS_START) / TIME_STEP_MILLIS);
    }

    public void display() {
        Long protectionTime = Storage.getProtectionTime();
        // Doubles the stored half back, for example 60000 to 120000, which display(Long) maps to
        // position 3.
        display(protectionTime * 2);
    }

    public void display(Long timeMillis) {
        seekBar.setMax((int) TIME_STEPS_COUNT);
        // Integer division drops any remainder, so a time between steps shows the step below it.
        int progress = (int) ((timeMillis - PROGRESS_START) / TIME_STEP_MILLIS);
        setScaledValue(progress);
    }

    void setScaledValue(int progress) {
        seekBar.setProgress(progress);
        // Reads the progress back from the seek bar, so the label shows the value after
        // setProgress has clamped it; position 0 shows 0.5 min.
        float minutes = getRealTimeFromProgress() / 60_000F;
        textView.setText(minutes + " min.");
    }


}
