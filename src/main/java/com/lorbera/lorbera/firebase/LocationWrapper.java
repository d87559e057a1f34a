/*
 * Copies the fields of an Android Location into the SerializableLocation type that the persister
 * and database code store.
 */
package com.lorbera.lorbera.firebase;

import android.location.Location;

public class LocationWrapper {

    public static SerializableLocation wrap(Location location) {
        SerializableLocation serializableLocation = new SerializableLocation();
        serializableLocation.setAccuracy(location.getAccuracy());
        serializableLocation.setAltitude(location.getAltitude());
        serializableLocation.setBearing(location.getBearing());
        // complete and fromMockProvider are always written as false, whatever the source says, and
        // speed and extras are not copied.
        serializableLocation.setComplete(false);
        serializableLocation.setFromMockProvider(false);
        serializableLocation.setLatitude(location.getLatitude());
        serializableLocation.setLongitude(location.getLongitude());
        serializableLocation.setTime(location.getTime());
        serializableLocation.setProvider(location.getProvider());
        return serializableLocation;
    }
}
