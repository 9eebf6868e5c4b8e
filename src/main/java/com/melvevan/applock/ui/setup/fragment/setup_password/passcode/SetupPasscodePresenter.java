/*
 * Tracks the two-step passcode setup. The first detected entry is saved and the view switches to
 * confirming, and each later entry is compared with the saved one until refresh returns to the
 * first step. It also applies the selected passcode theme at start.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password.passcode;

import com.melvevan.applock.data.model.theme.PasscodeTheme;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BasePresenter;
import com.melvevan.applock.ui.base.BaseTheme;
import com.melvevan.applock.ui.setup.fragment.setup_password.SetupPasswordFragment;
import com.melvevan.applock.utils.ThemeHelper;

public class SetupPasscodePresenter<T extends BaseTheme> extends BasePresenter<SetupPasscodeMvpView> {
    private static final int STATE_CONFIGURE_PASSCODE = 1;
    private static final int STATE_CONFIRM_PASSCODE = 2;
    /**
     * Starts at configure. onPasscodeDetected moves it to confirm, and refresh moves it back.
     */
    public int mState = STATE_CONFIGURE_PASSCODE;
    public String mSavedPassword;

    private boolean isPasscodeMatched(String password) {
        // Exact string comparison; mSavedPassword is set in the same step that moves the state to
        // confirm.
        return mSavedPassword.equals(password);
    }

    public int getCurrentState() {
        return mState;
    }

    public void initData() {
        if (PreferenceHelper.getAppSetupStatus()) {
            BaseTheme theme = ThemeHelper.getInstance().getSelectedTheme();
            // style 1 is the passcode theme style
            if (theme.getStyle() == BaseTheme.TYPE_PASSCODE) {
                getMvpView().setPassTheme((PasscodeTheme) theme);
            }
        }
    }

    public void onClickCancel() {
        getMvpView().updateStateText(mState);
    }

    public void onPasscodeDetected(String passcode) {
        if (mState == STATE_CONFIGURE_PASSCODE) {
            // Saved before switchToConfirmingState, which reads the same string to set the confirm
            // length. A later mismatch leaves the state at confirm.
            mSavedPassword = passcode;
            getMvpView().switchToConfirmingState(mSavedPassword);
            mState = STATE_CONFIRM_PASSCODE;
        } else if (mState == STATE_CONFIRM_PASSCODE) {
            if (isPasscodeMatched(passcode)) {
                getMvpView().onPasscodeConfirmed(passcode);
            } else {
                getMvpView().onPasscodeNotMatched();
            }
        }
    }

    public void onPasscodeStart() {
        // Ignores mState, unlike onClickCancel.
        getMvpView().updateStateText(SetupPasswordFragment.STATE_NONE);
    }

    public void refresh() {
        mState = STATE_CONFIGURE_PASSCODE;
        getMvpView().refreshLayout();
    }
}
