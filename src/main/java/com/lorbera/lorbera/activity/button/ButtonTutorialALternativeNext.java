/*
 * Button that moves the tutorial activity it was built with to its next screen; onClick casts to
 * the imported tutorial class, so any other activity fails on tap.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.view.View;

import com.lorbera.lorbera.activity.ActivityTutorialGrzegorz;

public class ButtonTutorialALternativeNext extends ButtonWithActivity {

    public ButtonTutorialALternativeNext(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public void onClick(View v) {
        ((ActivityTutorialGrzegorz)activity).nextScreen();
    }
}
