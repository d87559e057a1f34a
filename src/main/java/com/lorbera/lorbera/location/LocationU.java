/*
 * Classifies which location providers are on into five int codes, combining the enabled state of
 * the GPS and network providers with a caller flag named networkMode; isOn reduces that code to a
 * yes or no.
 */
package com.lorbera.lorbera.location;

import android.location.LocationManager;

public class LocationU {

    public static final int LOCATION_OFF = 0;
    public static final int LOCATION_NETWORK_NOT_CONNECTED = 1;
    public static final int LOCATION_NETWORK = 2;
    public static final int LOCATION_GPS = 3;
    public static final int LOCATION_GPS_NETWORK = 4;

    /**
     * Neither provider on gives 0. Network only gives 1 without networkMode and 2 with it. GPS
     * gives 3, unless the network provider is also on and networkMode is true, which gives 4. An
     * exception from isProviderEnabled counts as disabled.
     */
    public static int getProviderNumber(LocationManager locationManager, boolean networkMode) {
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            return LOCATION_OFF;
        } else if (!gps_enabled && network_enabled && !networkMode) {
            return LOCATION_NETWORK_NOT_CONNECTED;
        } else if (!gps_enabled && network_enabled && networkMode) {
            return LOCATION_NETWORK;
        } else if (gps_enabled && !(network_enabled && networkMode)) {
            return LOCATION_GPS;
        }

        return LOCATION_GPS_NETWORK;
    }

    public static boolean isOn(LocationManager locationManager) {
        // With networkMode true, code 1 cannot occur, so this is false only when both providers
        // are off.
        int providerNumber = getProviderNumber(locationManager, true);
        if (providerNumber == LOCATION_OFF || providerNumber == LOCATION_NETWORK_NOT_CONNECTED) {
            return false;
        }
        return true;
    }


}
