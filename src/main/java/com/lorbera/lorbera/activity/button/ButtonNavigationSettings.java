/*
 * Image button that opens the settings screen through Navigation.startActivitySettings, which also
 * finishes the current activity.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class ButtonNavigationSettings extends ButtonWithActivity {

    public ButtonNavigationSettings(Activity activity, ImageView imageView) {
        super(activity, imageView);
    }

    @Override
    public void onClick(View v) {
        Navigation.startActivitySettings(activity);
    }
}
