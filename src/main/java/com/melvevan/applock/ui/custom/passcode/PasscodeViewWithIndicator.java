/*
 * Combines a PasscodeView with a PasscodeStatusView, plus a locked-app icon, a fingerprint hint
 * and a forgot-password button, all from one inflated layout. The status view is tied to the
 * keypad, and cancel on the keypad also resets the status indicator through this class's
 * onClickCancel. Password length and theme are passed to both child views so they stay in step.
 * The fingerprint hint changes according to whether fingerprint use is enabled.
 */
package com.melvevan.applock.ui.custom.passcode;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.theme.PasscodeTheme;
import com.melvevan.applock.ui.setup.fragment.setup_password.CheckAuthenUnlockListener;
import com.melvevan.applock.utils.AppUtils;

public class PasscodeViewWithIndicator extends RelativeLayout implements PasscodeView.OnClickCancelListener {

    public PasscodeView passcodeView;

    public PasscodeStatusView statusView;

    public ImageView iconAppLocked, fingerprintIcon;

    public TextView tvFingerprintGuide;

    public Button btnForgotPass;

    public CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;

    public boolean isAlwaysHideIconAndBtnForgotPass = false;

    public PasscodeViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initListener();
    }

    private void init() {

        // inflateLayout is called from the constructor and can be overridden. The layout it
        // returns must contain every id looked up below.
        View view = inflateLayout();
        passcodeView = view.findViewById(R.id.passcode_view_passcode_view_with_indicator);

        statusView = view.findViewById(R.id.passcode_status_view);
        statusView.setupWithPassCodeView(passcodeView);
        // Empty text makes the status view show its indicator rather than a message.
        statusView.setText("");

        iconAppLocked = view.findViewById(R.id.imv_app_locked);
        tvFingerprintGuide = view.findViewById(R.id.tv_guide_finger_print);
        fingerprintIcon = view.findViewById(R.id.img_fingerprint_icon);
        // Without fingerprint use, the guide shows the PIN-only message and the icon is removed
        // from the layout.
        if (!AppUtils.isEnableUseFingerPrint(getContext())) {
            tvFingerprintGuide.setText(getResources().getString(R.string.only_pin_msg));
            fingerprintIcon.setVisibility(View.GONE);
        }
        btnForgotPass = view.findViewById(R.id.btn_forgot_pass);
        btnForgotPass.setPaintFlags(btnForgotPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnForgotPass.setOnClickListener(v -> {
            // Taps do nothing until setOnPasswordCheckListener supplies a listener.
            if (mOnCheckAuthenUnlockListener != null) {
                mOnCheckAuthenUnlockListener.forgotPassword();
            }
        });
    }

    public View inflateLayout() {
        return LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_passcode_with_indicator, this);
    }

    private void initListener() {
        passcodeView.setOnClickCancelListener(this);
    }

    public View getIconAppLocked() {
        return iconAppLocked;
    }

    @Override
    public void onClickCancel() {
        // PasscodeView has already cleared its digits before calling this, so only the indicator
        // needs resetting.
        statusView.reset();
    }

    public void resetToDefault() {
        passcodeView.reset();
        statusView.reset();
    }

    public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHideIconAndBtnForgotPass) {
        isAlwaysHideIconAndBtnForgotPass = alwaysHideIconAndBtnForgotPass;
        // Passing false only clears the flag; it does not make the icon or the button visible
        // again.
        if (isAlwaysHideIconAndBtnForgotPass) {
            if (iconAppLocked != null) {
                iconAppLocked.setVisibility(View.INVISIBLE);
            }
            if (btnForgotPass != null) {
                btnForgotPass.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setConfirmButtonVisible(boolean visible) {
        passcodeView.setConfirmButtonVisible(visible);
    }

    public void setFingerGuideVisible(boolean visible) {
        tvFingerprintGuide.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @param length -Max Length of password
     */
    public void setPasswordLength(int length) {
        // The keypad and the indicator must agree on the length, or the dots and the automatic
        // submit fall out of step.
        passcodeView.setMaxLength(length);
        statusView.setLength(length);
    }

    public void setTextAndColorForBtnForgotPass(int color, String title) {
        btnForgotPass.setTextColor(color);
        btnForgotPass.setText(title);
    }

    public void setTextBtnForgotPass(String title) {
        btnForgotPass.setText(title);
    }

    public void setTheme(PasscodeTheme theme) {
        passcodeView.setTheme(theme);
        statusView.setTheme(theme);
    }

    /**
     * @param isShow -show the btnForgotPass
     */
    public void showBtnForgotPass(boolean isShow) {
        // The always-hide flag takes precedence over isShow.
        if (isAlwaysHideIconAndBtnForgotPass) {
            btnForgotPass.setVisibility(View.INVISIBLE);
            return;
        }
        btnForgotPass.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        // With fingerprint enabled, the guide and the button swap visibility: showing the button
        // hides the guide. Without fingerprint, the guide keeps its PIN-only state.
        if (AppUtils.isEnableUseFingerPrint(getContext())) {
            tvFingerprintGuide.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setIconAppLocked(Drawable drawable) {
        iconAppLocked.setImageDrawable(drawable);
    }

    public void setOnPasswordListener(OnPasswordListener listener) {
        // Despite the name, this adds to the keypad's listener list, so two calls leave both
        // listeners registered.
        passcodeView.addOnPasswordListener(listener);
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener onPasswordCheckListener) {
        mOnCheckAuthenUnlockListener = onPasswordCheckListener;
    }
}
