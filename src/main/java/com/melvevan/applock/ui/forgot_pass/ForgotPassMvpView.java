/*
 * Callbacks ForgotPassPresenter uses to open password setup, end the secondary-password flow, or
 * ask for a security email.
 */
package com.melvevan.applock.ui.forgot_pass;

import com.melvevan.applock.ui.base.BaseMvpView;

public interface ForgotPassMvpView extends BaseMvpView {

    void processToResetPass();

    void processToReset2ndPassword();

    void inputYourMail();
}
