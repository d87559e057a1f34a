/*
 * Stand-in for Google Play services' LocationResult (not served on Maven Central): one fix that
 * Android's LocationManager delivered.
 */
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {

    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
