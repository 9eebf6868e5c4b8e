/*
 * Shows short toasts. The two show methods keep one toast in the shared mToast and cancel the
 * previous one first, so quick successive messages replace each other. showToast uses the caller's
 * context, is not tracked and sits near the center of the screen.
 */
package com.melvevan.applock.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.melvevan.applock.BaseApplication;

import timber.log.Timber;

public class ToastUtils {
    public static Toast mToast;

    public static void cancelPreviousToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }


    public static void show(CharSequence cs) {
        cancelPreviousToast();
        // The application instance serves as context, so no activity is needed.
        mToast = Toast.makeText(BaseApplication.getInstance(),cs, Toast.LENGTH_SHORT);
        mToast.show();
        Timber.d("%s", cs);
    }

    public static void showToast(Context context,String mess) {
        // Empty messages and a null context are dropped without showing anything.
        if(mess.isEmpty() || context == null) return;
        Toast toast = Toast.makeText(context,mess, Toast.LENGTH_SHORT);
        // Centered, then shifted 230 pixels down.
        toast.setGravity(Gravity.CENTER,0,230);
        toast.show();
    }


    public static void show(int id) {
        cancelPreviousToast();
        // Here id is a string resource id.
        mToast = Toast.makeText(BaseApplication.getInstance(),id, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
