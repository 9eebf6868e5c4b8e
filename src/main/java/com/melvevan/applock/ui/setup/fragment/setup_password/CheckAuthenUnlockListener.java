/*
 * Callbacks a setup page uses to report forgot password, success, a wrong entry, a confirmed
 * password or back navigation.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password;

public interface CheckAuthenUnlockListener {
    void forgotPassword();

    void onAuthenSuccess();

    void onPasswordNotCorrect(String password);

    void onPasswordConfirmed(String password);

    void onBackToPrevious();
}
