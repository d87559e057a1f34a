/*
 * Second-SIM switch with its label and icon; a checked change saves whether the second SIM is used
 * and records an event. isSim2Available must run before display, because display reads the
 * secondSim flag that it sets and hides all three views while the flag is false.
 */
package com.lorbera.lorbera.activity.button;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.storage.Storage;

public class SwitchSecondSim extends SwitchClick {

    /**
     * Set by isSim2Available. While it is false, display() hides the switch, the label and the
     * icon.
     */
    boolean secondSim;
    TextView textSmsCard;
    ImageView textSmsCardImage;

    public SwitchSecondSim(SwitchCompat switchView, TextView textSmsCard, ImageView textSmsCardImage) {
        super(switchView);
        this.textSmsCard = textSmsCard;
        this.textSmsCardImage = textSmsCardImage;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Storage.setSecondSimInUsage();
            FirebaseAn.track("settings_set_second_sim_enable");
        } else {
            Storage.setSecondSimNotUsage();
            FirebaseAn.track("settings_set_second_sim_disable");
        }
    }

    public void display() {
        if (secondSim) {
            // If the state changes, setChecked fires onCheckedChanged, which saves the value just
            // read back to storage and records an event.
            super.display(Storage.isSecondSimInUsage());
        } else {
            textSmsCard.setVisibility(View.GONE);
            textSmsCardImage.setVisibility(View.GONE);
            switchView.setVisibility(View.GONE);
        }
    }

    public boolean isSim2Available(Context context) {
        // SubscriptionManager and the slot lookup need API 22, so older devices use
        // TelephonyManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            SubscriptionInfo subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1); // slot index 1 is the second SIM
            // Assigns the field and returns it in one step, so a later display uses this result.
            return secondSim = subscriptionInfo != null;
        } else {
            TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            String simSerialNumber = tm.getSimSerialNumber();
            return secondSim = simSerialNumber != null;
        }
    }


}
