/*
 * Routes the key events of any dialog that installs this shared, stateless listener to
 * NewInstalledAppReceiver, so the receiver decides what each key does.
 */
package app.ui.keys;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.melvevan.applock.receiver.NewInstalledAppReceiver;

/**
 * Stateless singleton; every key event is forwarded to NewInstalledAppReceiver.handleDialogKey.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public static final DialogKeyListener INSTANCE = new DialogKeyListener();

    private DialogKeyListener() {
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        NewInstalledAppReceiver.handleDialogKey(dialogInterface, keyCode, event);
        // Returning true marks every key as consumed, so the dialog's own handling, such as Back
        // closing it, never runs.
        return true;
    }
}
