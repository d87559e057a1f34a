/*
 * Button that clears the stored calibration values and then opens the calibration screen again.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.lorbera.lorbera.analiitycs.FirebaseAn;

public class ButtonResetCalibration extends ButtonClick {

    Activity activity;

    public ButtonResetCalibration(Activity activity, Button button) {
        super(button);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FirebaseAn.track("settings_reset_calibration_click");
        // Reset runs first, so the new calibration starts from zeroed values.
        Calibration.reset();
        Calibration.start(activity);
    }
}
