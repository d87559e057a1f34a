/*
 * Static helpers that start and stop the service and decide whether it should be running. start
 * and stop send the service intent and set both an in-memory flag and the SERVICE_RUNNING
 * preference, which the service's work loop polls. They also report the protection status to
 * Firebase and reset the warning flag. isRunning asks ActivityManager, and needAutorun combines
 * both answers.
 */
package com.lorbera.lorbera.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.lorbera.lorbera.firebase.FirebaseU;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.sms.SmsWarningDialogU;

public class ForegroundServiceU {
    /**
     * Null until start or stop is called in this process; while null, shouldRunning falls back to
     * the preference.
     */
    private static Boolean running;

    public static void start(Context context) {
        Intent serviceIntent = new Intent(context, ForegroundService.class);
        context.startService(serviceIntent);
        running = true;
        // The worker reads this preference before and after each listening window, so a pass stops
        // soon after stop, even before onDestroy's interrupt takes effect.
        AppPreferences.applyBoolean("SERVICE_RUNNING", true);
        FirebaseU.sendProtectionStatus(true);
        SmsWarningDialogU.setSmsDialogIsHidden();
    }

    public static void stop(Context context) {
        Intent serviceIntent = new Intent(context, ForegroundService.class);
        context.stopService(serviceIntent);
        running = false;
        AppPreferences.applyBoolean("SERVICE_RUNNING", false);
        FirebaseU.sendProtectionStatus(false);
        SmsWarningDialogU.setSmsDialogIsHidden();
    }

    public static boolean isRunning(Context context) {
        return isRunningByName(context, ForegroundService.NAME);
    }

    public static boolean isRunningByName(Context context, String serviceClassName) {
        boolean hasTheService = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // A match depends on ForegroundService.NAME equalling the class name that
            // ActivityManager reports.
            if (serviceClassName.equals(service.service.getClassName())) {
                hasTheService = true;
                break;
            }
        }
        return hasTheService;
    }

    // The in-memory flag wins over the stored preference once set in this process
    public static boolean shouldRunning() {
        return running != null ? running.booleanValue() : AppPreferences.getBoolean("SERVICE_RUNNING");
    }

    public static boolean needAutorun(Context ctx) {
        // True only when protection should be on but the service is not found, for example after
        // the process was killed with SERVICE_RUNNING still true.
        if (shouldRunning()) {
            return !isRunning(ctx);
        }
        return false;
    }
}
