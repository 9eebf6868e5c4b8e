/*
 * Mutable holder for one lock-screen theme's resource IDs: preview and background images,
 * indicator and text colours, plus an id and a style value. The static constants supply theme-id
 * and lock-type codes, but nothing in this class ties them to the fields.
 */
package com.melvevan.applock.ui.base;

import com.melvevan.applock.R;

public class BaseTheme {

    public static final int DEFAULT_THEM_ID = 0;
    public static final int SPECIAL_THEM_ID = 1;

    /**
     * Lock-type codes are not sequential: pattern is 0, passcode is 1 and fingerprint is 3.
     */
    public static final int TYPE_PASSCODE = 1;
    public static final int TYPE_PATTERN = 0;
    public static final int TYPE_FINGER_PRINT = 3;

    /**
     * Image fields stay 0 until set, so callers cannot tell an unset image from resource ID 0.
     */
    public int imagePreviewId;
    /**
     * The colour fields hold colour resource IDs, not ARGB values, so they must be resolved
     * through Resources before drawing.
     */
    public int indicatorColorNormal = R.color.black;
    public int indicatorColorActive = R.color.white;
    public int textColor = R.color.white;
    public int id;

    public int style;
    public int imgBgId;

    /**
     * The constructor leaves id at 0, which equals DEFAULT_THEM_ID.
     */
    public BaseTheme(){
    }



    public int getId() {
        return id;
    }

    public int getImagePreviewId() {
        return imagePreviewId;
    }

    public int getImgBgId() {
        return imgBgId;
    }

    public int getIndicatorColorActive() {
        return indicatorColorActive;
    }

    public int getIndicatorColorNormal() {
        return indicatorColorNormal;
    }

    public int getStyle() {
        return style;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagePreviewId(int imagePreviewId) {
        this.imagePreviewId = imagePreviewId;
    }

    public void setImgBgId(int imgBgId) {
        this.imgBgId = imgBgId;
    }

    public void setIndicatorColorActive(int indicatorColorActive) {
        this.indicatorColorActive = indicatorColorActive;
    }

    public void setIndicatorColorNormal(int indicatorColorNormal) {
        this.indicatorColorNormal = indicatorColorNormal;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

}
