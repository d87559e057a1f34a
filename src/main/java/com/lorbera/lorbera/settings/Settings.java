/*
 * Timing values for the protection service and calibration, in milliseconds. The service cycle is
 * the listen time (from preferences, default two minutes) times the run count. The CPU hold time
 * and the repeat interval add fixed margins to that cycle.
 */
package com.lorbera.lorbera.settings;

import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.system.SoundsGeneratorU;

public class Settings {

    public static long PROTECTION_DEFAULT_LISTEN_TIME = 120000;

    public static final int SERVICE_SLEEP_AFTER_WORK = 20000;

    public static long getProtectionListenTime() {
        // The stored value wins when present; otherwise the two-minute default applies.
        return AppPreferences.getLong("PROTECTION_LISTEN_TIME", PROTECTION_DEFAULT_LISTEN_TIME);
    }

    public static long getServiceCycleTime() {
        return Settings.getProtectionListenTime() * Settings.getRunCountInCycle();
    }

    public static long getCpuHoldTime() {
        // With defaults the cycle is 120000 × 2 = 240000, so the hold is 257000 against a repeat
        // interval of 270000.
        return Settings.getServiceCycleTime() + 17000L;
    }

    public static long getRepeatServiceInterval() {
        return Settings.getServiceCycleTime() + 30000L;
    }

    //Calibrate settings
    public static final int CALIBRATION_TIME = 60000;

    public static final int CALIBRATE_CPU_HOLD_TIME = 80000;

    public static SoundsGeneratorU.NOTICE_TYPE NOTICE_TYPE_2 = SoundsGeneratorU.NOTICE_TYPE.TTS;

    public static final boolean DEBUG_MOVE_RECORD_ONLY = false;

    /**
     * Fixed at five seconds and not read from preferences, unlike getProtectionListenTime.
     */
    public static long getAlarmProtectionListenTime() {
        return 5000L;
}

public static boolean getSOUND() {
    return true;//enable
}

public static int getCalibrationCountBeforeStart() {
    return 11;
}

public static long getCalibrationCountDownVoiceTime() {
    return 1000L;
}

public static long getRunCountInCycle() {
    return 2;
}
}
