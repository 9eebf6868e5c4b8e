/*
 * Lists the calls SetupPasscodePresenter makes on its view: the result of the two-step entry, the
 * status text for a state, a layout reset and a passcode theme.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password.passcode;

import com.melvevan.applock.data.model.theme.PasscodeTheme;
import com.melvevan.applock.ui.base.BaseMvpView;

public interface SetupPasscodeMvpView extends BaseMvpView {
    void onPasscodeConfirmed(String confirmPasscode);

    void onPasscodeNotMatched();

    void refreshLayout();

    void setPassTheme(PasscodeTheme theme);

    void switchToConfirmingState(String confirmPasscode);

    void updateStateText(int currentState);

}
