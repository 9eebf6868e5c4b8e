package com.melvevan.applock.utils;

import com.melvevan.applock.BaseApplication;

/**
 * Connectivity check for callers without a context, against the application.
 */
public class NetworkUtil {

    public static boolean isConnectInternet() {
        return NetworkUtils.isConnectInternet(BaseApplication.getInstance());
    }
}
