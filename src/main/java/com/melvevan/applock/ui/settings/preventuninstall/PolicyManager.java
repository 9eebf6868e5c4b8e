/*
 * Wraps the platform device policy service so that the app's admin receiver can be checked,
 * activated through the system consent screen, or deactivated. One shared instance caches the
 * receiver's component name and the policy service on first use. Every later call reuses them,
 * whatever context it passes. Activation goes through requestDeviceAdmin, which first marks
 * AppCheckServices as showing the admin screen and then launches it. It waits for a result only
 * when the caller is an Activity.
 */
package com.melvevan.applock.ui.settings.preventuninstall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.melvevan.applock.R;
import com.melvevan.applock.receiver.SampleDeviceAdminReceiver;
import com.melvevan.applock.service.AppCheckServices;

import timber.log.Timber;

public class PolicyManager {

    /**
     * Shared instance, created on the first getInstance call; the lint suppression covers the
     * system service it caches.
     */
    @SuppressLint("StaticFieldLeak")
    public static PolicyManager instance = null;
    public ComponentName adminComponent;
    public DevicePolicyManager mDevicePolicyManager;

    /**
     * Request code passed to startActivityForResult; RequestDeviceAdminActivity matches it in
     * onActivityResult to detect a successful activation.
     */
    public static final int REQUEST_CODE_ENABLE_DEVICE_ADMIN = 100;

    public static PolicyManager getInstance() {
        if (instance == null) {
            instance = new PolicyManager();
        }
        return instance;
    }

    private ComponentName getAdminComponent(Context context) {
        if (adminComponent == null) {
            adminComponent = new ComponentName(context, SampleDeviceAdminReceiver.class);
        }
        return adminComponent;
    }

    private DevicePolicyManager getDevicePolicyManager(Context context) {
        if (mDevicePolicyManager == null) {
            // Taken from the application context so the cached service does not hold on to the
            // first caller's Activity.
            mDevicePolicyManager = (DevicePolicyManager) context.getApplicationContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        }
        return mDevicePolicyManager;
    }

    public void disableAdmin(Context context) {
        try {
            // Any exception is logged and swallowed, so callers cannot tell whether the admin was
            // actually removed.
            getDevicePolicyManager(context).removeActiveAdmin(getAdminComponent(context));
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    public boolean isAdminActive(Context context) {
        return getDevicePolicyManager(context).isAdminActive(getAdminComponent(context));
    }

    public void requestDeviceAdmin(final Context context) {
        // A null context returns at once, and an admin that is already active also makes the call
        // do nothing.
        if (context == null) return;
        if (!isAdminActive(context)) {
            // Set before the launch so the lock service knows the system admin screen is in front;
            // nothing in this class resets it.
            AppCheckServices.setIsDeviceAdminScreenShowing(true);
            final Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getAdminComponent(context));
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, context.getString(R.string.active_device_admin_explanation));
            // Only an Activity can receive the result; from any other context the screen starts
            // in a new task and the outcome is not reported back.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ENABLE_DEVICE_ADMIN);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
