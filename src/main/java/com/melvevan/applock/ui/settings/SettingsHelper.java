/*
 * Groups the settings screen's actions. Static helpers open the rate dialog, an email feedback
 * chooser or a share chooser from an activity. Instance methods write app-lock options through
 * PreferenceHelper or report internet availability. A caller sets a BaseNetworkConnectResult
 * before calling checkConnectNetwork, and the result is delivered to that callback.
 */
package com.melvevan.applock.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseNetworkConnectResult;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.NetworkUtils;
import com.melvevan.applock.utils.Utils;

public class SettingsHelper {
    /**
     * Context used only for the network check.
     */
    public Context mContext;
    public BaseNetworkConnectResult networkConnectResult;
    public SettingsHelper(Context context) {
        this.mContext = context;
    }

    public static void rateApp(AppCompatActivity activity) {
        Utils.showDialogRateApp(activity);
    }

    public static void sendFeedback(Activity activity) {
        // ACTION_SENDTO with a mailto Uri limits the chooser to email apps. The subject joins the
        // feedback label and the app name with a space.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", Constants.FEEDBACK_MAIL, null));
        try {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_for_app) + " " + activity.getString(R.string.app_name));
            activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareApp(Activity activity) {
        // A second tap close behind the first returns without opening another chooser.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            // The text is a leading newline, the share message, a blank line, then the store page
            // link and another blank line.
            String shareMessage = "\n" + activity.getString(R.string.msg_share_app) + "\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.melvevan.applock" + "\n\n";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // Any exception thrown while building or starting the chooser ends the method without
            // a message.
            activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.title_choose_one)));
        } catch (Exception e) {
        }
    }

    public void saveSecurityEmail(String value) {
        PreferenceHelper.saveRestoreEmail(value);

    }

    public void setEnableAppLock(boolean isChecked) {
        PreferenceHelper.setAppLockEnable(isChecked);
    }

    public void checkConnectNetwork() {
        // With no callback set, the check is skipped entirely. Otherwise the callback receives
        // true or false from NetworkUtils.isConnectInternet.
        if (networkConnectResult != null) {
            networkConnectResult.onConnectNetwork(NetworkUtils.isConnectInternet(mContext));
        }
    }

    public void setNetworkConnectResult(BaseNetworkConnectResult networkConnectResult) {
        this.networkConnectResult = networkConnectResult;
    }
}
