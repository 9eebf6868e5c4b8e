/*
 * Builds and holds the list of built-in passcode themes in one lazily created shared instance. The
 * constructor fills the list at once with a single theme: its style, indicator and text colours, a
 * preview image, and eleven keypad drawables in normal and active form. The list object itself is
 * returned to callers, so they all see, and can change, the same list. getListDefaultThemes and
 * getThemeDefaultByIndex rebuild the list if it has been emptied, while getDefaultThemeSubject
 * returns it as it stands.
 */
package com.melvevan.applock.data.model.theme;

import com.melvevan.applock.R;

import java.util.ArrayList;

public class PasscodeThemeHelper {
    public static PasscodeThemeHelper instance;
    public ArrayList<PasscodeTheme> mDefaultThemes = new ArrayList<>();

    public static PasscodeThemeHelper getInstance() {
        if(instance == null) {
            instance = new PasscodeThemeHelper();
        }
        return instance;
    }

    public PasscodeThemeHelper() {
        getDefaultThemes();
    }

    private void getDefaultThemes() {
        // Clearing first lets a rebuild replace the contents instead of appending a second copy of
        // the theme.
        mDefaultThemes.clear();
        PasscodeTheme passcodeTheme = new PasscodeTheme();
        passcodeTheme.setStyle(PasscodeTheme.TYPE_PASSCODE);
        passcodeTheme.setIndicatorColorNormal(R.color.colorPrimary);
        passcodeTheme.setIndicatorColorActive(R.color.white);
        passcodeTheme.setId(0);
        passcodeTheme.setImagePreviewId(R.drawable.ic_pin_preview1);
        passcodeTheme.setTextColor(R.color.text_color_1);
        // Position i holds digit i and position 10 holds cancel; imgActiveIconIds must keep the
        // same order because the two arrays are read by matching index.
        int[] imgIconIds = {R.drawable.ic_number0, R.drawable.ic_number1, R.drawable.ic_number2,
                R.drawable.ic_number3, R.drawable.ic_number4, R.drawable.ic_number5,
                R.drawable.ic_number6, R.drawable.ic_number7, R.drawable.ic_number8,
                R.drawable.ic_number9, R.drawable.ic_cancel};
        passcodeTheme.setImgIconIds(imgIconIds);
        int[] imgActiveIconIds = {R.drawable.ic_number0_active, R.drawable.ic_number1_active, R.drawable.ic_number2_active,
                R.drawable.ic_number3_active, R.drawable.ic_number4_active, R.drawable.ic_number5_active,
                R.drawable.ic_number6_active, R.drawable.ic_number7_active, R.drawable.ic_number8_active,
                R.drawable.ic_number9_active, R.drawable.ic_cancel_active};
        passcodeTheme.setImgActiveIconIds(imgActiveIconIds);
        // The stored entry is a shallow clone, so it still points at the two arrays built just
        // above.
        mDefaultThemes.add(passcodeTheme.clone());
    }


    /**
     * Unlike getListDefaultThemes, this does not refill an emptied list; ThemeSubjectHelper
     * iterates this list to build the default passcode subject.
     */
    public ArrayList<PasscodeTheme> getDefaultThemeSubject() {
        return mDefaultThemes;
    }


    public ArrayList<PasscodeTheme> getListDefaultThemes() {
        if(mDefaultThemes.isEmpty()) {
            getDefaultThemes();
        }
        return mDefaultThemes;
    }

    public PasscodeTheme getThemeDefaultByIndex(int index) {
        try {
            if(mDefaultThemes.isEmpty()) {
                getDefaultThemes();
            }
            // With the single built-in theme, index 0 returns it, while index 3 or -1 throws
            // IndexOutOfBoundsException and lands in the fallback.
            return mDefaultThemes.get(index);
        } catch (Exception e) {
            // Falls back to the first default theme for any index that cannot be read.
            return mDefaultThemes.get(0);
        }
    }
}
