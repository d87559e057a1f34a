package com.lorbera.lorbera.sms;

import android.content.Context;

import com.lorbera.lorbera.service.ServiceBrodcastActionU;

/**
 * Whether the no-movement warning is up. The service and the main screen share this one flag.
 */
public class SmsWarningDialogU {

    private static volatile boolean smsAlertDisplayed;

    public static void setSmsDialogIsDisplayed() {
        smsAlertDisplayed = true;
    }

    public static void setSmsDialogIsHidden() {
        smsAlertDisplayed = false;
    }

    public static boolean isSmsAlertDisplayed() {
        return smsAlertDisplayed;
    }

    public static void showWarningDialog(Context ctx) {
        ServiceBrodcastActionU.sendShowWarningDialog(ctx);
    }

    public static void dismissSMSWarning(Context ctx) {
        ServiceBrodcastActionU.broadcastDismissAlarmDialog(ctx);
    }
}
