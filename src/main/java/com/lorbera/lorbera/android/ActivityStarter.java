/*
 * Starts an activity of the given class with a request code, so its result comes back through
 * onActivityResult.
 */
package com.lorbera.lorbera.android;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class ActivityStarter {

    public static void forResult(AppCompatActivity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

}
