package com.melvevan.applock.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device admin, which PolicyManager activates so the app cannot be uninstalled while it
 * is active; the platform's default handling is enough.
 */
public class SampleDeviceAdminReceiver extends DeviceAdminReceiver {
}
