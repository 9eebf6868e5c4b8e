package com.melvevan.applock.utils;

import java.text.SimpleDateFormat;

public class TimeSpan {

    /**
     * Converts seconds to milliseconds
     */
    public static long fromSeconds(int sep) {
        // Multiplies in int before widening. Results overflow past 2,147,483 seconds, which is
        // about 596 hours via fromHours.
        return sep * 1000;
    }
    public static long fromMinutes(int sep) {
        return fromSeconds(sep*60);
    }

    public static long fromHours(int sep) {
        return fromMinutes(sep*60);
    }

    public static String formatDate(long millis) {
        // 0 stands for no time and yields an empty string.
        if (millis == 0) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy hh:mm a");
        return dateFormat.format(millis);
    }
}
