/*
 * Builds and shows alert dialogs and dialog fragments. The confirm helpers create AlertDialogs
 * with OK and Cancel buttons from string resources. The fragment helpers run one
 * FragmentTransaction that drops any earlier fragment under the same tag before showing the new
 * one, so these calls add at most one dialog per tag.
 */
package com.melvevan.applock.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melvevan.applock.R;

public class DialogUtils {
    /**
     * Returns an unshown builder themed with the AlertDialogDanger style; the caller adds the
     * content and calls show.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context) {
        return new AlertDialog.Builder(new ContextThemeWrapper(context,
                R.style.AlertDialogDanger));
    }

    public static void showConfirmDialog(Context context,
                                         int msgResId,
                                         DialogInterface.OnClickListener okListener) {
        // A null cancel listener still dismisses the dialog, since AlertDialog buttons dismiss on
        // click.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(msgResId))
                .setPositiveButton(R.string.action_ok, okListener)
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    public static void showConfirmDialog(Context context,
                                         int msgResId,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(msgResId))
                .setPositiveButton(R.string.action_ok, okListener)
                .setNegativeButton(R.string.action_cancel, cancelListener)
                .show();
    }

    public static void showDialogFragment(Context context, DialogFragment dialogFragment, String tag) {
        // Any other Context is ignored and nothing is shown.
        if (context instanceof AppCompatActivity) {
            showDialogFragment((AppCompatActivity) context, dialogFragment, tag);
        }
    }

    public static void showDialogFragment(AppCompatActivity context, DialogFragment dialogFragment, String tag) {
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        Fragment prev = context.getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding to the back stack lets Back pop the transaction; show() commits it together with
        // the removal.
        ft.addToBackStack(null);

        dialogFragment.show(ft, tag);
    }
}
