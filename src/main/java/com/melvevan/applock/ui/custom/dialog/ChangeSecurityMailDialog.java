package com.melvevan.applock.ui.custom.dialog;

import com.melvevan.applock.ui.base.BaseDialog;

/** Holds the listener for a change of the security mail, which MainActivity implements. */
public class ChangeSecurityMailDialog extends BaseDialog {

    public interface ChangeSecurityMailListener {
        void changeMail(String mail);
    }
}
