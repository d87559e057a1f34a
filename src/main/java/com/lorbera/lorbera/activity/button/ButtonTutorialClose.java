/*
 * Button that records two analytics events and finishes the hosting tutorial activity, which
 * returns to the screen that started it.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.view.View;

import com.lorbera.lorbera.analiitycs.FirebaseAn;

public class ButtonTutorialClose extends ButtonWithActivity {

    public ButtonTutorialClose(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public void onClick(View v) {
        FirebaseAn.track("TUTORIAL CLOSED");
        FirebaseAn.track("tutorial_skip");
        activity.finish();
    }
}
