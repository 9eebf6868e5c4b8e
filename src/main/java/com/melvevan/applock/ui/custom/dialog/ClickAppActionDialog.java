/*
 * The dialog is built only through newInstance, which stores the package name and the locked flag
 * as arguments that onCreateView reads back. The view shows the app's icon and label from
 * PackageManager and hands both actions to the listener the caller sets. Neither action changes
 * the lock itself: the dialog only reports the package name.
 */
package com.melvevan.applock.ui.custom.dialog;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvevan.applock.R;

/**
 * Actions on one app of the list: open it, or lock / unlock it (the label follows whether it is
 * locked now). The lock action closes the dialog; the listener closes it after opening the app.
 */
public class ClickAppActionDialog extends NoTitleDialogFragment {
    public static final String EXTRA_PACKAGE_NAME = "EXTRA_PACKAGE_NAME";
    public static final String EXTRA_IS_LOCKED = "EXTRA_IS_LOCKED";

    /**
     * This is a plain field set through setItfClickAppListener. While it is null, neither button
     * reaches a listener, though the lock button still closes the dialog.
     */
    public ItfClickAppListener mListener;

    public static ClickAppActionDialog newInstance(String packageName, boolean isLocked) {
        ClickAppActionDialog dialog = new ClickAppActionDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_PACKAGE_NAME, packageName);
        args.putBoolean(EXTRA_IS_LOCKED, isLocked);
        dialog.setArguments(args);
        return dialog;
    }

    public void setItfClickAppListener(ItfClickAppListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_click_app_action, container, false);
        // getArguments() is non-null only when the dialog came from newInstance.
        String packageName = getArguments().getString(EXTRA_PACKAGE_NAME);
        // The locked flag is read once, so the label does not follow a lock change made while the
        // dialog is open.
        boolean isLocked = getArguments().getBoolean(EXTRA_IS_LOCKED);

        PackageManager pm = inflater.getContext().getPackageManager();
        // If the package is not installed, getApplicationInfo throws, the label falls back to the
        // raw package name and the icon keeps whatever the layout sets.
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            ((ImageView) view.findViewById(R.id.img_app_icon)).setImageDrawable(pm.getApplicationIcon(info));
            ((TextView) view.findViewById(R.id.tv_name)).setText(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(packageName);
        }

        TextView tvLock = view.findViewById(R.id.tv_lock_app);
        // The label offers the opposite of the state passed in: a locked app shows "Unlock app".
        tvLock.setText(isLocked ? "Unlock app" : "Lock app");
        tvLock.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLockUnlockApp(packageName);
            }
            dismiss();
        });
        view.findViewById(R.id.btn_open_it).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.openThisApp(packageName);
            }
        });
        return view;
    }

    public interface ItfClickAppListener {
        void openThisApp(String packageName);

        void onLockUnlockApp(String packageName);
    }
}
