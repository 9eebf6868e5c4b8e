/*
 * Holds one theme entry inside a ThemeSubject: a thumbnail string read from the JSON key
 * "thumbnail", a drawable id used by the built-in defaults, and a flag marking the entry as the
 * applied one. toString turns the whole object into JSON with Gson.
 */
package com.melvevan.applock.data.model.theme;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Theme implements Serializable {
    //region== field ==
    @SerializedName("thumbnail")
    public String thumbnail;
    /**
     * Has no SerializedName, so Gson writes it under the field name; the default subjects set it
     * from each theme's preview image.
     */
    public int thumbDrawId;
    /**
     * Set by ThemeSubjectHelper from the saved preferences when the default subjects are built.
     */
    public boolean isApplied = false;

    //endregion

    //region== Constructor Kit==
    public Theme() {

    }

    public Theme(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    //endregion

    //region==Method Get and Set==

    public int getThumbDrawId() {
        return thumbDrawId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isApplied() {
        return isApplied;
    }

    public void setApplied(boolean applied) {
        isApplied = applied;
    }

    public void setThumbDrawId(int thumbDrawId) {
        this.thumbDrawId = thumbDrawId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    //endregion


    @Override
    public String toString() {
        // Serializes every field, including thumbDrawId and isApplied, not just the annotated
        // thumbnail.
        return new Gson().toJson(this);
    }
}
