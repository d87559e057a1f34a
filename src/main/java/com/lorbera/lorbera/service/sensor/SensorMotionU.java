/*
 * Static helpers for motion detection. One sums the absolute per-axis change between two readings.
 * The other compares a movement score against a threshold built from the cached calibration
 * preferences.
 */
package com.lorbera.lorbera.service.sensor;

import android.util.Log;

import com.lorbera.lorbera.service.preferences.ForegroundServicePreferences;

public class SensorMotionU {
    public static final String TAG = SensorMotionU.class.getSimpleName();
    public static boolean isNotMoving(ForegroundServicePreferences p, float moveResult) {
        int lyingPref = p.getLying();
        int sensitivePercent = p.getMoveSensitivePercent();
        int stayPref = p.getStay();

        Log.d(TAG, "isNotMoving lying " + lyingPref + " sensitivePercent " + sensitivePercent + " stayPref " + stayPref + " moveREsult " + moveResult );

        int diff = stayPref - lyingPref;

        Log.d(TAG, "DIFF" + diff);
        // threshold lies between the lying and staying calibration values, shifted by the sensitivity percent
        int diffPercent = diff * sensitivePercent / 100;
        Log.d(TAG, "DIFF percent" + diffPercent);
        Log.d(TAG, "moveresult" + moveResult);
        // Example: lying 100, stay 300 and sensitivity 50 give diff 200 and diffPercent 100, so
        // scores up to 200 count as not moving. Integer division truncates, so diff 7 at 50
        // percent gives 3.
        boolean notMoving = moveResult <= lyingPref + diffPercent;
        Log.d(TAG, "result" + notMoving);
        return notMoving;
    }

    public static float sumLastMovement(SensorEventData lastSensorValue, SensorEventData newSensorValue) {
        // Each term is an absolute difference, so swapping the two arguments gives the same sum.
        return Math.abs(lastSensorValue.ev0 - newSensorValue.ev0)
                + Math.abs(lastSensorValue.ev1 - newSensorValue.ev1)
                + Math.abs(lastSensorValue.ev2 - newSensorValue.ev2);
    }
}
