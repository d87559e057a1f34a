/*
 * Shows a cancelable dialog asking the user to turn location on. Its positive button logs an
 * analytics event and opens the system location settings for a result. The negative button only
 * closes the dialog.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.dialog.DialogBase;

/**
 * Asks to switch location on. The settings screen answers to the activity's onActivityResult under
 * request code 1005.
 */
public class LocationDialog {

    public void enableGps(final Activity activity) {
        AlertDialog.Builder builder = DialogBase.getBuilder(activity);
        builder.setMessage(R.string.enable_location);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FirebaseAn.track("main_location_dialog_open_settings");
                activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1005);
            }
        });
        // A null listener is allowed here: the button just dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        DialogBase.showCancelable(builder);
    }
}
