/*
 * Describes one group of themes, either decoded from JSON or built locally as a default. The name,
 * appId, thumbnail and themes keys map onto the annotated fields. typeTheme holds a BaseTheme type
 * constant such as TYPE_PATTERN or TYPE_PASSCODE, and isThemeDefault marks the built-in groups.
 * toString serializes the whole group, including its theme list, to JSON.
 */
package com.melvevan.applock.data.model.theme;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeSubject implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("appId")
    public String appId;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("themes")
    public ArrayList<Theme> allThemes;
    /**
     * Compared against BaseTheme.TYPE_PATTERN and TYPE_PASSCODE; Gson reads and writes it under
     * the field name because it has no SerializedName.
     */
    public int typeTheme;
    public int thumbDrawId;
    /**
     * Never assigned by the helpers; ThemeSubjectHelper.getDisplayName computes the label from
     * isThemeDefault and name instead.
     */
    public String displayName;
    /**
     * Decides whether saveApplyLockTheme saves an index and whether getDisplayName uses the
     * localized default label.
     */
    public boolean isThemeDefault;

    public ThemeSubject() {
    }

    /**
     * Leaves allThemes null and isThemeDefault false.
     */
    public ThemeSubject(String name, String appId, int typeTheme) {
        this.name = name;
        this.appId = appId;
        this.typeTheme = typeTheme;
    }

    public ArrayList<Theme> getAllThemes() {
        return allThemes;
    }

    public String getAppId() {
        return appId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public int getThumbDrawId() {
        return thumbDrawId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getTypeTheme() {
        return typeTheme;
    }

    public boolean isThemeDefault() {
        return isThemeDefault;
    }

    public void setAllThemes(ArrayList<Theme> allThemes) {
        this.allThemes = allThemes;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIsThemeDefault(boolean isThemeDefault) {
        this.isThemeDefault = isThemeDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbDrawId(int thumbDrawId) {
        this.thumbDrawId = thumbDrawId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTypeTheme(int typeTheme) {
        this.typeTheme = typeTheme;
    }

    @Override
    public String toString() {
        // Serializes the nested Theme list as well, through Gson's field reflection.
        return new Gson().toJson(this);
    }
}
