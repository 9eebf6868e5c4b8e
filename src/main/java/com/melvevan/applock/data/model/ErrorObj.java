/*
 * A plain error carrier holding a code and a message, built from text or from a string resource.
 */
package com.melvevan.applock.data.model;

import com.melvevan.applock.BaseApplication;
import com.melvevan.applock.utils.MyTextUtils;

/**
 * Common Error object type
 *
 */

public class ErrorObj {

    public int errorCode;
    public String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        // Returns the stored message unless MyTextUtils.isEmpty flags it; in that case it returns
        // an empty string instead of the stored value.
        if(!MyTextUtils.isEmpty(errorMsg)) {
            return errorMsg;
        } else {
            return "";
        }
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ErrorObj() {
    }

    public ErrorObj(String msg) {
        this.errorMsg = msg;
    }

    /**
     * Looks the text up at construction through the application singleton, so BaseApplication must
     * already be set up.
     */
    public ErrorObj(int resId) {
        this.errorMsg = BaseApplication.getInstance().getString(resId);
    }
}
