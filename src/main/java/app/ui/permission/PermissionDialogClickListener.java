/*
 * Button handler for a permission prompt dialog that closes the prompt and then starts the overlay
 * permission request from the given activity.
 */
package app.ui.permission;

import android.app.Activity;
import android.content.DialogInterface;

import com.melvevan.applock.utils.SystemWindowUtils;
import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is cancelled and the shared system-window dialog torn down before the request
        // starts, so neither stays over the permission screen it opens.
        dialogInterface.cancel();
        SystemWindowUtils.destroyDialog();
        FloatingPermissionCompat.get().apply(activity);
    }

    public PermissionDialogClickListener(Activity activity) {
        this.activity = activity;
    }
}
