/*
 * Finds the device's default dialer, gallery and SMS apps by asking the package manager which
 * activities handle a matching intent. getDefaultPackage takes the first handler whose package is
 * not "android" and falls back to "no_package_found"; the phone helpers use the first ACTION_DIAL
 * handler. Helpers without a PackageManager argument use the one from BaseApplication.getInstance,
 * so they need the application to have been created.
 */
package com.melvevan.applock.data;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.melvevan.applock.BaseApplication;
import com.melvevan.applock.data.model.AppEntity;

import java.util.List;

public class PriorityAppHelper {
    public static final String EXCEPTION_PACKAGE = "android";

    /**
     * With no dialer the entity comes back with a null package name, which addPhoneApp uses to
     * skip it; otherwise the first handler fills it with app type 1 and priority 4.
     */
    public static AppEntity getAppPhoneInfo(PackageManager packageManager) {
        AppEntity appEntity = new AppEntity();
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(new Intent(Intent.ACTION_DIAL), 0);
        if (!queryIntentActivities.isEmpty()) {
            ResolveInfo resolveInfo = queryIntentActivities.get(0);
            appEntity.setName(resolveInfo.activityInfo.loadLabel(packageManager).toString());
            appEntity.setIcon(resolveInfo.loadIcon(packageManager));
            appEntity.setPackageName(resolveInfo.activityInfo.packageName);
            appEntity.setAppType(1);
            appEntity.setPriority(4);
        }
        return appEntity;
    }

    public static String getDefaultGalleryPackage() {
        return getDefaultPackage(getGalleryIntent());
    }

    public static String getDefaultPackage(Intent intent) {
        PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            // The check ignores case, so a handler in a package named "Android" is skipped too.
            if (!resolveInfo.activityInfo.packageName.equalsIgnoreCase(EXCEPTION_PACKAGE)) {
                return resolveInfo.activityInfo.packageName;
            }
        }
        return "no_package_found";
    }

    public static String getDefaultPhonePackage() {
        return getDefaultPackage(new Intent(Intent.ACTION_DIAL));
    }

    public static String getDefaultSMSPackage() {
        return getDefaultPackage(getSMSIntent());
    }

    public static Intent getGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android.cursor.dir/image");
        return intent;
    }

    public static Intent getSMSIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setType("vnd.android-dir/mms-sms");
        return intent;
    }

    /**
     * Only the first dialer handler counts; a package that handles ACTION_DIAL but is not listed
     * first gives false.
     */
    public static boolean isPhoneApp(String packageName, PackageManager packageManager) {
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(new Intent(Intent.ACTION_DIAL), 0);
        if (!queryIntentActivities.isEmpty() && packageName.equals(queryIntentActivities.get(0).activityInfo.packageName)) {
            return true;
        }
        return false;
    }

    public static boolean isPhoneApp(String packageName) {
        return isPhoneApp(packageName, BaseApplication.getInstance().getPackageManager());
    }
}
