/*
 * Base class for switches. The constructor registers the object as the change listener, and
 * display sets the checked state. Its own onCheckedChanged does nothing, and subclasses override
 * it to save the value.
 */
package com.lorbera.lorbera.activity.button;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

public class SwitchClick implements CompoundButton.OnCheckedChangeListener {

    SwitchCompat switchView;

    public SwitchClick(SwitchCompat switchView) {
        this.switchView = switchView;
        this.switchView.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public void display(boolean isChecked) {
        switchView.setChecked(isChecked);
    }
}
