package com.lorbera.lorbera.time;

public class TimeU {

    public static long getCurrTimeInMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrTimeInMillisPlus(long millis) {
        return getCurrTimeInMillis() + millis;
    }

    /**
     * Milliseconds from the first time to the second.
     */
    public static long diff(long from, long to) {
        return to - from;
    }
}
