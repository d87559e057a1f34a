/*
 * Posts and cancels notifications on the "lorbera" channel, each opening a given activity when
 * tapped. The show variants all reuse one fixed ID, so each replaces whatever that ID showed
 * before. The showNew variants use a caller-supplied or random ID, so their notifications stack.
 * Colour-named helpers only pick a small icon, and the LED variant changes LED timing fields on
 * the built Notification before posting it.
 */
package com.lorbera.lorbera.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.lorbera.lorbera.R;

import java.util.Random;

public class NotificationBuilder {

    /**
     * Fixed ID shared by all show overloads and by the single-argument cancel.
     */
    public static final int DEFAULT_NOTIFICATION_ID = 5000;

    public static void show(Context ctx, String title, String text, Class<?> activity) {

        // On Android 8.0 and later the notification is shown only if a channel with the ID
        // "lorbera" has been registered.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(ctx)
                        .setSmallIcon(R.drawable.ic_launcher_small)
                        .setContentTitle(title)
                        .setChannelId("lorbera")
                        .setContentText(text);

        // Despite its name, this sets the tap intent on the builder and returns nothing; it must
        // run before build().
        getContentIntent(ctx, notificationBuilder, activity);

        NotificationManager notificationManager = getNotificationManager(ctx);
        notificationManager.notify(DEFAULT_NOTIFICATION_ID, notificationBuilder.build());
    }

    public static void show(Context ctx, String title, String text, Uri notificationSoundUri,Class<?> activity) {

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(ctx)
                        .setSmallIcon(R.drawable.ic_launcher_small)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setChannelId("lorbera")
                        .setSound(notificationSoundUri);

        getContentIntent(ctx, notificationBuilder, activity);

        NotificationManager notificationManager = getNotificationManager(ctx);
        notificationManager.notify(DEFAULT_NOTIFICATION_ID, notificationBuilder.build());
    }

    public static void show(Context ctx, String title, String text,int smallIconId, Class<?> activity) {

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(ctx)
                        .setSmallIcon(smallIconId)
                        .setContentTitle(title)
                        .setChannelId("lorbera")
                        .setContentText(text);

        getContentIntent(ctx, notificationBuilder, activity);

        NotificationManager notificationManager = getNotificationManager(ctx);
        notificationManager.notify(DEFAULT_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * The colour helpers differ only in small icon and reuse the default ID, so a red notice is
     * replaced by a later green one.
     */
    public static void showRed(Context ctx, String title, String text, Class<?> activity) {
        show(ctx, title, text, R.drawable.ic_launcher_red_small, activity);
    }

    public static void showOrange(Context ctx, String title, String text, Class<?> activity) {
        show(ctx, title, text, R.drawable.ic_launcher_orange_small, activity);
    }

    public static void showGreen(Context ctx, String title, String text, Class<?> activity) {
        show(ctx, title, text, R.drawable.ic_launcher_green_small, activity);
    }

    public static void showNew(Context ctx, String title, String text, int notificationId,int smallIconId, Class<?> activity)
    {
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(ctx)
                        .setSmallIcon(smallIconId)
                        .setContentTitle(title)
                        .setChannelId("lorbera")
                        .setContentText(text);

        getContentIntent(ctx, notificationBuilder, activity);

        NotificationManager notificationManager = getNotificationManager(ctx);
        // Posting with an ID already in use updates that notification instead of adding another
        // one.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    public static void showNewLED(Context ctx, String title, String text, int notificationId,int smallIconId, Class<?> activity)
    {
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(ctx)
                        .setSmallIcon(smallIconId)
                        .setContentTitle(title)
                        .setChannelId("lorbera")
                        .setContentText(text);



        getContentIntent(ctx, notificationBuilder, activity);

        Notification notification = notificationBuilder.build();
        // The second pair overwrites the first, so the notification is posted with ledOnMS 1 and
        // ledOffMS 0.
        notification.ledOnMS=1000;
        notification.ledOffMS=300;
        notification.ledOnMS=1;
        notification.ledOffMS=0;

        NotificationManager notificationManager = getNotificationManager(ctx);
        notificationManager.notify(notificationId, notification);
    }

    public static void showNew(Context ctx, String title, String text, Class<?> activity)
    {
        // nextInt() spans the whole int range, negatives included; a repeated value would replace
        // the older notification.
        showNew(ctx, title, text, new Random().nextInt(), R.drawable.ic_launcher_small, activity);
    }

    /**
     * Every content intent uses request code 0 with FLAG_UPDATE_CURRENT, so notifications
     * targeting the same activity share one PendingIntent, and the latest intent updates it for
     * all of them.
     */
    private static void getContentIntent(Context ctx, NotificationCompat.Builder notificationBuilder, Class<?> activity) {
        Intent notificationIntent = new Intent(ctx, activity);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        ctx,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        notificationBuilder.setContentIntent(resultPendingIntent);
    }

    /**
     * The red and orange showNew helpers go through showNewLED with a random ID, so each call
     * posts a separate notification.
     */
    public static void showNewRed(Context ctx, String title, String text, Class<?> activity)
    {
        showNewLED(ctx, title, text, new Random().nextInt(), R.drawable.ic_launcher_red_small, activity);
    }

    public static void showNewOrange(Context ctx, String title, String text, Class<?> activity)
    {
        showNewLED(ctx, title, text, new Random().nextInt(), R.drawable.ic_launcher_orange_small, activity);
    }

    private static NotificationManager getNotificationManager(Context ctx) {
        return (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Clears only the fixed-ID notification; the showNew variants return void, so their random IDs
     * cannot be passed to the overload below.
     */
    public static void cancel(Context ctx){
        cancel(ctx, DEFAULT_NOTIFICATION_ID);
    }

    public static void cancel(Context ctx, int notificationID){
        getNotificationManager(ctx).cancel(notificationID);
    }

}
