/*
 * Builds the two built-in theme subjects, one for pattern and one for passcode, and answers
 * display questions about any subject. Each default subject is built once from the shared pattern
 * or passcode theme list. Each Theme in it gets that theme's preview drawable, and its applied
 * flag is taken from the saved style, default flag and index. The results are cached in this
 * shared instance, so the applied flags show the preferences at the moment of the first request.
 */
package com.melvevan.applock.data.model.theme;

import android.content.Context;

import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseTheme;

import java.util.ArrayList;

public class ThemeSubjectHelper {
    //region== Param ==
    public static ThemeSubjectHelper instance;
    /**
     * Built on the first call to getDefaultPasscodeThemeSubject and then reused, with no rebuild
     * when preferences change.
     */
    public ThemeSubject mDefaultPassCodes;
    public ThemeSubject mDefaultPatterns;
    //endregion

    //region==Method Init ==

    public static ThemeSubjectHelper getInstance() {
        if (instance == null) {
            instance = new ThemeSubjectHelper();
        }
        return instance;
    }
//endregion
    //region==Method get and init default themes==

    private boolean isThemeInDefaultApplied(Context context, int position, int type) {
        // A saved index counts only while a default theme is in use and the saved style matches
        // this type, so pattern index 0 and passcode index 0 are not confused.
        int currentThemeStyle = PreferenceHelper.getCurrentThemeStyle();
        if (currentThemeStyle != type || !PreferenceHelper.isUseThemeDefault()) {
            return false;
        }
        // Example: saved style is passcode, default in use, saved index 0; the passcode theme at
        // position 0 reports applied and the pattern theme at position 0 does not.
        int indexUseThemeDefault = PreferenceHelper.getIndexUseThemeDefault();
        return indexUseThemeDefault == position;
    }

    public ArrayList<ThemeSubject> initThemes(Context context) {
        ArrayList<ThemeSubject> _themes = new ArrayList<>();
        // Pattern first, then passcode, the same order ThemeModules uses when it prepends the
        // defaults to a cached list.
        _themes.add(getDefaultPatternThemeSubject(context));
        _themes.add(getDefaultPasscodeThemeSubject(context));
        return _themes;
    }

    public ThemeSubject getDefaultPasscodeThemeSubject(Context context) {
        if (mDefaultPassCodes == null)
            getDefaultPasscodeThemes(context);
        return mDefaultPassCodes;
    }

    private void getDefaultPasscodeThemes(Context context) {
        mDefaultPassCodes = new ThemeSubject();
        mDefaultPassCodes.setName(context.getString(R.string.theme_default));
        mDefaultPassCodes.setIsThemeDefault(true);
        mDefaultPassCodes.setTypeTheme(BaseTheme.TYPE_PASSCODE);
        mDefaultPassCodes.setThumbDrawId(R.drawable.ic_pin_preview1);
        ArrayList<Theme> themes = new ArrayList<>();
        // Iterates the passcode helper's live list, which currently holds one theme, so the
        // subject gets one Theme entry.
        for (PasscodeTheme passcodeTheme : PasscodeThemeHelper.getInstance().getDefaultThemeSubject()) {
            // Position of this entry in the same list, compared with the saved default index; for
            // the single built-in theme this is 0.
            int themeId = PasscodeThemeHelper.getInstance().getDefaultThemeSubject().indexOf(passcodeTheme);
            Theme t = new Theme();
            t.setThumbDrawId(passcodeTheme.getImagePreviewId());
            // Marks the entry as applied only when the saved style is passcode, a default theme is
            // in use, and the saved index equals this position.
            t.setApplied(isThemeInDefaultApplied(context, themeId, BaseTheme.TYPE_PASSCODE));
            themes.add(t);
        }
        mDefaultPassCodes.setAllThemes(themes);
    }

    public ThemeSubject getDefaultPatternThemeSubject(Context context) {
        if (mDefaultPatterns == null)
            getDefaultPatternThemes(context);
        return mDefaultPatterns;
    }

    private void getDefaultPatternThemes(Context context) {
        mDefaultPatterns = new ThemeSubject();
        mDefaultPatterns.setName(context.getString(R.string.theme_default));
        mDefaultPatterns.setIsThemeDefault(true);
        mDefaultPatterns.setTypeTheme(BaseTheme.TYPE_PATTERN);
        mDefaultPatterns.setThumbDrawId(R.drawable.ic_pattern_preview1);
        ArrayList<Theme> themes = new ArrayList<>();
        for (PatternTheme patternTheme : PatternThemeHelper.getInstance().getDefaultThemeSubject()) {
            // Position in the pattern helper's list, matched against the saved index under the
            // pattern style.
            int themeId = PatternThemeHelper.getInstance().getDefaultThemeSubject().indexOf(patternTheme);
            Theme t = new Theme();
            t.setThumbDrawId(patternTheme.getImagePreviewId());
            t.setApplied(isThemeInDefaultApplied(context, themeId, BaseTheme.TYPE_PATTERN));
            themes.add(t);
        }
        mDefaultPatterns.setAllThemes(themes);
    }

    //endregion

    //region==Method get Info Theme ==

    public String getDisplayName(Context context, ThemeSubject themeSubject) {
        // Built-in subjects always show the localized default label, whatever name they carry.
        if (themeSubject.isThemeDefault()) {
            return context.getString(R.string.theme_default);
        }
        return themeSubject.getName();
    }

    public int getDrawIdByIdTheme(ThemeSubject model) {
        // Any type other than TYPE_PATTERN, including an unset 0, gets the passcode preview.
        return model.getTypeTheme() == BaseTheme.TYPE_PATTERN ? R.drawable.ic_pattern_preview1 : R.drawable.ic_pin_preview1;
    }

    //endregion



}
