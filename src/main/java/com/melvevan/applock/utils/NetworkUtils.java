/*
 * Both checks go through getActiveNetworkInfo, which returns null for a null context or a missing
 * service, and both treat a null result as false. They differ only in the state they test:
 * connected versus available.
 */
package com.melvevan.applock.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvevan.applock.BaseApplication;

/**
 * Connectivity checks through ConnectivityManager.
 */
public class NetworkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isConnectInternet(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the application's active network is available.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo(BaseApplication.getInstance());
        return info != null && info.isAvailable();
    }

    /**
     * The service is looked up from the application context. With no active network the manager
     * returns null, and both checks then give false.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
