/*
 * Dialog fragment base whose dismiss waits 150 ms, then runs the real dismiss and notifies an
 * optional DialogListener.
 */
package com.melvevan.applock.ui.base;

import android.os.Handler;

import com.melvevan.applock.ui.custom.dialog.NoTitleDialogFragment;

public class BaseDialogFragment extends NoTitleDialogFragment {

    public DialogListener dialogListener;

    @Override
    public void dismiss() {
        // The Handler binds to the calling thread's looper, so dismiss must be called from a
        // looper thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseDialogFragment.super.dismiss();
                if (dialogListener != null) {
                    dialogListener.onDialogDismiss();
                }
            }
        }, 150L);
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }


    /**
     * Each callback defaults to a no-op, so listeners override only what they need; this class
     * itself calls only onDialogDismiss.
     */
    public abstract static class DialogListener {
        public void onDialogDismiss() {

        }

        public void onClickConfirm() {

        }

        public void onClickCancel() {

        }

    }

}
