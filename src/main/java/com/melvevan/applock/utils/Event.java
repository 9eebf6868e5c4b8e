package com.melvevan.applock.utils;

/**
 * Events passed around the app to signal lock and authentication state changes.
 */
public enum Event {
    /**
     * Sent when the uninstall protection feature is turned off.
     */
    OFF_PREVENT_UNINSTALL_APP, //tắt event tắt tính năng chống gỡ app
    APPS_LOCKED_CHANGED,
    ENABLE_APP_LOCK,
    /**
     * Sent when fingerprint authentication succeeds.
     */
    FINGER_AUTH_SUCCESS //tắt event vân tay xác thực thành công
}
