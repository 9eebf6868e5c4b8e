/*
 * Converts whole seconds, minutes or hours to milliseconds and formats a millisecond time as a
 * local date string.
 */
package com.melvevan.applock.utils;

import java.text.SimpleDateFormat;

public class TimeSpan {

    /**
     * Converts seconds to milliseconds
     */
    public static long fromSeconds(int seconds) {
        return seconds * 1000;
    }
    public static long fromMinutes(int minutes) {
        return fromSeconds(minutes*60);
    }

    public static long fromHours(int hours) {
        // Example: fromHours(2) calls fromMinutes(120), then fromSeconds(7200), giving 7200000.
        return fromMinutes(hours*60);
    }

    public static String formatDate(long millis) {
        // Zero is taken as no time and gives an empty string.
        if (millis == 0) {
            return "";
        }
        // hh is the 12-hour field with a for AM or PM, in the default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy hh:mm a");
        return dateFormat.format(millis);
    }
}
