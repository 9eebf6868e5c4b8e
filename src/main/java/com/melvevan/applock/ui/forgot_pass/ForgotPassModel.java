/*
 * Keeps the current reset code and the time it was saved in Paper storage. getVerifyCode blanks a
 * code older than 30 minutes before returning it.
 */
package com.melvevan.applock.ui.forgot_pass;

import com.melvevan.applock.data.preference.PreferenceKeys;
import com.melvevan.applock.utils.TimeSpan;

import io.paperdb.Paper;

public class ForgotPassModel {

    public static void saveVerifyCode(String code) {
        // Each save also restarts the 30-minute window.
        Paper.book().write(PreferenceKeys.TIME_SAVE_VERIFY_CODE, System.currentTimeMillis());
        Paper.book().write(PreferenceKeys.VERIFY_CODE, code);
    }

    public static String getVerifyCode() {
        long lastTimeSaveVerificationCode = Paper.book().read(PreferenceKeys.TIME_SAVE_VERIFY_CODE, 0L);
        // A stored time of 0 means nothing was saved yet, so the check is skipped. For example, a
        // code saved 31 minutes ago is overwritten with "" and then returned as "".
        if (lastTimeSaveVerificationCode > 0 && System.currentTimeMillis() - lastTimeSaveVerificationCode > TimeSpan.fromMinutes(30)) {
            saveVerifyCode("");
        }
        return Paper.book().read(PreferenceKeys.VERIFY_CODE);
    }
}
