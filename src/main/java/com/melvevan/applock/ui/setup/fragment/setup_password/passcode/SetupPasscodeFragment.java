/*
 * Runs the passcode entry screen of setup. It builds the layout, creates and attaches its own
 * presenter, and forwards PasscodeView events to that presenter, which calls back into the view
 * methods here to change the status text, the length limit and the theme. The first entry is kept
 * and the user types it again. Only a matching second entry reaches the listener given through
 * setPasswordCheckListener. The views are looked up in onCreateView, so the methods that touch
 * them expect it to have run.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password.passcode;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.theme.PasscodeTheme;
import com.melvevan.applock.ui.custom.ScaledImageView;
import com.melvevan.applock.ui.custom.passcode.OnPasswordListener;
import com.melvevan.applock.ui.custom.passcode.PasscodeStatusView;
import com.melvevan.applock.ui.custom.passcode.PasscodeView;
import com.melvevan.applock.ui.setup.fragment.setup_password.BaseSetupPasswordFragment;
import com.melvevan.applock.ui.setup.fragment.setup_password.CheckAuthenUnlockListener;
import com.melvevan.applock.ui.setup.fragment.setup_password.SetupPasswordFragment;

import timber.log.Timber;

public class SetupPasscodeFragment extends BaseSetupPasswordFragment implements SetupPasscodeMvpView, OnPasswordListener {
    /**
     * May stay null, in which case a matching passcode goes nowhere.
     */
    public CheckAuthenUnlockListener mPasswordCheckListener;
    public SetupPasscodePresenter mPresenter;

    public PasscodeView mPasscodeView;

    public PasscodeStatusView mPasscodeStatusView;

    public ScaledImageView mImgDefaultIcon;


    private void initListener() {
        mPasscodeView.addOnPasswordListener(this);
        mPasscodeView.setOnClickCancelListener(() -> mPresenter.onClickCancel());
    }

    private void initView(View view) {
        mPasscodeStatusView = view.findViewById(R.id.tv_state_setup_passcode);
        mPasscodeStatusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));

        mPasscodeView = view.findViewById(R.id.pv_setup_passcode);

        mImgDefaultIcon = view.findViewById(R.id.simg_setup_passcode_default_icon);
        mImgDefaultIcon.setVisibility(View.VISIBLE);

        mPasscodeView.setConfirmButtonVisible(true);
        mPasscodeStatusView.setIsSettingUpPassword(true);
        mPasscodeStatusView.setupWithPassCodeView(mPasscodeView);
    }

    private void setupStateText(PasscodeTheme passcodeTheme) {
        // The theme gives a colour resource id, which is resolved to a colour value here before
        // the colour and the theme go to the status view.
        mPasscodeStatusView.setTextColor(getResources().getColor(passcodeTheme.getTextColor()));
        mPasscodeStatusView.setTheme(passcodeTheme);
    }

    @Override
    public int getCurrentState() {
        return mPresenter.getCurrentState();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_passcode, container, false);
        // Order matters: the presenter must exist before the listeners that call it, and the views
        // must be found before initData, which may call setPassTheme on them.
        mPresenter = new SetupPasscodePresenter();
        mPresenter.attachView(this);
        initView(view);
        initListener();
        mPresenter.initData();
        return view;
    }

    @Override
    public void onPasscodeConfirmed(String passcode) {
        if (mPasswordCheckListener != null) {
            mPasswordCheckListener.onPasswordConfirmed(passcode);
        }
    }

    @Override
    public void onPasscodeNotMatched() {
        // Shown when the second entry differs; the presenter stays in its confirm step, so the
        // next entry is checked against the same first entry.
        mPasscodeStatusView.setText(getText(R.string.passcode_not_match));
        mPasscodeStatusView.setTextColor(getResources().getColor(R.color.red));
        // The length limit is read before reset and written back after it, so the retry keeps the
        // limit that switchToConfirmingState set from the first entry, whatever reset does to it.
        int tmpCount = mPasscodeView.getMaxLength();
        mPasscodeView.reset();
        mPasscodeView.setMaxLength(tmpCount);
    }

    @Override
    public void onPasswordDetected(String passcode) {
        mPresenter.onPasscodeDetected(passcode);
    }

    @Override
    public void onPasswordInput(int index) {
    }

    @Override
    public void onPasswordStart() {
        mPresenter.onPasscodeStart();
    }

    @Override
    public void onRefresh() {
        // The presenter only exists once onCreateView has run, so a refresh before that does
        // nothing.
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Override
    public void refreshLayout() {
        mPasscodeStatusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));
        mPasscodeView.reset();
        mPasscodeView.setMaxLength(0);
    }

    @Override
    public void setDefaultIconVisibility(boolean visible) {
        if (mImgDefaultIcon != null) {
            mImgDefaultIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            // The icon is found in initView. Until then, a 500 ms timer checks every 50 ms and
            // applies the visibility once the field is set. If the field is still null when the
            // timer ends, nothing changes.
            new CountDownTimer(500, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mImgDefaultIcon != null) {
                        mImgDefaultIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                        // onFinish has an empty body, so this call does not stop the timer, and
                        // later ticks set the same visibility again.
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }
    }

    @Override
    public void setPassTheme(PasscodeTheme passcodeTheme) {
        // Reached from the presenter's initData, only when the app setup status is set and the
        // selected theme has the passcode style.
        mPasscodeView.setTheme(passcodeTheme);
        setupStateText(passcodeTheme);
    }

    @Override
    public void setPasswordCheckListener(CheckAuthenUnlockListener checkListener) {
        mPasswordCheckListener = checkListener;
    }

    @Override
    public void switchToConfirmingState(String confirmPassword) {
        mPasscodeStatusView.setText(getText(R.string.enter_passcode_again));
        // The limit is the number of comma-separated pieces in the first entry: "1,2,3,4" splits
        // into 4 parts, giving setMaxLength(4), and a string without commas counts as 1.
        int codeLength = confirmPassword.split(",").length;
        Timber.w("switchToConfirmingState: %s", codeLength);
        mPasscodeView.reset();
        mPasscodeView.setMaxLength(codeLength);
    }

    @Override
    public void updateStateText(int state) {
        // The initializing and confirming states match the presenter's configure and confirm
        // states; any other value, such as STATE_NONE sent when input starts, clears the text.
        if (state == SetupPasswordFragment.STATE_INITIALIZING) {
            mPasscodeStatusView.setText(getString(R.string.enter_passcode) + "\n" + getString(R.string.passcode_4_12_digits));
        } else if (state == SetupPasswordFragment.STATE_CONFIRMING) {
            mPasscodeStatusView.setText(getText(R.string.enter_passcode_again));
        } else {
            mPasscodeStatusView.setText("");
        }
    }
}
