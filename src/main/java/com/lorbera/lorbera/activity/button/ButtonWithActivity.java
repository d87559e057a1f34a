/*
 * Base class for buttons bound to an activity. The constructor registers the object as the view's
 * click listener, and a tap calls click, which opens settings by default. Subclasses override
 * either onClick or click.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.view.View;

public class ButtonWithActivity implements View.OnClickListener {

    Activity activity;
    public View imageView;

    public ButtonWithActivity(Activity activity, View imageView) {
        this.activity = activity;
        this.imageView = imageView;
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        click();
    }

    public void click() {
        Navigation.startActivitySettings(activity);
    }

}
