/*
 * Caches three calibration values read through AppPreferences so the motion check can use them
 * without reading storage each time: the move sensitivity percent, the lying value and the staying
 * value. readFromPreferences loads all three. After registerMoveSensitivePercentListener, changes
 * to the sensitivity key are reloaded automatically until stopListenMoveSensitive is called. The
 * sensor choice is not cached but read fresh on every call.
 */
package com.lorbera.lorbera.service.preferences;

import android.content.SharedPreferences;
import android.util.Log;

import com.lorbera.lorbera.constants.CalibrationConstants;
import com.lorbera.lorbera.preferences.AppPreferences;

public class ForegroundServicePreferences {

    int moveSensitivePercent = CalibrationConstants.SENSITIVE;
    int lying = 1;
    int stay = 1;

    SharedPreferences.OnSharedPreferenceChangeListener moveSensitivePercentListener;

    public int getMoveSensitivePercent() {
        return moveSensitivePercent;
    }

    public void readMoveSensitivePercentPrefFromShared() {
        // The cached value is the fallback, so a missing key keeps the CalibrationConstants
        // default or the last value read.
        moveSensitivePercent = AppPreferences.getInt("MOVE_SENSITIVE", moveSensitivePercent);
    }

    public void readLyingPrefFromShared() {
        // Unlike the sensitivity read, no default is passed, so a missing key leaves whatever
        // AppPreferences.getInt returns rather than the field's initial 1.
        lying = AppPreferences.getInt("LYING_VAL");
    }

    public void readStayPrefFromShared() {
        stay = AppPreferences.getInt("STAY_VAL");
    }

    public int getSensorPrefFromShared() {
        // Integer.MIN_VALUE marks that no sensor was chosen, and SensorReader.getCurrSensor then
        // picks a default sensor.
        return AppPreferences.getInt("SENSOR_VAL", Integer.MIN_VALUE);
    }

    public int getLying() {
        return lying;
    }

    public int getStay() {
        return stay;
    }

    public void readFromPreferences() {
        readLyingPrefFromShared();
        readStayPrefFromShared();
        readMoveSensitivePercentPrefFromShared();
    }


    public void registerMoveSensitivePercentListener() {
        // The listener is kept in a field so the same object can later be passed to
        // unregisterListener.
        moveSensitivePercentListener = createMoveSensitivePercentListener();
        AppPreferences.registerListener(moveSensitivePercentListener);
    }
    public void stopListenMoveSensitive(){
        AppPreferences.unregisterListener(moveSensitivePercentListener);
    }
    private SharedPreferences.OnSharedPreferenceChangeListener createMoveSensitivePercentListener() {
        return new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // Changes to any other key are ignored, so only the sensitivity percent refreshes
                // live.
                if (key.equals("MOVE_SENSITIVE")) {
                    readMoveSensitivePercentPrefFromShared();
                    Log.d("SERVICE","moveSensitivePercentPref changed"+getMoveSensitivePercent());
                }
            }
        };
    }
}
