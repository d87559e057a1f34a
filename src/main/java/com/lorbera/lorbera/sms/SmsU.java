package com.lorbera.lorbera.sms;

import android.content.Context;
import android.util.Log;

import com.lorbera.lorbera.firebase.SerializableLocation;
import com.lorbera.lorbera.location.LastLocationPersisterU;

public class SmsU {

    /**
     * Sends the last known location to the emergency numbers; without one there is nothing to send.
     */
    public static void sendLocationBySMS(Context ctx) {
        SerializableLocation location = LastLocationPersisterU.readFromPreferences();
        if (location == null) {
            Log.w("SmsU", "No location to send");
            return;
        }
        SmsManager.sendToContacts(ctx, SmsManager.createSmsMessage(ctx, location));
    }
}
