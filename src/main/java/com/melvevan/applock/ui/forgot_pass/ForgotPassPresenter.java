/*
 * Logic of the forgot-password screen. sendVerifyCode checks connectivity and a saved restore
 * email, makes a code, stores it through ForgotPassModel, then sends it with the email to the
 * forgot-password API. onClickResetPassword compares the typed code with the stored one and uses
 * the launching intent to pick the next step. attachView and setIntent must come before these
 * calls, since getMvpView and mIntent are dereferenced.
 */
package com.melvevan.applock.ui.forgot_pass;

import android.content.Intent;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.ErrorObj;
import com.melvevan.applock.data.network.APIHelper;
import com.melvevan.applock.data.network.core.APIListener;
import com.melvevan.applock.data.network.response.ResponseForgotPass;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BasePresenter;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.NetworkUtils;
import com.melvevan.applock.utils.ThemeHelper;
import com.melvevan.applock.utils.ToastUtils;

import java.security.SecureRandom;

import timber.log.Timber;

public class ForgotPassPresenter extends BasePresenter<ForgotPassMvpView> {

    public static final int VERIFY_CODE_LENGTH = 6;

    public Intent mIntent;

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    /**
     * generate a random 6's length verification code
     * @return String
     */
    private String getRandomCode() {
        // Each of the six characters is one hex digit, 0 to 9 or a to f, from Character.forDigit
        // with radix 16; for example "3fa07c".
        SecureRandom random = new SecureRandom();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < VERIFY_CODE_LENGTH; i++) {
            code.append(Character.forDigit(random.nextInt(16), 16));
        }
        return code.toString();
    }

    public void sendVerifyCode() {

        // Both checks must pass; otherwise only a toast is shown.
        if (NetworkUtils.isConnectInternet(getMvpView().getContext()) && NetworkUtils.isNetworkAvailable()) {
            String restoreEmail = PreferenceHelper.getRestoreEmail();
            // A missing or empty email opens the dialog instead of sending anything.
            if (restoreEmail == null || restoreEmail.equals("")) {
                getMvpView().inputYourMail();
            } else {
                if (restoreEmail.equals("")) {
                    ToastUtils.show(R.string.there_is_no_security_mail);
                    return;
                }

                String verifyCode = getRandomCode();
                // Each send replaces the previously stored code, so only the latest emailed code
                // is accepted.
                ForgotPassModel.saveVerifyCode(verifyCode);

                forgotPassViaApi(restoreEmail, verifyCode);
            }
        } else {
            ToastUtils.show(R.string.msg_please_check_internet_connect);
        }
    }

    public void forgotPassViaApi(String restoreEmail, String verifyCode) {
        // The progress dialog shown here is dismissed in both the success and the failure
        // callback.
        AppUtils.showProgress(getMvpView().getContext(), getString(R.string.status_please_waiting));

        APIHelper.getInstance().forgotPassword(Constants.DEFAULT_PACKAGE_NAME, restoreEmail, verifyCode,
                new APIListener<ResponseForgotPass>() {

                    @Override
                    public void onSuccess(ResponseForgotPass responseObj, String... message) {
                        Timber.d("onClickResetPassword %s", responseObj.getResponseCode());
                        AppUtils.dismissProgress();
                        // Only ERROR_CODE_SUCCESS counts as sent; any other response code shows
                        // the retry message.
                        if (Constants.ERROR_CODE_SUCCESS.equals(responseObj.getResponseCode())) {
                            ToastUtils.show(R.string.reset_pass_confirm_sent_email);
                        } else {
                            ToastUtils.show(R.string.please_try_again);
                        }
                    }

                    @Override
                    public void onFailure(ErrorObj errorObj) {
                        Timber.d("onClickSendVerifyCode %s", errorObj.getErrorMsg());
                        AppUtils.dismissProgress();
                        ToastUtils.show(R.string.please_try_again);
                    }
                });
    }

    public void onClickResetPassword(String codeResetPassword) {
        String curVerifyCode = ForgotPassModel.getVerifyCode();
        // The match ignores case, so "3FA07C" matches "3fa07c". getVerifyCode may return "" after
        // expiry, or null when nothing was saved, and null never matches.
        if (codeResetPassword != null && codeResetPassword.equalsIgnoreCase(curVerifyCode)) {
            resetPassword();
            return;
        }
        ToastUtils.show(R.string.reset_code_not_correct);
    }

    private void processToSetupPassword() {
        // The current theme style is saved before the view opens password setup.
        PreferenceHelper.setCurrentThemeStyle(ThemeHelper.getInstance().getCurrentTheme().getStyle());
        getMvpView().processToResetPass();
    }

    private void resetPassword() {
        // Only the presence of the extra is checked, not its value.
        if (mIntent.hasExtra(Constants.EXTRA_FORGOT_SECONDARY_PASSWORD)) {
            getMvpView().processToReset2ndPassword();
        } else {
            processToSetupPassword();
        }
    }
}
