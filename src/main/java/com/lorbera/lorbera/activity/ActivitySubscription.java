/*
 * Subscription offer screen with a standard and a yearly buy button. When the device language is
 * Polish, onCreate replaces the titles, messages and button label with Firebase Remote Config
 * values, keeping the layout text wherever a value is empty. buy and buyYear report the choice to
 * the calling activity through distinct result codes and close the screen. Back, leave and destroy
 * events are tracked for analytics.
 */
package com.lorbera.lorbera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lorbera.lorbera.R;
import com.lorbera.lorbera.activity.button.ButtonSubscriptionBuy;
import com.lorbera.lorbera.activity.button.ButtonSubscriptionBuyYear;
import com.lorbera.lorbera.analiitycs.FirebaseAn;

import java.util.Locale;

public class ActivitySubscription extends AppCompatActivity {

    ButtonSubscriptionBuy buttonNext;
    ButtonSubscriptionBuyYear buttonNextYear;
    /**
     * Evaluated once, when the activity object is created; onCreate makes its own case-insensitive
     * language check instead.
     */
    boolean isPl = Locale.getDefault().getLanguage().equals("pl");
    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_subscription_buy);

        buttonNext = new ButtonSubscriptionBuy(this, findViewById(R.id.next));
        buttonNextYear = new ButtonSubscriptionBuyYear(this, findViewById(R.id.next_year));
        FirebaseAn.track("subsctiprion_open");

        // Only the Polish locale gets remote text; other languages keep the layout strings.
        if ("pl".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            setText("sub_title1", R.id.title1);
            setText("sub_title2", R.id.title2);
            setText("sub_title_small", R.id.title10);
            setText("sub_message", R.id.textView11);
            setText("sub_message_small", R.id.textView10);
            setText("sub_trial", R.id.textView9);
            setText("sub_trial_period", R.id.textView7);

            setButton("sub_button", R.id.next);
        }
    }

    /**
     * Remote Config returns an empty string for a key with no value, so such keys leave the view
     * as it is. Escaped \n pairs in the remote value become real line breaks, so Try\nnow shows on
     * two lines.
     */
    private void setText(String key, int id){

        String value = FirebaseRemoteConfig.getInstance().getString(key);
        if (!TextUtils.isEmpty(value)){
            TextView view = findViewById(id);
            view.setText(value.replace("\\n", "\n"));
        }
    }

    /**
     * Same rule as setText, applied to the Button's label.
     */
    private void setButton(String key, int id){

        String value = FirebaseRemoteConfig.getInstance().getString(key);
        if (!TextUtils.isEmpty(value)){
            Button view = findViewById(id);
            view.setText(value.replace("\\n", "\n"));
        }
    }

    public void buy(){

        FirebaseAn.track("subsctiprion_click_buy_subscription");
        // RESULT_OK tells the caller the standard purchase was chosen.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void buyYear(){

        FirebaseAn.track("subsctiprion_click_buy_subscription_year");
        // -2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), which lets the caller tell the
        // yearly choice apart.
        setResult(-2);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; no result was set, so the caller receives RESULT_CANCELED.
        super.onBackPressed();

        FirebaseAn.track("subsctiprion_back");
    }

    @Override
    protected void onUserLeaveHint() {
        FirebaseAn.track("subsctiprion_leave");
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        FirebaseAn.track("subsctiprion_ondestroy");
        super.onDestroy();
    }
}
