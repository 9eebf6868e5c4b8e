/*
 * Keeps at most one modal loading dialog on screen, held in a shared static field. showProgress
 * dismisses any earlier dialog before building a new one for the given context.
 * dismissCurrentProgress hides the dialog and clears the field, even when dismissing throws.
 */
package com.melvevan.applock.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.melvevan.applock.R;

public class ProgressUtils {
    public static ProgressDialog progressDialog;

    public static void dismissCurrentProgress() {
        if (progressDialog != null) {
            try {
                // The dialog is dismissed only while it is showing; any exception is logged and
                // the field is still cleared below.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    public static void showProgress(Context context, String message) {
        try {
            dismissCurrentProgress();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            // Back and outside touches cannot close it; only dismissCurrentProgress or a later
            // showProgress removes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            LogUtils.logE("Utils showProgress failed ", e.getMessage());
            e.printStackTrace();
        }
    }

    public static void showProgress(Context context) {
        showProgress(context, context.getString(R.string.msg_loading));
    }
}
