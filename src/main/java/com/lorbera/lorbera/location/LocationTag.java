/*
 * Encodes coordinates as text tags that name the 0.1-degree cell they round to, in the form x
 * latitude y longitude, with the decimal dot replaced by d. get tags a single
 * SerializableLocation, and getAround lists the tags of a 5-by-3 block of cells around a point.
 */
package com.lorbera.lorbera.location;

import com.lorbera.lorbera.firebase.SerializableLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationTag {

    public static final String LAT_PREFIX = "x";
    public static final String LONG_PREFIX = "y";
    public static final String DOT = "d";

    /**
     * Longitude is passed first to match the parameter order of createTagEncoded.
     */
    public static String get(SerializableLocation serializableLocation) {

        return createTagEncoded(serializableLocation.getLongitude(), serializableLocation.getLatitude());
    }

    //tag of the 0.1 degree cell containing the coordinates
    private static String createTagEncoded(double longitude, double latitude) {
        // %.1f rounds to one decimal with a dot in every locale, and the dot becomes "d": latitude
        // 52.23 and longitude 21.07 give "x52d2y21d1".
        String longitudeToString = String.format(Locale.ENGLISH, "%.1f", longitude);
        // Negative values keep their minus sign, so a latitude of -3.14 gives -3d1.
        String latitudeToString = String.format(Locale.ENGLISH, "%.1f", latitude);

        longitudeToString = longitudeToString.replace(".", DOT);
        latitudeToString = latitudeToString.replace(".", DOT);

        return LAT_PREFIX + latitudeToString + LONG_PREFIX + longitudeToString;
    }

    /**
     * Returns 15 tags: the center, one and two steps west, and one and two steps east, then the
     * same five longitudes one and two 0.1-degree steps south. No rows north of the point are
     * included. Each row is ordered center, west, far west, east, far east, with the center row
     * first.
     */
    public static List<String> getAround(double latitude, double longitude) {

        List<String> around = new ArrayList<>();


        around.add(createTagEncoded(longitude, latitude));
        // At latitude 52.23 and longitude 21.07 the first row holds longitudes 21d1, 21d0, 20d9,
        // 21d2 and 21d3.
        double westLongitude = longitude - 0.1;
        around.add(createTagEncoded(westLongitude, latitude));
        double farWestLongitude = westLongitude - 0.1;
        around.add(createTagEncoded(farWestLongitude, latitude));
        double eastLongitude = longitude + 0.1;
        around.add(createTagEncoded(eastLongitude, latitude));
        double farEastLongitude = eastLongitude + 0.1;
        around.add(createTagEncoded(farEastLongitude, latitude));


        double southLatitude = latitude - 0.1;
        around.add(createTagEncoded(longitude, southLatitude));
        around.add(createTagEncoded(westLongitude, southLatitude));
        around.add(createTagEncoded(farWestLongitude, southLatitude));
        around.add(createTagEncoded(eastLongitude, southLatitude));
        around.add(createTagEncoded(farEastLongitude, southLatitude));

        double farSouthLatitude = southLatitude - 0.1;
        around.add(createTagEncoded(longitude, farSouthLatitude));
        around.add(createTagEncoded(westLongitude, farSouthLatitude));
        around.add(createTagEncoded(farWestLongitude, farSouthLatitude));
        around.add(createTagEncoded(eastLongitude, farSouthLatitude));
        around.add(createTagEncoded(farEastLongitude, farSouthLatitude));

        return around;
    }
}
