/*
 * Sends three broadcasts addressed by class to CalibrationService2, told apart only by the TYPE
 * extra: SHOW_SMS_DIALOG, SEND_MMS or DISMISS_SMS_DIALOG. ForegroundService uses sendMMS when
 * MMS_MODE is on.
 */
package com.lorbera.lorbera.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ServiceBrodcastActionU {

    public static void sendShowWarningDialog(Context ctx){
        Log.d("DIALOG","Show alert dialog");
        // Naming the component makes the intent explicit, so it is delivered only to that class.
        Intent intent = new Intent(ctx, CalibrationService2.class);
        intent.putExtra("TYPE", "SHOW_SMS_DIALOG");
        ctx.sendBroadcast(intent);
    }


    public static void sendMMS(Context ctx){
        Log.d("DIALOG","Show alert dialog");
        Intent intent = new Intent(ctx, CalibrationService2.class);
        intent.putExtra("TYPE", "SEND_MMS");
        ctx.sendBroadcast(intent);
    }

    public static void broadcastDismissAlarmDialog(Context ctx){
        Log.d("DIALOG","dismissSMSWarning intent action to activity");
        Intent intent = new Intent(ctx, CalibrationService2.class);
        intent.putExtra("TYPE", "DISMISS_SMS_DIALOG");
        ctx.sendBroadcast(intent);
    }

}
