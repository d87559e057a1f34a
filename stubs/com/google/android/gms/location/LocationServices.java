/*
 * Stand-in for Google Play services' LocationServices (not served on Maven Central, and the real
 * client needs the Google Play services app).
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
