package com.lorbera.lorbera.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateConverterU {

    public static String getHourMinute(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
    }

    /**
     * Used as a database key, so it holds no spaces and none of the characters a key may not hold.
     */
    public static String getDateHourMinuteWithoutSpace(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd_HH:mm", Locale.US).format(new Date(millis));
    }
}
