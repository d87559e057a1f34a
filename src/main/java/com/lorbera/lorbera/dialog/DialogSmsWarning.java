/*
 * Keeps at most one SMS alert dialog open in an activity. It opens or closes that dialog in
 * response to broadcast intents and reacts when the user picks one of the dialog's buttons.
 */
package com.lorbera.lorbera.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lorbera.lorbera.service.ForegroundServiceU;
import com.lorbera.lorbera.sms.SmsManager;
import com.lorbera.lorbera.sms.SmsWarningDialogU;

public class DialogSmsWarning  implements DialogBase.DialogCallbackAction{
    /**
     * Null when no dialog is open; it is cleared on dismiss and in close so that the next
     * SHOW_SMS_DIALOG can open a new one.
     */
    AlertDialog dialog;
    Activity activity;

    public DialogSmsWarning(Activity  activity) {
        this.activity = activity;
    }

    public void handleBrodcastToWarningDialog(Intent intent) {
        Log.d("DialogSmsWarning","handleBrodcastToWarningDialog" + intent);

        if (intent==null){
            return;
        }

        String type = intent.getStringExtra("TYPE");
        if (TextUtils.isEmpty(type)) {
            return;
        }

        if ("SHOW_SMS_DIALOG".equals(type)){
            boolean isDialogShown =this.dialog != null;
            // Shows the dialog only while SmsWarningDialogU still reports the alert as displayed,
            // so a late broadcast that arrives after a button press opens nothing.
            if ( SmsWarningDialogU.isSmsAlertDisplayed() && !isDialogShown) {
                this.dialog = DialogProtection.showSmsWarning(activity,this);
            }
        }else if ("DISMISS_SMS_DIALOG".equals(type)){
            if (dialog!=null){
                dialog.dismiss();
                this.dialog = null;
            }
        }

    }

    @Override
    public void close(DialogProtection.ACTION action) {
        SmsWarningDialogU.setSmsDialogIsHidden();



        this.dialog = null;

        // Dismiss needs no step beyond marking the alert hidden, while send calls
        // SmsManager.sendOnSecondAlert after the dialog's own send has run.
        if (DialogProtection.ACTION.SMS_ALERT_STOP_SERVICE.equals(action)){
            ForegroundServiceU.stop(activity);
            activity.finish();
        }else if (DialogProtection.ACTION.SMS_ALERT_DISMISS_SMS.equals(action)){

        }else if (DialogProtection.ACTION.SMS_ALERT_SEND_SMS.equals(action)){

            SmsManager.sendOnSecondAlert(activity);
        }
    }
}
