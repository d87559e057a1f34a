/*
 * Keeps the device's last location as Gson JSON in preferences and in a static in-memory copy, and
 * falls back to the system's last known fix when nothing has been stored. readFromPreferences
 * tries the memory copy, then preferences, then getLastLocation. saveToPreferences updates both
 * copies unless the new JSON matches the last one from a fixed offset on. init must supply a
 * Context before getLastLocation runs, since that Context provides the LocationManager.
 */
package com.lorbera.lorbera.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lorbera.lorbera.firebase.LocationWrapper;
import com.lorbera.lorbera.firebase.SerializableLocation;
import com.lorbera.lorbera.preferences.AppPreferences;

public class LastLocationPersisterU {

    private static final String TAG = LastLocationPersisterU.class.getSimpleName();

    private static Gson gson = new Gson();
    /**
     * JSON of the last location saved in this process. It is empty after a restart, and
     * readFromPreferences then reads preferences instead.
     */
    private static String locationString;
    private static final int LATITUDE_POSITION = 108;

    public static void init(Context context){
        mContext=context;
    };

    static Context mContext;

    public static SerializableLocation readFromPreferences() {
        String lastJsonLocation = locationString;
        if(TextUtils.isEmpty(lastJsonLocation)){
            lastJsonLocation = AppPreferences.getString("LAST_LOCATION_SAVED_OBJ_SERIALIZED");
        }
        if(TextUtils.isEmpty(lastJsonLocation)){
            // Nothing stored: fall back to the system's last fix, or return null when no provider
            // has one.
            Location location = getLastLocation();
            if(location == null){return null;}
            return LocationWrapper.wrap(location);
        }
        if (gson == null) {
            gson = new Gson();
        }

            return gson.fromJson(lastJsonLocation, SerializableLocation.class);
    }

    public static void saveToPreferences(SerializableLocation location){
        if (gson == null) {
            gson = new Gson();
        }
        String json = gson.toJson(location);

        // Same when the serialized text from LATITUDE_POSITION on starts like the last saved one
        boolean isOverviewTheSame = !TextUtils.isEmpty(locationString) && !TextUtils.isEmpty(json)
                && (locationString.length() > LATITUDE_POSITION) && (json.length() > LATITUDE_POSITION)
                && (json.substring(LATITUDE_POSITION).startsWith(locationString.substring(LATITUDE_POSITION)));

        // Both strings must be longer than 108 characters, otherwise the check is false and the
        // location is saved. A new location whose JSON differs only in its first 108 characters,
        // or whose tail extends the old tail, is not saved.
        if (isOverviewTheSame) {
            return;
        }
            // The memory copy is updated along with preferences, so the next read returns it
            // without touching preferences.
            locationString = json;
            AppPreferences.applyString("LAST_LOCATION_SAVED_OBJ_SERIALIZED", json);
            Log.d("###", "New location" + json);

    }

    /**
     * Makes three passes and returns the first non-null last known fix, asking for the best
     * provider for fine accuracy, then coarse, then any. getBestProvider with true considers only
     * enabled providers, and a pass is skipped when it returns null. No new fix is requested, so
     * the result may be old or null.
     */
    public static Location getLastLocation(){
        //it will take the last location of the highest accuracy or the last passive location whatever it is available
        Location l = null;

        LocationManager locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);

        // Try FINE (high accuracy) first
        Criteria hAccCriteria = new Criteria();
        hAccCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        String hAccProvider = locationManager.getBestProvider(hAccCriteria, true);
        if (hAccProvider != null) {
            l = locationManager.getLastKnownLocation(hAccProvider);
        }
        if (l != null) {
            return l;
        }

        // Try other provider - ACCURACY_COARSE ( cell and wifi pins on network)
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Criteria sysCriteria = new Criteria();
        sysCriteria.setAccuracy(Criteria.ACCURACY_COARSE);
        hAccProvider = locationManager.getBestProvider(sysCriteria, true);
        if (hAccProvider != null) {
            l = locationManager.getLastKnownLocation(hAccProvider);
        }
        if (l != null) {
            return l;
        }

        // Try last - any provider ( here it will get the plain location)
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Criteria lAccCriteria = new Criteria();
        lAccCriteria.setAccuracy(Criteria.NO_REQUIREMENT);
        String lAccProvider = locationManager.getBestProvider(lAccCriteria, true);
        if (lAccProvider != null) {
            l = locationManager.getLastKnownLocation(lAccProvider);
        }

        return l;
    }

}
