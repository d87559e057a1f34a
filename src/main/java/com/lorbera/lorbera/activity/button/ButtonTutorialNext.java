/*
 * Button that moves ActivityTutorial to its next screen; onClick casts the activity, so it must be
 * an ActivityTutorial.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.view.View;

import com.lorbera.lorbera.activity.ActivityTutorial;

public class ButtonTutorialNext extends ButtonWithActivity {

    public ButtonTutorialNext(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public void onClick(View v) {
        ((ActivityTutorial)activity).nextScreen();
    }
}
