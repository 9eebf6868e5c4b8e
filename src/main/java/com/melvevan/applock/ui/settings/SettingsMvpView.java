/*
 * Declares the settings actions a presenter can ask its view to carry out.
 */
package com.melvevan.applock.ui.settings;

import com.melvevan.applock.ui.base.BaseMvpView;

public interface SettingsMvpView extends BaseMvpView {
    void rateApp();
    void shareApp();
    void enableAppLock(boolean isChecked);
    void changeSecurityMail();
    void changePassword();
}
