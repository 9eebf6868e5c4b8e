/*
 * Tracks the two-step pattern setup. Each drawing arrives as a JSON list of points and is first
 * checked for length. It is then either saved as the first pattern or compared with the saved one,
 * and refresh returns to the first step.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password.pattern;

import android.graphics.Point;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvevan.applock.data.model.theme.PatternTheme;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BasePresenter;
import com.melvevan.applock.ui.base.BaseTheme;
import com.melvevan.applock.utils.ThemeHelper;

import java.util.List;

public class SetupPatternPresenter extends BasePresenter<SetupPatternMvpView> {
    private static final int STATE_CONFIGURE_PATTERN = 1;
    private static final int STATE_CONFIRM_PATTERN = 2;
    public int mState = STATE_CONFIGURE_PATTERN;
    public String mSavedPassword;

    private boolean isAcceptablePattern(String pattern) {
        // Gson reads the JSON array as points. A drawing through 3 dots gives a size of 3, which
        // is below 4, so it is rejected.
        List<Point> patternPoints = new Gson().fromJson(pattern, new TypeToken<List<Point>>() {
        }.getType());
        return patternPoints.size() >= 4;
    }

    private boolean isPatternMatched(String pattern) {
        // Compares the JSON text exactly, so the same points must come in the same order.
        return mSavedPassword.equals(pattern);
    }

    public int getCurrentState() {
        return mState;
    }

    public <T extends BaseTheme> void initData() {
        if (PreferenceHelper.getAppSetupStatus()) {
            BaseTheme theme = ThemeHelper.getInstance().getSelectedTheme();
            // style 0 is the pattern theme style
            if (theme.getStyle() == BaseTheme.TYPE_PATTERN) {
                getMvpView().setPassTheme((PatternTheme) theme);
            }
        }
    }

    public void onPatternDetected(String pattern) {
        // The length check comes first, so a short drawing in the confirm step gets the
        // not-acceptable warning rather than a mismatch, and the state does not change.
        if (!isAcceptablePattern(pattern)) {
            getMvpView().onPatternNotAcceptable();
        } else if (mState == STATE_CONFIGURE_PATTERN) {
            mSavedPassword = pattern;
            getMvpView().switchToConfirmingState();
            mState = STATE_CONFIRM_PATTERN;
        } else if (mState == STATE_CONFIRM_PATTERN) {
            if (isPatternMatched(pattern)) {
                getMvpView().onPatternConfirmed(pattern);
            } else {
                getMvpView().onPatternNotMatched();
            }
        }
    }

    public void onPatternStart() {
        // The fragment ignores this value.
        getMvpView().updateStateText(mState);
    }

    public void refresh() {
        // Resets only the step; mSavedPassword keeps its value until the next first drawing
        // replaces it.
        mState = STATE_CONFIGURE_PATTERN;
        getMvpView().refreshLayout();
    }
}
