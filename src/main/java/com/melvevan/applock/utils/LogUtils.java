package com.melvevan.applock.utils;

import android.util.Log;

/**
 * Debug and error logging under one tag; the parts of a message are joined with spaces.
 */
public class LogUtils {
    public static final String TAG = "AppLock";

    public static void logD(Object... messages) {
        Log.d(TAG, join(messages));
    }

    public static void logE(Object... messages) {
        Log.e(TAG, join(messages));
    }

    private static String join(Object... messages) {
        StringBuilder builder = new StringBuilder();
        for (Object message : messages) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(message);
        }
        return builder.toString();
    }
}
