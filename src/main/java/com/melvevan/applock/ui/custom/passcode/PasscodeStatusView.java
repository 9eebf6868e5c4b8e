/*
 * A status strip that pairs a text line with an IndicatorView and shows only one of them at a
 * time. When the status text becomes non-empty, a watcher hides the indicator and resets it. When
 * the text is cleared, the indicator is shown again. The other setters forward length, theme and
 * button state to the indicator, which is tied to a PasscodeView through setupWithPassCodeView.
 */
package com.melvevan.applock.ui.custom.passcode;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.theme.PasscodeTheme;
import com.melvevan.applock.ui.custom.indicator.IndicatorView;

public class PasscodeStatusView extends RelativeLayout {
    public TextView mTvState;
    public IndicatorView mIndicatorView;
    public int mLength = 0;
    public PasscodeTheme mTheme;

    public PasscodeStatusView(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor installs the text watcher, so a view built from code with the
     * one-argument constructor never switches between text and indicator.
     */
    public PasscodeStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        init();
        initListener();
    }

    /**
     * The layout must contain both ids, or the fields stay null and later calls fail.
     */
    private void init() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_passcode_status_view, this);
        mTvState = findViewById(R.id.tv_passcode_status_view_state);
        mIndicatorView = findViewById(R.id.indicator_view_passcode_status);
    }

    private void initListener() {
        mTvState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();

                // Any non-empty text, such as an error message, takes the place of the indicator.
                // Resetting it here means the dots start empty once the text is cleared.
                if (length != 0) {
                    mIndicatorView.setVisibility(View.INVISIBLE);
                    mIndicatorView.reset();
                } else {
                    // Clearing the text only makes the indicator visible again; it does not reset
                    // it.
                    mIndicatorView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * @return the length of passcode you expected
     */
    public int getLength() {
        return mLength;
    }

    public void reset() {
        mIndicatorView.reset();
    }

    public void setConfirmButtonVisible(boolean visible) {
        mIndicatorView.setConfirmButtonVisible(visible);
    }

    public void setIsSettingUpPassword(boolean isSettingUpPassword) {
        mIndicatorView.setIsSettingUpPassword(isSettingUpPassword);
    }

    /**
     * @param length the length of passcode you expected
     */
    public void setLength(int length) {
        // Kept here as well as in the indicator so getLength can answer without asking the
        // indicator.
        mLength = length;
        mIndicatorView.setLength(length);
    }

    public void setText(CharSequence text) {
        mTvState.setText(text);
    }

    public void setTextColor(int color) {
        mTvState.setTextColor(color);
    }

    public void setTheme(PasscodeTheme theme) {
        mTheme = theme;
        mIndicatorView.setTheme(theme);
    }

    public void setupWithPassCodeView(PasscodeView passcodeView) {
        mIndicatorView.setupWithPasscodeView(passcodeView);
    }
}
