/*
 * Defines a pattern-lock theme: BaseTheme settings plus a line colour and two nine-slot arrays of
 * drawable ids for the normal and active look of each point. clone gives the copy that
 * PatternThemeHelper stores.
 */
package com.melvevan.applock.data.model.theme;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.base.BaseTheme;

public class PatternTheme extends BaseTheme implements Cloneable {
    public int lineColor = R.color.white_transparent;
    /**
     * Allocated with nine slots up front, so a helper can fill the array in place through the
     * getter instead of supplying a new one.
     */
    public int[] imgIconIds = new int[9];
    public int[] imgActiveIconIds = new int[9];

    public int[] getImgActiveIconIds() {
        return imgActiveIconIds;
    }

    public int[] getImgIconIds() {
        return imgIconIds;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setImgActiveIconIds(int[] imgActiveIconIds) {
        this.imgActiveIconIds = imgActiveIconIds;
    }

    public void setImgIconIds(int[] imgIconIds) {
        this.imgIconIds = imgIconIds;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    @Override
    public PatternTheme clone() {
        try {
            // Shallow copy: the clone shares both icon arrays with the original.
            return (PatternTheme)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
