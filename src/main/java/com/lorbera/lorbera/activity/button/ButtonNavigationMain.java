package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lorbera.lorbera.analiitycs.FirebaseAn;

public class ButtonNavigationMain extends ButtonWithActivity {

    public ButtonNavigationMain(Activity activity, ImageView imageView) {
        super(activity, imageView);
    }

    @Override
    public void onClick(View v) {
        FirebaseAn.track("settings_goto_main_click");
        // startActivityMain also finishes the current activity, so it does not stay on the back
        // stack.
        Navigation.startActivityMain(activity);
    }
}
