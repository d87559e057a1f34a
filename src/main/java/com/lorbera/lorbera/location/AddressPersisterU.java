/*
 * Stores the last geocoded address in preferences in two forms: as Gson JSON for restoring the
 * Address object and as a comma-joined text line that FirebaseU attaches to motion results. A
 * static copy of the last JSON written in this process lets an unchanged address be skipped; it
 * starts empty, so the first save after process start always writes.
 */
package com.lorbera.lorbera.location;

import android.location.Address;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lorbera.lorbera.preferences.AppPreferences;

public class AddressPersisterU {

    private static final String TAG = AddressPersisterU.class.getSimpleName();

    private static String addressString;

    public static Address readLastSavedInPreferences() {

        String lastJsonLocation = AppPreferences.getString("LAST_ADDRESS_SAVED_OBJ");

        if (TextUtils.isEmpty(lastJsonLocation)) {
            // Null when nothing has been saved yet or the stored value is empty.
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(lastJsonLocation, Address.class);
    }

    public static void saveLastToPreferences(Address address){
        Gson gson = new Gson();
        String json = gson.toJson(address);

        if (!TextUtils.isEmpty(addressString) && addressString.equals(json)) {
             Log.d(TAG, "Ignore and not save address, because is the same");
             return;
        }
        addressString = json;

        AppPreferences.applyString("LAST_ADDRESS_SAVED_OBJ", json);
        saveLastTextRepresentationToPreferences(address);
    }

    private static void saveLastTextRepresentationToPreferences(Address address) {
        //get values from address
        String addressString = LocationAddressU.getAddressString(address);

        // The local name shadows the static field, which keeps holding the JSON. An address with
        // no lines yields an empty string and is not saved, leaving the previous text in place.
        if (!TextUtils.isEmpty(addressString)) {
            Log.d("##", "Location adress" + address.toString());
            AppPreferences.applyString("LAST_ADDRESS_SAVED", addressString);
        }
    }

    //Return what was saved before. not read from client
    public static String readLastSavedTextRepresentation(){
        return AppPreferences.getString("LAST_ADDRESS_SAVED");
    }

}
