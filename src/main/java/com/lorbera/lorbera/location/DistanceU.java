/*
 * Computes great-circle distances between coordinate pairs with the haversine formula on a
 * spherical Earth of radius 6371 km, and formats them for display in whole meters or kilometers.
 * It also offers zero-coordinate checks for a Pair or a SerializableLocation, a 40 km threshold
 * test and a fixed 1.25 factor that turns a straight-line distance into an estimated road
 * distance.
 */
package com.lorbera.lorbera.location;

import android.content.Context;
import android.util.Pair;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.firebase.SerializableLocation;

/***
 * Distance calculation class
 */
public class DistanceU {

    private static final double EARTH_RADIUS = 6371000.0; //m
    private static final double ROAD_LENGTH_FACTOR = 1.25;

    /**
     * Returns meters. a is the haversine of the central angle and c is the angle itself. For
     * example, one degree of latitude at equal longitude gives c of about 0.017453 rad, which is
     * about 111195 m. The result is the same whichever point comes first.
     */
    public static double distFrom(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return EARTH_RADIUS * c;
    }


    public static boolean isNotZero(Pair<Double, Double> latLng) {
        if (latLng != null) {
            // True when either component is non-zero; a null pair or exactly 0,0 counts as zero.
            if (latLng.first != 0 || latLng.second != 0) {
                return true;
            }
        }
        return false;
    }

    public static String getDistanceInMetersOrKilometers(Context context, Pair<Double, Double> from, SerializableLocation to) {
        // The meters are truncated to a long. Passing the destination first makes no difference
        // because the distance is symmetric.
        long distanceInMeters = (long) DistanceU.distFrom(
                to.getLatitude(),
                to.getLongitude(),
                from.first,
                from.second
        );

        //distance in meters/kilimeters
        String distanceInMetersOrKilometers;
        // Above 1000 m the kilometers come from integer division, so 1999 m shows as 1 km, while
        // exactly 1000 m stays in meters.
        if (distanceInMeters > 1000) {
            long distanceInKm = distanceInMeters / 1000;
            distanceInMetersOrKilometers = distanceInKm + " " + context.getString(R.string.tab_chat_conversation_item_kilometers);
        } else {
            distanceInMetersOrKilometers = distanceInMeters + " " + context.getString(R.string.tab_chat_conversation_item_meters);
        }
        return distanceInMetersOrKilometers;
    }


    public static String getDistanceInMetersOrKilometers(Context context, Pair<Double, Double> from, Pair<Double, Double> to) {
        long distanceInMeters = (long) DistanceU.distFrom(
                from.first,
                from.second,
                to.first,
                to.second
        );

        //distance in meters/kilimeters
        String distanceInMetersOrKilometers;
        if (distanceInMeters > 1000) {
            long distanceInKm = distanceInMeters / 1000;
            distanceInMetersOrKilometers = distanceInKm + " " + context.getString(R.string.tab_chat_conversation_item_kilometers);
        } else {
            distanceInMetersOrKilometers = distanceInMeters + " " + context.getString(R.string.tab_chat_conversation_item_meters);
        }
        return distanceInMetersOrKilometers;
    }

    /**
     * Same rule as the Pair overload: null or exactly 0,0 gives false.
     */
    public static boolean isNotZero(SerializableLocation serializableLocation) {
        if (serializableLocation == null) {
            return false;
        }
        if (serializableLocation.getLatitude() != 0 || serializableLocation.getLongitude() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBiggerThan40Km(Double latitude, Double longitude, double vehicleLatitude, double vehicleLongitude){
        double distance = distFrom(latitude, longitude, vehicleLatitude, vehicleLongitude);
        // Strictly greater than 40000 m; the boxed latitude and longitude are unboxed, so they
        // must not be null.
        return distance > 40000;
    }

    public static double getDistanceOnRoad(double distance) {
        // For example, 8000 m in a straight line becomes 10000 m.
        return distance * ROAD_LENGTH_FACTOR;
    }
}
