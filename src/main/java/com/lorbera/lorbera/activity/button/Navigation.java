/*
 * Static helpers that start the app's screens from a given activity. The main and settings helpers
 * finish the calling activity after starting the new one, so the caller leaves the back stack. The
 * help and tutorial helpers both open ActivityTutorial and keep the caller underneath.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.content.Intent;

import com.lorbera.lorbera.activity.ActivityMain;
import com.lorbera.lorbera.activity.ActivitySettings;
import com.lorbera.lorbera.activity.ActivityTutorial;

public class Navigation {

    public static void startActivityMain(Activity activity) {
        Intent intent = new Intent(activity, ActivityMain.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void startActivitySettings(Activity activity) {
        Intent intent = new Intent(activity, ActivitySettings.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void startActivityHelp(Activity activity) {
        Intent intent = new Intent(activity, ActivityTutorial.class);
        activity.startActivity(intent);
    }

    public static void startActivityTutorial(Activity activity) {
        Intent intent = new Intent(activity, ActivityTutorial.class);
        activity.startActivity(intent);
    }
}
