/*
 * Lets the user pick a new lock type, pattern or passcode, and save it as the applied lock theme.
 * On create it splits the cached themes by type, picks the chosen theme (else the first theme of
 * the current theme style), and shows the matching unlock screen in the embedded
 * password fragment. Tab switches in that fragment pick the theme again. When the fragment
 * reports the setup finished, goToNextStep saves the pick with its index and returns RESULT_OK.
 */
package com.melvevan.applock.ui.change_password;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.theme.ThemeModules;
import com.melvevan.applock.data.model.theme.ThemeSubject;
import com.melvevan.applock.ui.base.BaseTheme;
import com.melvevan.applock.ui.setup.SetupActivity;
import com.melvevan.applock.ui.setup.fragment.setup_password.SetupPasswordFragment;
import com.melvevan.applock.utils.DialogUtils;
import com.melvevan.applock.utils.IntentConstants;
import com.melvevan.applock.utils.ThemeHelper;
import com.melvevan.applock.utils.ToastUtils;

import java.util.ArrayList;

public class ChangePassTypeActivity extends SetupActivity implements SetupPasswordFragment.Listener {

    public ArrayList<ThemeSubject> mPatterns = new ArrayList<>();
    public ArrayList<ThemeSubject> mPasscodes = new ArrayList<>();
    public ThemeSubject mThemeSubject;
    public int mIndexSelect;
    public SetupPasswordFragment passwordFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_type);
        // The fragment comes from the layout, so it exists right after setContentView; the
        // listener is set here, before any tab change or completion callback can arrive.
        passwordFragment = (SetupPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.change_password_frm);
        passwordFragment.setListener(this);
        // The lists must be filled before updateSelectedTheme, which reads element 0 of one of
        // them.
        getCacheTheme();
        // A theme chosen in ChangePasswordActivity gives the type; otherwise the current style does.
        ThemeSubject chosen = (ThemeSubject) getIntent().getSerializableExtra(IntentConstants.THEME_SUBJECT);
        int style = chosen != null ? chosen.getTypeTheme() : ThemeHelper.getInstance().getCurrentTheme().style;
        updateSelectedTheme(style);

        // style 0 is pattern, anything else is passcode
        if (style == BaseTheme.TYPE_PATTERN) {
            passwordFragment.showPatternUnlock();
        } else {
            passwordFragment.showPasscodeUnlock();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getCacheTheme() {
        ArrayList<ThemeSubject> temp = ThemeModules.getInstance().cacheThemeSubjects(this);
        mPasscodes.clear();
        mPatterns.clear();
        // type 1 is passcode, type 0 is pattern
        for (ThemeSubject themeSubject : temp) {
            if (themeSubject.getTypeTheme() == BaseTheme.TYPE_PASSCODE) {
                mPasscodes.add(themeSubject);
            } else if (themeSubject.getTypeTheme() == BaseTheme.TYPE_PATTERN) {
                mPatterns.add(themeSubject);
            }
        }
    }

    public void loadUiBackground() {
        passwordFragment.hideFirstSetupIcons(false);
        passwordFragment.showDefaultIconVisibility(true);
    }

    @Override
    public void goToNextStep() {
        ToastUtils.show(R.string.setup_successful);
        // The theme is saved only here, after the fragment signals completion; mThemeSubject is
        // whatever the last updateSelectedTheme call picked.
        getThemeModules().saveApplyLockTheme(mThemeSubject, mIndexSelect);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not close directly: finish runs only on the dialog's confirm button, and the
        // null listener gives the other button no extra action.
        DialogUtils.showConfirmDialog(this, R.string.confirm_exit_setup_pass, (dialog, which) -> finish(), null);
    }

    @Override
    public void onPasswordTypeChange(int tabPos) {
        updateSelectedTheme(tabPos);
    }

    /**
     * The theme chosen in ChangePasswordActivity, with its INDEX_THEME index, is kept while its
     * type is shown. Otherwise type 0 picks the first pattern theme and any other value the first
     * passcode theme, at index 0; the matching list must hold at least one entry, or get(0) throws
     * IndexOutOfBoundsException.
     */
    public void updateSelectedTheme(int typePassword) {
        ThemeSubject chosen = (ThemeSubject) getIntent().getSerializableExtra(IntentConstants.THEME_SUBJECT);
        mIndexSelect = 0;
        if (chosen != null && chosen.getTypeTheme() == typePassword) {
            mThemeSubject = chosen;
            mIndexSelect = getIntent().getIntExtra(IntentConstants.INDEX_THEME, 0);
        } else if (typePassword == BaseTheme.TYPE_PATTERN) {
            mThemeSubject = mPatterns.get(0);
        } else {
            mThemeSubject = mPasscodes.get(0);
        }
    }
}
