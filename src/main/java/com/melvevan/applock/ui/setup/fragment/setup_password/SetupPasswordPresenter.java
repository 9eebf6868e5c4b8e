/*
 * Drives the setup-password view. It chooses the first page to show, saves a confirmed password
 * together with its type before advancing, and decides whether a back press is consumed.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password;

import android.content.Intent;

import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BasePresenter;
import com.melvevan.applock.ui.base.BaseTheme;
import com.melvevan.applock.utils.DialogUtils;
import com.melvevan.applock.utils.ThemeHelper;

import timber.log.Timber;

public class SetupPasswordPresenter<T extends BaseTheme> extends BasePresenter<SetupPasswordMvpView> {

    public Intent activityIntent;

    /**
     * Before setup is complete the pattern page is always shown. After that, the selected theme's
     * style picks the page, and any style other than pattern falls to passcode.
     */
    public void initData() {
        if (!PreferenceHelper.getAppSetupStatus()) {
            getMvpView().showPatternUnlock();
        } else {
            if (ThemeHelper.getInstance().getSelectedTheme().getStyle() == BaseTheme.TYPE_PATTERN)
                getMvpView().showPatternUnlock();
            else
                getMvpView().showPasscodeUnlock();
        }
    }

    public void setIntent(Intent intent) {
        this.activityIntent = intent;
    }

    /**
     * The type is read from the visible page before saving, so the stored style matches where the
     * password was entered; the style and password are both saved before the next step starts.
     */
    public void onPasswordConfirmed(String password) {
        Timber.i(new StringBuilder("onPasswordConfirmed ").append(getMvpView().getPasswordType()).toString());
        PreferenceHelper.setCurrentThemeStyle(getMvpView().getPasswordType());
        PreferenceHelper.saveLockedPassword(password);
        gotoNextStep();
    }

    /**
     * While confirming, back opens an exit dialog whose positive action finishes the activity, and
     * true is returned to consume the press. Every other state returns false so the caller handles
     * back normally.
     */
    public boolean handleBackPressed(int currentState) {

        switch (currentState) {
            case SetupPasswordFragment.STATE_CONFIRMING:
                DialogUtils.showConfirmDialog(getMvpView().getContext(),
                        R.string.confirm_exit_setup_pass,
                        (dialog, which) -> getMvpView().finishActivity(),
                        null);
                return true;
            case SetupPasswordFragment.STATE_INITIALIZING:
            default:
                break;
        }

        return false;
    }

    private void gotoNextStep() {
        getMvpView().goToNextStep();
    }

}
