package com.lorbera.lorbera.firebase;

/**
 * A location fix as stored in preferences (JSON through Gson) and in the database. Gson writes the
 * fields in this order: LastLocationPersisterU compares the JSON only from character 108 on, so
 * the fields that change with every fix come first and the coordinates last.
 */
public class SerializableLocation {

    private boolean complete;
    private boolean fromMockProvider;
    private String provider;
    private long time;
    private float accuracy;
    private double altitude;
    private float bearing;
    private double latitude;
    private double longitude;

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setFromMockProvider(boolean fromMockProvider) {
        this.fromMockProvider = fromMockProvider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
