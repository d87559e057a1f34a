/*
 * Promotes a running service to the foreground with a NotificationCompat notification. Tapping it
 * opens ActivityMain, and its two action buttons take their pending intents from
 * ForegroundNotification. The static method does all the work and needs only the service and the
 * notification id.
 */
package com.lorbera.lorbera.service.notification;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.activity.ActivityMain;
import com.lorbera.lorbera.notification.ForegroundNotification;
import com.lorbera.lorbera.notification.NotificationBuilder;

public class ServiceNotification extends NotificationBuilder {

    private final Context ctx;

    public ServiceNotification(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Promotes the service to foreground under notificationId. The notification has two actions:
     * stop protection and call for help.
     */
    public static void startForegroundNotification(Service service, int notificationId) {
        // The service's base context supplies the intent target, the pending intent, and every
        // color and string resource used below.
        Context ctx = service.getBaseContext();
        Intent notificationIntent = new Intent(ctx, ActivityMain.class);

        notificationIntent.setFlags(98);
        // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one pending intent and
        // replace its extras rather than creating a second one.
        PendingIntent pendIntent = PendingIntent.getActivity(ctx, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // On Android 8 and later the "lorbera" channel must already exist, or the notification is
        // not shown.
        service.startForeground(notificationId,
                new NotificationCompat.Builder(ctx, "lorbera").setColorized(true)
                        .setColor(ctx.getColor(R.color.pdf_green4))
                        .setContentTitle(ctx.getString(R.string.notification_title))
                        .setSmallIcon(R.drawable.ic_menu_protection_disabled)
                        .setContentIntent(pendIntent)
                        .addAction(R.drawable.ic_media_stop_light, ctx.getString(R.string.notification_button_stop_protection), ForegroundNotification.getStopServicePendingIntent(ctx))
                        .addAction(R.drawable.sms_icon, ctx.getString(R.string.notification_button_call_help), ForegroundNotification.getCallHelpPendingIntent(ctx))
                        .build());
    }
}
