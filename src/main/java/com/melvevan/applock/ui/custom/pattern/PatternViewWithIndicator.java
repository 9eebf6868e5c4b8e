/*
 * A RelativeLayout that inflates a PatternView together with a locked-app icon, a forgot-password
 * button and a fingerprint guide. It forwards theme, listener, vibration and reset calls to the
 * inner PatternView. The constructor calls inflateLayout before looking up children by id, so a
 * subclass can swap in another layout as long as it uses the same ids. The visibility of the
 * forgot-password button and the fingerprint guide is coordinated through showBtnForgotPass and
 * the always-hide flag.
 */
package com.melvevan.applock.ui.custom.pattern;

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
import com.melvevan.applock.data.model.theme.PatternTheme;
import com.melvevan.applock.ui.custom.passcode.OnPasswordListener;
import com.melvevan.applock.ui.setup.fragment.setup_password.CheckAuthenUnlockListener;
import com.melvevan.applock.utils.AppUtils;

public class PatternViewWithIndicator extends RelativeLayout {

    public PatternView patternView;

    public ImageView appLockedIcon;

    public Button forgotPassButton;

    public CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;

    /**
     * Once set, the icon and button are hidden, and showBtnForgotPass keeps the button hidden no
     * matter what it is asked.
     */
    public boolean isAlwaysHideIconAndBtnForgotPass = false;

    public TextView fingerGuideText;
    public ImageView fingerprintIcon;

    public PatternViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initListener();
    }

    private void init() {
        View inflated = inflateLayout();
        patternView = inflated.findViewById(R.id.pv_pattern_view);
        appLockedIcon = inflated.findViewById(R.id.imv_app_locked);
        fingerGuideText = inflated.findViewById(R.id.tv_guide_finger_print);
        fingerprintIcon = inflated.findViewById(R.id.img_fingerprint_icon);
        // Without fingerprint unlock, the guide shows the pattern-only message and the fingerprint
        // icon is removed from the layout.
        if (!AppUtils.isEnableUseFingerPrint(getContext())) {
            fingerGuideText.setText(getResources().getString(R.string.only_pattern_msg));
            fingerprintIcon.setVisibility(GONE);
        }
        forgotPassButton = inflated.findViewById(R.id.btn_forgot_pass);
        // The underline flag is ORed in so the button's existing paint flags are kept.
        forgotPassButton.setPaintFlags(forgotPassButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPassButton.setOnClickListener(view -> {
            // Clicks made before a listener is set are ignored.
            if(mOnCheckAuthenUnlockListener != null){
                mOnCheckAuthenUnlockListener.forgotPassword();
            }
        });
    }

    public View inflateLayout() {
        // The layout is attached to this view, so the returned view is this layout, and
        // findViewById searches its children.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_pattern_with_indicator, this, true);
    }

    private void initListener() {

    }

    public View getIconAppLocked() {
        return appLockedIcon;
    }

    public void reset() {
        patternView.reset();
    }

    /**
     * Passing false only records the flag; items already hidden stay hidden until another call
     * changes them.
     */
    public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHideIconAndBtnForgotPass) {
        isAlwaysHideIconAndBtnForgotPass = alwaysHideIconAndBtnForgotPass;

        if (isAlwaysHideIconAndBtnForgotPass) {
            if (appLockedIcon != null) {
                appLockedIcon.setVisibility(INVISIBLE);
            }
            if (forgotPassButton != null) {
                forgotPassButton.setVisibility(INVISIBLE);
            }
        }
    }

    public void setEnableVibration(boolean isEnable) {
        patternView.setTactileFeedbackEnabled(isEnable);
    }

    public void setFingerGuideVisible(boolean visible) {
        fingerGuideText.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setIconAppLocked(Drawable iconApp) {
        appLockedIcon.setImageDrawable(iconApp);
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener listener) {
            mOnCheckAuthenUnlockListener = listener;
    }

    public void setOnPasswordListener(OnPasswordListener listener) {
        patternView.setOnPasswordListener(listener);
    }

    public void setTextAndColorForBtnForgotPass(int color, String text) {
        forgotPassButton.setTextColor(color);

        forgotPassButton.setText(text);
    }

    public void setTextBtnForgotPass(String text) {
        forgotPassButton.setText(text);
    }

    public void setTheme(PatternTheme theme) {
        patternView.setTheme(theme);
    }

    public void showBtnForgotPass(boolean isShow) {
        if (isAlwaysHideIconAndBtnForgotPass) {
            forgotPassButton.setVisibility(INVISIBLE);
        } else {
            // When fingerprint unlock is enabled, the button and the fingerprint guide take turns:
            // showing one hides the other.
            forgotPassButton.setVisibility(isShow ? VISIBLE : INVISIBLE);
            if (AppUtils.isEnableUseFingerPrint(getContext())) {
                fingerGuideText.setVisibility(isShow ? INVISIBLE : VISIBLE);
            }
        }
    }
}
