/*
 * Screen where a user who forgot the lock password asks for an emailed code and types it back to
 * go on. It builds a ForgotPassPresenter, gives it the launching intent, and passes the send and
 * reset taps to it. The presenter answers through the ForgotPassMvpView callbacks: open the
 * security-mail dialog, start ResetPassActivity, or return RESULT_OK. The launching intent's
 * EXTRA_OPEN_RESET_PASS_FROM_SERVICE flag is read twice: it is passed on to ResetPassActivity, and
 * it changes what the back key does.
 */
package com.melvevan.applock.ui.forgot_pass;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.custom.dialog.InputYourSecurityMailDialog;
import com.melvevan.applock.ui.custom.main.CustomViewToolbar;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.DialogUtils;
import com.melvevan.applock.utils.IntentConstants;
import com.melvevan.applock.utils.ToastUtils;

import timber.log.Timber;

public class ForgotPassActivity extends BaseActivity implements CustomViewToolbar.ItfToolbarClickListener,
        ForgotPassMvpView, TextView.OnEditorActionListener {

    @BindView(R.id.activity_forgot_pass)
    public View viewRoot;

    @BindView(R.id.edt_code_to_reset_pass)
    public EditText mEdtCodeToResetPass;

    public CustomViewToolbar mToolbar;

    public ForgotPassPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);

        mPresenter = new ForgotPassPresenter();
        mPresenter.attachView(this);

        // The presenter's resetPassword reads this intent for EXTRA_FORGOT_SECONDARY_PASSWORD, so
        // it must be set before any reset tap reaches the presenter.
        mPresenter.setIntent(getIntent());

        initView();

        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initListener() {
        mEdtCodeToResetPass.setOnEditorActionListener(this);
    }

    private void initView() {
        // Binding must run first, because the toolbar below is built on viewRoot and initListener
        // uses the bound EditText.
        ButterKnife.bind(this);
        mToolbar = new CustomViewToolbar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.forgot_password));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);

    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }

    /**
     * Takes a View so it can serve as a click handler; the view itself is not used.
     */
    public void onClickSendVerifyCode(View view) {
        mPresenter.sendVerifyCode();
    }

    /**
     * Also called from onEditorAction with a null view, which is fine since the view is never
     * read.
     */
    public void onClickResetPassword(View view) {
        String code = mEdtCodeToResetPass.getText().toString();
        // An empty entry stops here, so the presenter never compares an empty string with the
        // stored code.
        if (code.isEmpty()) {
            ToastUtils.show(getString(R.string.enter_reset_code));
            return;
        }

        mPresenter.onClickResetPassword(code);
    }

    @Override
    public void processToResetPass() {
        Intent intent = new Intent(this, ResetPassActivity.class);
        // Passing the flag on lets ResetPassActivity finish by returning to the locked app instead
        // of opening the main screen.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean(Constants.EXTRA_OPEN_RESET_PASS_FROM_SERVICE, false)) {
            intent.putExtra(Constants.EXTRA_OPEN_RESET_PASS_FROM_SERVICE, true);
        }
        startActivity(intent);
    }

    @Override
    public void processToReset2ndPassword() {
        // In the secondary-password flow this screen only reports success to its caller and
        // closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Done action submits; any other action returns false so the editor keeps its
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClickResetPassword(null);
            handled = true;
        }
        return handled;
    }

    @Override
    public void inputYourMail() {
        InputYourSecurityMailDialog dialog = InputYourSecurityMailDialog.newInstance();
        dialog.setItfYourSecurityMailListener(new InputYourSecurityMailDialog.ItfYourSecurityMailListener() {
            @Override
            public void changeMail(String email) {
                // Only the email is saved here; no code is sent, so the user taps send again
                // afterwards.
                PreferenceHelper.saveRestoreEmail(email);
                ToastUtils.show(R.string.msg_success);
            }
        });
        DialogUtils.showDialogFragment(this, dialog, InputYourSecurityMailDialog.TAG);
    }

    @Override
    public void onBackPressed() {
        // When opened from the service, the lock popup is requested and the task is moved back,
        // and the normal back handling below still runs.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean(Constants.EXTRA_OPEN_RESET_PASS_FROM_SERVICE, false)) {
            Timber.d("sendBroadcast INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP");
            sendBroadcast(new Intent(IntentConstants.INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP));
            moveTaskToBack(true);
        }
        super.onBackPressed();
    }
}
