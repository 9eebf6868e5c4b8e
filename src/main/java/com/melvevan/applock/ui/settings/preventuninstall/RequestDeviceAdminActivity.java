/*
 * Transparent activity that toggles the prevent-uninstall protection. If the app's device admin is
 * active, it removes it and clears the preference at once. Otherwise it opens the system
 * activation screen and sets the preference only when the user accepts. It always finishes after
 * one pass, either right away or once the activation result arrives.
 */
package com.melvevan.applock.ui.settings.preventuninstall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;

import timber.log.Timber;

public class RequestDeviceAdminActivity extends Activity {
    public PolicyManager policyManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_full_transparent);
        this.policyManager = PolicyManager.getInstance();
        Timber.d("RequestDeviceAdminActivity onCreate");
        if (this.policyManager.isAdminActive(this)) {
            this.disableDeviceAdmin();
        } else {
            PolicyManager.getInstance().requestDeviceAdmin(this);
        }
    }

    private void disableDeviceAdmin() {
        this.policyManager.disableAdmin(this);
        // The preference is cleared even if removal failed, because disableAdmin swallows its
        // errors.
        PreferenceHelper.setPreventUninstallApp(false);
        this.finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Timber.d("RequestDeviceAdminActivity onActivityResult: "+requestCode+" "+resultCode);
        // A cancelled screen or any other request code leaves the preference unchanged.
        if (resultCode == RESULT_OK && requestCode == PolicyManager.REQUEST_CODE_ENABLE_DEVICE_ADMIN) {
            PreferenceHelper.setPreventUninstallApp(true);
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Reached on every result, so the transparent activity never stays on screen after the
        // system screen closes.
        finish();
    }

    public RequestDeviceAdminActivity() {
    }

}
