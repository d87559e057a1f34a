package com.lorbera.lorbera.sms;

import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.preferences.PreferencesKeys;
import com.lorbera.lorbera.time.TimeU;

/**
 * Counts the alert SMS of the current protection run; SmsManager.send adds one for each alert.
 */
public class SmsCounter {

    /**
     * Alerts one protection run sends. Once they are out, the service's worker loop ends.
     */
    private static final int SMS_COUNT_IN_RUN = 3;

    public static void resetSentCountInThisRun() {
        AppPreferences.applyInt(PreferencesKeys.SMS_SENT_COUNT, 0);
    }

    public static int getSentCount() {
        return AppPreferences.getInt(PreferencesKeys.SMS_SENT_COUNT);
    }

    public static void increaseLastSmsSentTime() {
        AppPreferences.applyLong(PreferencesKeys.SMS_LAST_SENT_TIME, TimeU.getCurrTimeInMillis());
    }

    public static boolean isAllSmsSent() {
        return getSentCount() >= SMS_COUNT_IN_RUN;
    }
}
