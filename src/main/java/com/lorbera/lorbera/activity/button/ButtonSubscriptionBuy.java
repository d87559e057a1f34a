/*
 * Button that passes a tap to ActivitySubscription.buy; the activity given must be an
 * ActivitySubscription, or the cast fails on click.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.view.View;

import com.lorbera.lorbera.activity.ActivitySubscription;

public class ButtonSubscriptionBuy extends ButtonWithActivity {

    public ButtonSubscriptionBuy(Activity activity, View view) {
        super(activity, view);
    }

    @Override
    public void onClick(View v) {
        ((ActivitySubscription) activity).buy();
    }
}
