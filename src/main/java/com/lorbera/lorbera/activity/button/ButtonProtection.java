/*
 * Wraps the protection button and switches its label and background among four looks: running,
 * stopped, needing a purchase and needing calibration. The caller picks the display method that
 * fits and supplies the click listener, and the class keeps no state beyond the button.
 */
package com.lorbera.lorbera.activity.button;

import android.view.View;
import android.widget.Button;

import com.lorbera.lorbera.R;

public class ButtonProtection  {

    private Button button;

    public ButtonProtection(Button button) {
        this.button = button;
    }

    public void setOnClick(View.OnClickListener onClickListener) {
        button.setOnClickListener(onClickListener);
    }

    public void displayProtectionOn() {
        button.setText(R.string.turn_off_security);
        button.setBackgroundResource(R.drawable.button_protection_running);
    }

    public void displayOff() {
        button.setText(R.string.turn_on_security);
        button.setBackgroundResource(R.drawable.button_protect_start);
    }

    /**
     * Uses the same background as displayOff; only the label differs.
     */
    public void displayBuyProtection() {
        button.setText(R.string.turn_on_security_buy);
        button.setBackgroundResource(R.drawable.button_protect_start);
    }

    public void displayStartCalibration() {
        button.setText(R.string.protection_calibration_button_title);
        button.setBackgroundResource(R.drawable.ic_button_protect_calibrate);
    }
}
