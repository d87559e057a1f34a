package com.lorbera.lorbera.sms;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Log;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.firebase.SerializableLocation;
import com.lorbera.lorbera.location.AddressPersisterU;
import com.lorbera.lorbera.location.LastLocationPersisterU;
import com.lorbera.lorbera.location.LocationAddressU;
import com.lorbera.lorbera.preferences.AppPreferences;
import com.lorbera.lorbera.preferences.PreferencesKeys;
import com.lorbera.lorbera.storage.Storage;

import java.util.ArrayList;

/**
 * Builds the alert SMS and sends it to the emergency numbers.
 */
public class SmsManager {

    /**
     * The alert without a location: the user's prefix and the first-alert text, or the follow-up
     * text once alerts of this run were sent.
     */
    public static String getMessageFor(Context ctx, int sentCount) {
        int text = sentCount == 0 ? R.string.sms_not_moving : R.string.sms_still_not_moving;
        return (Storage.getSmsPrefix() + " " + ctx.getString(text)).trim();
    }

    /**
     * The alert with a location: the user's prefix, the last address found and a map link.
     */
    public static String createSmsMessage(Context ctx, SerializableLocation location) {
        return (Storage.getSmsPrefix() + " " + AddressPersisterU.readLastSavedTextRepresentation()
                + LocationAddressU.getLocationLink(location)).trim();
    }

    /**
     * The alert as it stands now: with the last location when there is one. The main screen
     * previews it.
     */
    public static String getMessage(Context ctx) {
        SerializableLocation location = LastLocationPersisterU.readFromPreferences();
        return location == null ? getMessageFor(ctx, SmsCounter.getSentCount()) : createSmsMessage(ctx, location);
    }

    /**
     * Sends the alert and counts it as one of this run.
     */
    public static void send(Context ctx) {
        sendToContacts(ctx, getMessage(ctx));
        AppPreferences.increaseIntPreference(PreferencesKeys.SMS_SENT_COUNT);
    }

    public static void sendOnSecondAlert(Context ctx) {
        send(ctx);
    }

    /**
     * To the first and, when set, the second number; from the second SIM when it is chosen and
     * present.
     */
    static void sendToContacts(Context ctx, String message) {
        android.telephony.SmsManager smsManager = getSmsManager(ctx);
        for (String phone : new String[]{Storage.getPhone(), Storage.getPhone2()}) {
            if (TextUtils.isEmpty(phone)) {
                continue;
            }
            Log.i("SmsManager", "Send SMS to " + phone);
            ArrayList<String> parts = smsManager.divideMessage(message);
            if (parts.size() > 1) {
                smsManager.sendMultipartTextMessage(phone, null, parts, null, null);
            } else {
                smsManager.sendTextMessage(phone, null, message, null, null);
            }
        }
    }

    private static android.telephony.SmsManager getSmsManager(Context ctx) {
        if (Storage.isSecondSimInUsage()) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) ctx.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            SubscriptionInfo secondSim = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1);
            if (secondSim != null) {
                return android.telephony.SmsManager.getSmsManagerForSubscriptionId(secondSim.getSubscriptionId());
            }
        }
        return android.telephony.SmsManager.getDefault();
    }
}
