/*
 * Holds the default pattern and passcode theme lists in a shared instance created on first use and
 * picks themes from them by type and index. In getTheme type 1 selects passcode themes and any
 * other type selects pattern themes, while getListThemes accepts only 0 and 1 and gives null
 * otherwise. getCurrentTheme and getSelectedTheme read the type from PreferenceHelper and both
 * return the first theme of that list.
 */
package com.melvevan.applock.utils;

import com.melvevan.applock.data.model.theme.PasscodeTheme;
import com.melvevan.applock.data.model.theme.PasscodeThemeHelper;
import com.melvevan.applock.data.model.theme.PatternTheme;
import com.melvevan.applock.data.model.theme.PatternThemeHelper;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseTheme;

import java.util.ArrayList;

import timber.log.Timber;

public class ThemeHelper<T extends BaseTheme> {

    public static ThemeHelper mInstance;

    public static ThemeHelper getInstance() {
        // Created on the first call; later calls return the same object and its lists.
        if (mInstance == null) {
            mInstance = new ThemeHelper();
        }
        return mInstance;
    }

    public ArrayList<PatternTheme> mPatternThemes;

    public ArrayList<PasscodeTheme> mPasscodeThemes;

    private ArrayList<PasscodeTheme> getPasscodeThemes() {
        return mPasscodeThemes;
    }

    private ArrayList<PatternTheme> getPatternThemes() {
        return mPatternThemes;
    }

    public ThemeHelper() {
        mPatternThemes = new PatternThemeHelper().getListDefaultThemes();
        mPasscodeThemes = new PasscodeThemeHelper().getListDefaultThemes();
    }

    // type 0: pattern themes, type 1: passcode themes
    public ArrayList<BaseTheme> getListThemes(int type) {
        switch (type) {
            case 0:
                // Reads through mInstance rather than this, so the lists come from the shared
                // instance.
                return mInstance.getPatternThemes();
            case 1:
                return mInstance.getPasscodeThemes();
            default:
                return null;
        }
    }

    public T getTheme(int indexInList, int type) {
        if (type == 1) {
            // The cast to T is unchecked, so a caller that picks the wrong T fails where it uses
            // the result; indexInList must lie inside the list, or get throws.
            return (T) getPasscodeThemes().get(indexInList);
        }
        return (T) getPatternThemes().get(indexInList);
    }

    public T getCurrentTheme() {
        // Gives the same result as getSelectedTheme: index 0 of the stored theme type.
        return getTheme(PreferenceHelper.getCurrentThemeStyle());
    }

    public T getTheme(int type) {
        Timber.i("getTheme, type : " + type + " index : " + 0);
        return getTheme(0, type);
    }

    public T getSelectedTheme() {

        return getTheme(0,PreferenceHelper.getCurrentThemeStyle());
    }

}
