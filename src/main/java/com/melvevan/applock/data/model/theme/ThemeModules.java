/*
 * Produces the list of theme subjects shown to the user and records which theme was applied.
 * cacheThemeSubjects decodes a JSON array of subjects stored in preferences. If that array is
 * present, it puts the two built-in subjects in front of it; otherwise it returns only the two
 * built-ins. In both cases the pattern default comes first and the passcode default second.
 * saveApplyLockTheme writes the chosen style and, only for built-in subjects, the chosen index.
 */
package com.melvevan.applock.data.model.theme;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvevan.applock.data.preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class ThemeModules {
    //region== field ==
    public static ThemeModules mThemeModules;
    /**
     * One Gson instance is reused for every decode done by this shared object.
     */
    public Gson mGson = new Gson();
    //endregion

    //region== Method Init ==
    public static ThemeModules getInstance() {
        if (mThemeModules == null) {
            mThemeModules = new ThemeModules();
        }
        return mThemeModules;
    }

    //endregion

    //region==Method get cache and init theme subjects==

    public ArrayList<ThemeSubject> cacheThemeSubjects(Context context) {
        // Always returns a fresh, growable list, so the inserts below do not touch any stored
        // state.
        ArrayList<ThemeSubject> themeSubjects = getCacheThemeSubjects();
        if (themeSubjects.isEmpty()) {
            themeSubjects.addAll(ThemeSubjectHelper.getInstance().initThemes(context));
        } else {
            // Adding both defaults at index 0 in this order leaves pattern at 0 and passcode at 1,
            // the same order initThemes returns.
            themeSubjects.add(0,ThemeSubjectHelper.getInstance().getDefaultPasscodeThemeSubject(context));
            themeSubjects.add(0,ThemeSubjectHelper.getInstance().getDefaultPatternThemeSubject(context));
        }
        return themeSubjects;
    }

    private ArrayList<ThemeSubject> getCacheThemeSubjects() {
        String data;
        try {
            data = PreferenceHelper.getAllThemeSubjects();
            if (!TextUtils.isEmpty(data)) {
                // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to
                // allow the later add calls.
                List<ThemeSubject> list = Arrays.asList(mGson.fromJson(data, ThemeSubject[].class));
                return new ArrayList<>(list);
            }
        } catch (Exception e) {
            // A missing preference reading or malformed JSON is logged and treated like an empty
            // cache.
            Timber.d("getAllThemeSubjects error: %s", e.getMessage());
        }
        return new ArrayList<>();
    }

    //endregion

    //region== Method save ==

    public void saveApplyLockTheme(ThemeSubject themeSubject, int position) {
        // The style is saved for every subject, so isThemeInDefaultApplied can tell pattern index
        // 0 from passcode index 0.
        PreferenceHelper.setCurrentThemeStyle(themeSubject.getTypeTheme());
        if (themeSubject.isThemeDefault()) {
            PreferenceHelper.saveIsUseThemeDefault(true);
            // For a non-default subject only the flag is set to false, and any earlier saved index
            // stays in preferences unused.
            PreferenceHelper.saveIndexUseThemeDefault(position);
        } else
            PreferenceHelper.saveIsUseThemeDefault(false);
    }

    //endregion
}
