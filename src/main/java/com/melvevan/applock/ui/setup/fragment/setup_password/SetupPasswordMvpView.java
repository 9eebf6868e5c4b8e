/*
 * Operations the setup-password presenter calls on its view: choose the pattern or passcode page,
 * report which is shown, hide the toggle, leave, or advance.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password;

import com.melvevan.applock.ui.base.BaseMvpView;

public interface SetupPasswordMvpView extends BaseMvpView {
    void showPatternUnlock();
    void showPasscodeUnlock();
    int getPasswordType();
    void hideFirstSetupIcons(boolean isShowed);
    void finishActivity();
    void goToHomeScreen();
    void goToNextStep();
}
