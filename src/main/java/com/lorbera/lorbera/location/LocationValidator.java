/*
 * Three overloads, for an Android Pair, a Maps LatLng and a GeoFire GeoLocation, each return true
 * when the argument is null or both latitude and longitude are exactly 0, and false otherwise.
 */
package com.lorbera.lorbera.location;

import android.util.Pair;

import com.firebase.geofire.GeoLocation;
import com.google.android.gms.maps.model.LatLng;

public class LocationValidator {

    public static boolean isNotZero(Pair<Double, Double> latLng) {
        if (latLng == null || (latLng.first == 0 && latLng.second == 0) ) {
            return true;
        }
        return false;
    }

    public static boolean isNotZero(LatLng latLng) {
        if (latLng == null || (latLng.latitude == 0 && latLng.longitude == 0) ) {
            return true;
        }
        return false;
    }

    public static boolean isNotZero(GeoLocation latLng) {
        if (latLng == null || (latLng.latitude == 0 && latLng.longitude == 0) ) {
            return true;
        }
        return false;
    }

}
