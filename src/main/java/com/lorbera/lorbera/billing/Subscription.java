/*
 * Decides subscription status from state kept in AppPreferences, using a monthly set of keys and a
 * parallel set suffixed _year. The set and remove methods write that state and are called by the
 * billing purchase listener and inventory callbacks. The isActive checks read it back. A remote
 * config boolean "pay" overrides both checks. Status changes are also reported as Firebase user
 * properties, so FirebaseAn must be initialised before any writer runs.
 */
package com.lorbera.lorbera.billing;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.preferences.AppPreferences;

import java.util.Calendar;

import org.solovyev.android.checkout.Purchase;

public class Subscription {

    /**
     * Returns true for a stored PURCHASED state. It also returns true for CANCELLED while less
     * than one calendar year has passed since the stored purchase time. Any other state, including
     * the EXPIRED written by removePurchased, gives false.
     */
    public static boolean isActive() {

        // When the remote flag is on, stored state is not read at all.
        if (FirebaseRemoteConfig.getInstance().getBoolean("pay")) {
            return true;
        }

        String state = AppPreferences.getString("purchased_state");
        long time = AppPreferences.getLong("purchased_time");

        if (state.equals(Purchase.State.PURCHASED.name())) {
            return true;
        }
        // Example: a cancelled purchase stored with a time ten months ago is still active, because
        // adding a year lands two months ahead. One stored thirteen months ago is past that point
        // and falls through to false.
        if (state.equals(Purchase.State.CANCELLED.name())) {
            Calendar calendarPurchased = Calendar.getInstance();
            calendarPurchased.setTimeInMillis(time);
            calendarPurchased.add(Calendar.YEAR, 1);

            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTimeInMillis(System.currentTimeMillis());

            if (calendarPurchased.after(calendarNow)) {
                return true;
            }
        }

        return false;

    }

    /**
     * True if either the monthly check or the yearly check passes.
     */
    public static boolean isActiveAny() {

        return  (isActive() || isActiveYear());

    }

    /**
     * Same rules as isActive, but reads the _year keys. The cancelled grace period here is also
     * one year.
     */
    public static boolean isActiveYear() {

        if (FirebaseRemoteConfig.getInstance().getBoolean("pay")) {
            return true;
        }

        String state = AppPreferences.getString("purchased_state_year");
        long time = AppPreferences.getLong("purchased_time_year");

        if (state.equals(Purchase.State.PURCHASED.name())) {
            return true;
        }
        if (state.equals(Purchase.State.CANCELLED.name())) {
            Calendar calendarPurchased = Calendar.getInstance();
            calendarPurchased.setTimeInMillis(time);
            calendarPurchased.add(Calendar.YEAR, 1);

            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTimeInMillis(System.currentTimeMillis());

            if (calendarPurchased.after(calendarNow)) {
                return true;
            }
        }

        return false;

    }

    /**
     * Stores every field of the purchase under the monthly keys. isActive reads only the state
     * name and the time; the rest is kept as a record.
     */
    public static void setPurchased(Purchase purchase) {
        AppPreferences.applyLong("purchased_time", purchase.time);
        AppPreferences.applyString("purchased_token", purchase.token);
        AppPreferences.applyString("purchased_data", purchase.data);
        AppPreferences.applyString("purchased_orderId", purchase.orderId);
        AppPreferences.applyString("purchased_sku", purchase.sku);
        AppPreferences.applyString("purchased_signature", purchase.signature);
        AppPreferences.applyBoolean("purchased_autoRenewing", purchase.autoRenewing);
        AppPreferences.applyString("purchased_state", purchase.state.name());
        AppPreferences.applyString("purchased_payload", purchase.payload);
        AppPreferences.applyString("purchased_json", purchase.toJson());
        FirebaseAn.setProperty("user_subscribed", "true");
    }

    /**
     * Resets the monthly keys and writes EXPIRED as the state, so isActive returns false unless
     * the remote flag is on.
     */
    public static void removePurchased() {
        AppPreferences.applyLong("purchased_time", 0);
        AppPreferences.applyString("purchased_token", "");
        AppPreferences.applyString("purchased_data", "");
        AppPreferences.applyString("purchased_orderId", "");
        AppPreferences.applyString("purchased_sku", "");
        AppPreferences.applyString("purchased_signature", "");
        AppPreferences.applyBoolean("purchased_autoRenewing", false);
        AppPreferences.applyString("purchased_state", Purchase.State.EXPIRED.name());
        AppPreferences.applyString("purchased_payload", "");
        AppPreferences.applyString("purchased_json", "{}");
        FirebaseAn.setProperty("user_subscribed", "false");
    }

    /**
     * Year counterpart of setPurchased, writing the _year keys that isActiveYear reads.
     */
    public static void setPurchasedYear(Purchase purchase) {
        AppPreferences.applyLong("purchased_time_year", purchase.time);
        AppPreferences.applyString("purchased_token_year", purchase.token);
        AppPreferences.applyString("purchased_data_year", purchase.data);
        AppPreferences.applyString("purchased_orderId_year", purchase.orderId);
        AppPreferences.applyString("purchased_sku_year", purchase.sku);
        AppPreferences.applyString("purchased_signature_year", purchase.signature);
        AppPreferences.applyBoolean("purchased_autoRenewing_year", purchase.autoRenewing);
        AppPreferences.applyString("purchased_state_year", purchase.state.name());
        AppPreferences.applyString("purchased_payload_year", purchase.payload);
        AppPreferences.applyString("purchased_json_year", purchase.toJson());
        FirebaseAn.setProperty("user_subscribed_year", "true");
    }

    /**
     * Year counterpart of removePurchased, so isActiveYear returns false afterwards.
     */
    public static void removePurchasedYear() {
        AppPreferences.applyLong("purchased_time_year", 0);
        AppPreferences.applyString("purchased_token_year", "");
        AppPreferences.applyString("purchased_data_year", "");
        AppPreferences.applyString("purchased_orderId_year", "");
        AppPreferences.applyString("purchased_sku_year", "");
        AppPreferences.applyString("purchased_signature_year", "");
        AppPreferences.applyBoolean("purchased_autoRenewing_year", false);
        AppPreferences.applyString("purchased_state_year", Purchase.State.EXPIRED.name());
        AppPreferences.applyString("purchased_payload_year", "");
        AppPreferences.applyString("purchased_json_year", "{}");
        FirebaseAn.setProperty("user_subscribed_year", "false");
    }
}
