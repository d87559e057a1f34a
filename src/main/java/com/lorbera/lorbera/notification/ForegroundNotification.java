/*
 * Supplies notification action intents and the broadcast receivers that handle them: stopping the
 * foreground service and the app, calling for help, or sending the location by SMS.
 */
package com.lorbera.lorbera.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorbera.lorbera.location.rx.LocationRx;
import com.lorbera.lorbera.service.ForegroundServiceU;
import com.lorbera.lorbera.sms.SmsManager;
import com.lorbera.lorbera.sms.SmsU;
import com.lorbera.lorbera.sms.SmsWarningDialogU;

public class ForegroundNotification {

    public static PendingIntent getStopServicePendingIntent(Context ctx){
        Intent intent = new Intent(ctx, CloseActionReceiverListener.class);
        // Distinct request codes (1 here, 2 below) give each action its own PendingIntent.
        return PendingIntent.getBroadcast(ctx, 1, intent, 0);
    }

    public static PendingIntent getCallHelpPendingIntent(Context ctx){
        Intent intent = new Intent(ctx, CallHelpActionReceiverListener.class);
        return PendingIntent.getBroadcast(ctx, 2, intent, 0);
    }

    public static class SMSActionReceiverListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            Log.d("####", " SMS action");
            // Delegates to SmsU to send the location by SMS.
            SmsU.sendLocationBySMS(ctx);
        }
    }

    public static class CallHelpActionReceiverListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            Log.d("####", "call help");
            SmsManager.send(ctx);
        }
    }

    /**
     * Order matters: the service, dialog flag and location listening are stopped first, because
     * System.exit ends the process and nothing after it runs.
     */
    public static class CloseActionReceiverListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            Log.d("####", " close action");
            ForegroundServiceU.stop(ctx);
            SmsWarningDialogU.setSmsDialogIsHidden();
            LocationRx.stopListen();
            System.exit(0);
        }
    }

}
