/*
 * Switch bound to the stored location-tracking flag. Toggling it saves enabled or disabled and
 * records an event, and display sets the switch from the stored value.
 */
package com.lorbera.lorbera.activity.button;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.storage.Storage;

public class SwitchTrackLocation extends SwitchClick {


    public SwitchTrackLocation(SwitchCompat switchView) {
        super(switchView);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Storage.setLocationTrackEnabled();
            FirebaseAn.track("settings_track_location_enable");
        } else {
            Storage.setLocationTrackDisabled();
            FirebaseAn.track("settings_track_location_disable");
        }
    }

    public void display() {
        // setChecked calls back only when the state changes, and in that case the same stored
        // value is written again and an event is recorded.
        super.display(Storage.isLocationTracked());
    }
}
