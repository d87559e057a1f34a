/*
 * Builds the SMS alert dialog with three buttons: send an SMS, stop the foreground service, or
 * dismiss. Each button's listener marks the alert as hidden through SmsWarningDialogU and does its
 * own work. It then passes the matching ACTION to the optional DialogCallbackAction, so an owner
 * such as an activity can react to the user's choice.
 */
package com.lorbera.lorbera.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.service.ForegroundServiceU;
import com.lorbera.lorbera.sms.SmsCounter;
import com.lorbera.lorbera.sms.SmsManager;
import com.lorbera.lorbera.sms.SmsWarningDialogU;
import com.lorbera.lorbera.time.DateConverterU;
import com.lorbera.lorbera.time.TimeU;

public class DialogProtection {

    public static AlertDialog showSmsWarning(final Context ctx, final DialogBase.DialogCallbackAction closeAction){
        Log.d("DIALOG", "Show Sms Alert in activity");

        AlertDialog.Builder builder = DialogBase.getBuilder(ctx);

        // The title is the alarm title followed by the hour and minute that
        // DateConverterU.getHourMinute formats from TimeU.getCurrTimeInMillisPlus(0).
        builder.setTitle(ctx.getString(R.string.dialog_alarm_title) + " " + DateConverterU.getHourMinute(TimeU.getCurrTimeInMillisPlus(0)));
        builder.setMessage(R.string.send_sms_alert);
        builder.setPositiveButton(R.string.dialog_alarm_button_yes, sendSmsSMSWarningAction(ctx, closeAction));
        builder.setNeutralButton(R.string.sms_dialog_stop_service, stopServiceSMSWarningAction(ctx, closeAction));
        builder.setNegativeButton(R.string.dialog_alarm_button_no, dismissSMSWarningAction(closeAction));

        // Back presses and touches outside are ignored, so the user has to pick one of the three
        // buttons.
        return DialogBase.showNotCancelable(builder);
    }

    private static DialogInterface.OnClickListener sendSmsSMSWarningAction(final Context ctx, final DialogBase.DialogCallbackAction closeAction) {

        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Sends first, then records the send time with SmsCounter, before the alert is
                // marked hidden and the callback runs.
                SmsManager.send(ctx);
                SmsCounter.increaseLastSmsSentTime();
                SmsWarningDialogU.setSmsDialogIsHidden();
                // closeAction may be null, in which case the SMS is sent and nothing else follows.
                if(closeAction!=null)closeAction.close(ACTION.SMS_ALERT_SEND_SMS);
            }

        };
    }

    private static DialogInterface.OnClickListener dismissSMSWarningAction(final DialogBase.DialogCallbackAction closeAction) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SmsWarningDialogU.setSmsDialogIsHidden();
                // Cancels explicitly; the other two buttons rely on the default dismissal that
                // follows a button click.
                dialog.cancel();
                if (closeAction != null) {
                    closeAction.close(ACTION.SMS_ALERT_DISMISS_SMS);
                }
            }
        };
    }

    private static DialogInterface.OnClickListener stopServiceSMSWarningAction(final Context ctx, final DialogBase.DialogCallbackAction closeAction) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                SmsWarningDialogU.setSmsDialogIsHidden();

                // Stops the service here; DialogSmsWarning.close stops it again and then finishes
                // its activity.
                ForegroundServiceU.stop(ctx);

                if(closeAction!=null)closeAction.close(ACTION.SMS_ALERT_STOP_SERVICE);
            }

        };
    }

    public enum ACTION{
        SMS_ALERT_DISMISS_SMS,SMS_ALERT_SEND_SMS,SMS_ALERT_STOP_SERVICE;


    }


}
