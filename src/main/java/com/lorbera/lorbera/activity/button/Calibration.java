/*
 * Keeps calibration state as two integers in app preferences, a standing value and a lying value,
 * and starts the calibration screen. Zero means a value is not measured yet, so reset writes zeros
 * and the done checks require positive values.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lorbera.lorbera.activity.ActivityCalibration;
import com.lorbera.lorbera.preferences.AppPreferences;

public class Calibration {
    private static final int REQUEST_CODE_STAY = 10;

    public static boolean isDone() {
        // Logs both stored values before checking that each one is positive.
        Log.i("ActivityMain", "Calibrtion stay value " + AppPreferences.getInt("STAY_VAL"));
        Log.i("ActivityMain", "Calibrtion lying value " + AppPreferences.getInt("LYING_VAL"));
        return isStayDone() && isLyingDone();
    }

    public static boolean isCorrect() {
        // Valid only when the standing value is greater than the lying value; for example, 40 and
        // 12 passes, while 12 and 40 or 20 and 20 fail.
        return AppPreferences.getInt("STAY_VAL") > AppPreferences.getInt("LYING_VAL");
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActivityCalibration.class);
        // The calling activity gets the outcome in onActivityResult under request code 10.
        activity.startActivityForResult(intent, REQUEST_CODE_STAY);
    }

    public static void reset() {
        AppPreferences.applyInt("LYING_VAL", 0);
        AppPreferences.applyInt("STAY_VAL", 0);
        // The step counter is cleared together with both values.
        AppPreferences.applyInt("STEP_NUMBER", 0);
    }

    public static boolean isStayDone() {
        return AppPreferences.getInt("STAY_VAL") > 0;
    }

    public static boolean isLyingDone() {
        return AppPreferences.getInt("LYING_VAL") > 0;
    }
}
