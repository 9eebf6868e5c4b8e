/*
 * Callback contract receiving a single boolean network-connection result.
 */
package com.melvevan.applock.ui.base;

public interface BaseNetworkConnectResult {
    void onConnectNetwork(boolean isConnect);
}
