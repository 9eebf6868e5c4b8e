/*
 * Runs the pattern drawing screen of setup. It finds its views, creates and attaches its own
 * presenter, and passes each finished drawing to that presenter. The presenter rejects short
 * patterns, stores the first acceptable one, asks for it again, and calls back here to update the
 * state text and reset the drawing. Only a second drawing equal to the first reaches the listener
 * from setPasswordCheckListener. The state text's normal colours are kept in a field, so that a
 * warning can turn the text red and later calls can restore it.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password.pattern;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.theme.PatternTheme;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.custom.ScaledImageView;
import com.melvevan.applock.ui.custom.passcode.OnPasswordListener;
import com.melvevan.applock.ui.custom.pattern.PatternView;
import com.melvevan.applock.ui.setup.fragment.setup_password.BaseSetupPasswordFragment;
import com.melvevan.applock.ui.setup.fragment.setup_password.CheckAuthenUnlockListener;

public class SetupPatternFragment extends BaseSetupPasswordFragment implements SetupPatternMvpView, OnPasswordListener {
    /**
     * May stay null, in which case a confirmed pattern goes nowhere.
     */
    public CheckAuthenUnlockListener mPasswordCheckListener;
    public SetupPatternPresenter mPresenter;

    public PatternView mPatternView;

    public TextView mTvState;

    /** The state text's normal colours, restored after a warning turns the text red. */
    public ColorStateList mStateTextColors;

    public ScaledImageView mImgDefaultIcon;

    private void initListener() {
        mPatternView.setOnPasswordListener(this);
    }

    private void initView(View view) {
        mPatternView = view.findViewById(R.id.pv_setup_pattern);
        mTvState = view.findViewById(R.id.tv_state_setup_pattern);
        // Captured before initData may apply a theme; setPassTheme replaces it with the themed
        // colours.
        mStateTextColors = mTvState.getTextColors();
        mImgDefaultIcon = view.findViewById(R.id.img_setup_pattern_default_icon);
        mImgDefaultIcon.setVisibility(View.VISIBLE);
        // Touch vibration follows the stored preference, read once when the view is built.
        mPatternView.setTactileFeedbackEnabled(PreferenceHelper.getEnableVibration());
    }

    @Override
    public int getCurrentState() {
        return mPresenter.getCurrentState();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_pattern, container, false);
        // Views are found before initData, since it may call setPassTheme on them.
        mPresenter = new SetupPatternPresenter();
        mPresenter.attachView(this);
        initView(view);
        initListener();
        mPresenter.initData();
        return view;
    }

    @Override
    public void onPasswordDetected(String password) {
        mPresenter.onPatternDetected(password);
    }

    @Override
    public void onPasswordInput(int size) {
    }

    @Override
    public void onPasswordStart() {
        mPresenter.onPatternStart();
    }

    @Override
    public void onPatternConfirmed(String confirmPattern) {
        if (mPasswordCheckListener != null) {
            mPasswordCheckListener.onPasswordConfirmed(confirmPattern);
        }
    }

    @Override
    public void onPatternNotAcceptable() {
        mTvState.setText(getText(R.string.warning_pattern_not_acceptable));
        // The red colour lasts until the next drawing starts or the page is refreshed.
        mTvState.setTextColor(getResources().getColor(R.color.red));
        mPatternView.reset();
    }

    @Override
    public void onPatternNotMatched() {
        // Unlike the not-acceptable warning, this leaves the colour as it is. The presenter stays
        // in its confirm step.
        mTvState.setText(getText(R.string.pattern_not_matched));
        mPatternView.reset();
    }

    @Override
    public void onRefresh() {
        // A refresh before onCreateView does nothing, since the presenter is created there.
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Override
    public void refreshLayout() {
        mPatternView.reset();
        mTvState.setText(getText(R.string.draw_locker_pattern));
        mTvState.setTextColor(mStateTextColors);
    }

    @Override
    public void setDefaultIconVisibility(boolean visible) {
        if (mImgDefaultIcon != null) {
            mImgDefaultIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Until initView sets the field, this retries every 50 ms for up to 500 ms. Because
            // onFinish is empty, each tick after the field is set applies the same visibility
            // again.
            new CountDownTimer(500, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mImgDefaultIcon != null) {
                        mImgDefaultIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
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
    public void setPassTheme(PatternTheme patternTheme) {
        // Each view is checked for null because this can run before the lookups. The captured
        // colours are refreshed so that later restores keep the theme colour.
        if (patternTheme == null) return;
        if (mPatternView != null) mPatternView.setTheme(patternTheme);
        if (mTvState != null) {
            mTvState.setTextColor(getResources().getColor(patternTheme.getTextColor()));
            mStateTextColors = mTvState.getTextColors();
        }
    }

    @Override
    public void setPasswordCheckListener(CheckAuthenUnlockListener checkListener) {
        mPasswordCheckListener = checkListener;
    }

    @Override
    public void switchToConfirmingState() {
        mTvState.setText(getText(R.string.draw_pattern_again));
        mPatternView.reset();
    }

    @Override
    public void updateStateText(int currentState) {
        // The state argument is ignored. Every drawing start clears the text and restores the
        // normal colours, which ends a red warning.
        mTvState.setText("");
        mTvState.setTextColor(mStateTextColors);
    }
}
