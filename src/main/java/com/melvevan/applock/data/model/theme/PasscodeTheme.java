/*
 * Defines a passcode-keypad theme: BaseTheme settings plus two parallel arrays of drawable ids,
 * one for each key's normal look and one for its active look. The arrays are paired by position,
 * and clone produces the copy that helpers store.
 */
package com.melvevan.applock.data.model.theme;

import com.melvevan.applock.ui.base.BaseTheme;

public class PasscodeTheme extends BaseTheme implements Cloneable {
    /**
     * Drawable ids for the keypad keys in their normal state, indexed the same way as
     * imgActiveIconIds.
     */
    public int[] imgIconIds;
    public int[] imgActiveIconIds;

    public int[] getImgActiveIconIds() {
        return imgActiveIconIds;
    }

    public int[] getImgIconIds() {
        return imgIconIds;
    }

    public void setImgActiveIconIds(int[] imgActiveIconIds) {
        this.imgActiveIconIds = imgActiveIconIds;
    }

    public void setImgIconIds(int[] imgIconIds) {
        this.imgIconIds = imgIconIds;
    }

    @Override
    public PasscodeTheme clone() {
        try {
            // Object.clone copies fields shallowly, so the clone shares the same icon arrays, and
            // writing into one array changes both objects.
            return (PasscodeTheme)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
