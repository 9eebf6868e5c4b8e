/*
 * Builds and holds the built-in pattern themes in one lazily created shared instance, mirroring
 * the passcode helper. The constructor creates one theme with style, indicator, line and text
 * colours, a preview image, and the same drawable in every normal slot and every active slot. The
 * list is returned directly, and the list and index getters rebuild it if it has been emptied.
 */
package com.melvevan.applock.data.model.theme;

import com.melvevan.applock.R;

import java.util.ArrayList;
import java.util.Arrays;

public class PatternThemeHelper {

    public static PatternThemeHelper instance;
    public ArrayList<PatternTheme> mDefaultThemes = new ArrayList<>();

    public static PatternThemeHelper getInstance() {
        if(instance == null) {
            instance = new PatternThemeHelper();
        }
        return instance;
    }

    public PatternThemeHelper() {
        getDefaultThemes();
    }

    private void getDefaultThemes() {
        // Prevents duplicate entries when the list is rebuilt after being emptied.
        mDefaultThemes.clear();
        PatternTheme patternTheme = new PatternTheme();
        patternTheme.setStyle(PatternTheme.TYPE_PATTERN);
        patternTheme.setIndicatorColorNormal(R.color.white);
        patternTheme.setIndicatorColorActive(R.color.black);
        patternTheme.setId(0);
        patternTheme.setLineColor(R.color.line_color_1);
        patternTheme.setTextColor(R.color.text_color_1);
        patternTheme.setImagePreviewId(R.drawable.ic_pattern_preview1);
        // Works because the getter returns the theme's own nine-slot array, so Arrays.fill writes
        // all nine entries of that array directly.
        Arrays.fill(patternTheme.getImgIconIds(), R.drawable.ic_pattern);
        Arrays.fill(patternTheme.getImgActiveIconIds(), R.drawable.ic_pattern_active);
        // The clone shares the filled arrays with the local object.
        mDefaultThemes.add(patternTheme.clone());
    }


    /**
     * Returns the live list without the empty check; ThemeSubjectHelper iterates it to build the
     * default pattern subject.
     */
    public ArrayList<PatternTheme> getDefaultThemeSubject() {
        return mDefaultThemes;
    }


    public ArrayList<PatternTheme> getListDefaultThemes() {
        if(mDefaultThemes.isEmpty()) {
            getDefaultThemes();
        }
        return mDefaultThemes;
    }

    public PatternTheme getThemeDefaultByIndex(int index) {
        try {
            if(mDefaultThemes.isEmpty()) {
                getDefaultThemes();
            }
            // Any index other than 0 throws with the single built-in theme and falls through to
            // entry 0.
            return mDefaultThemes.get(index);
        } catch (Exception e) {
            return mDefaultThemes.get(0);
        }
    }
}
