/*
 * Loads the apps shown to the user on a background thread and hands them to a listener on the main
 * thread. execute runs doInBackground, which calls getInstalledApps and so
 * getLauncherAppsInstalled; onPostExecute then passes the result to mListener. Each listing skips
 * Constants.DEFAULT_PACKAGE_NAME and the default dialer, then appends the dialer once at the end
 * through addPhoneApp, so the phone entry is always last. Errors for a single package are logged
 * and skipped, and a failure of the whole query returns whatever was collected, at worst an empty
 * list.
 */
package com.melvevan.applock.data;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;

import com.melvevan.applock.BaseApplication;
import com.melvevan.applock.data.model.AppEntity;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class GetInstalledAppTask extends AsyncTask<Void, Void, ArrayList<AppEntity>> {
    /**
     * May be null; then the result is dropped.
     */
    public ItfGetInstalledAppListener mListener;

    public interface ItfGetInstalledAppListener {
        void onGetAllAppsSuccess(ArrayList<AppEntity> arrayList);
    }

    /**
     * Linear scan by package name; true on the first match.
     */
    private boolean existed(List<AppEntity> list, String packageName) {
        for (AppEntity appEntity : list) {
            if (appEntity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists every installed package, not just those with a launcher activity.
     */
    private ArrayList<AppEntity> getAppInstalled() {
        ArrayList<AppEntity> arrayList = new ArrayList<>();
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            // When the package list is null or empty the phone app is not added either, and the
            // result stays empty.
            if (installedPackages != null && !installedPackages.isEmpty()) {
                for (int i = 0; i < installedPackages.size(); i++) {
                    PackageInfo packageInfo = installedPackages.get(i);
                    try {
                        String packageName = packageInfo.packageName;
                        if (!Constants.DEFAULT_PACKAGE_NAME.equals(packageName) && !PriorityAppHelper.isPhoneApp(packageName)) {
                            arrayList.add(AppUtils.getAppInfo(packageManager, packageInfo));
                        }
                    } catch (Exception e) {
                        Timber.d(e);
                        e.printStackTrace();
                    }
                }
                addPhoneApp(arrayList, packageManager);
            }
        } catch (Exception e) {
            Timber.d("error: %s", e.getMessage());
        }
        return arrayList;
    }

    /**
     * Each launcher activity found gives its own entry, so a package with two launcher activities
     * can appear twice.
     */
    private ArrayList<AppEntity> getLauncherAppsInstalled() {
        ArrayList<AppEntity> arrayList = new ArrayList<>();
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
            // On an empty query the phone app is not appended.
            if (!queryIntentActivities.isEmpty()) {
                for (int i = 0; i < queryIntentActivities.size(); i++) {
                    ResolveInfo resolveInfo = queryIntentActivities.get(i);
                    try {
                        String packageName = resolveInfo.activityInfo.packageName;
                        if (!Constants.DEFAULT_PACKAGE_NAME.equals(packageName) && !PriorityAppHelper.isPhoneApp(packageName)) {
                            AppEntity appInfo = AppUtils.getAppInfo(packageManager, resolveInfo);
                            // From API 29 on, the settings app is left out of the list
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !PriorityPackageApps.settings.equals(appInfo.getPackageName()) && !existed(arrayList, PriorityPackageApps.settings)) {
                                arrayList.add(appInfo);
                            }
                        }
                    } catch (Exception e) {
                        Timber.d(e);
                        e.printStackTrace();
                    }
                }
                addPhoneApp(arrayList, packageManager);
            }
        } catch (Exception e) {
            Timber.d(e);
        }
        return arrayList;
    }

    /** A device with no dialer (a tablet) gets no empty phone entry. */
    private void addPhoneApp(ArrayList<AppEntity> arrayList, PackageManager packageManager) {
        AppEntity phoneApp = PriorityAppHelper.getAppPhoneInfo(packageManager);
        if (phoneApp.getPackageName() != null) {
            arrayList.add(phoneApp);
        }
    }

    /**
     * Counts a package as system when its first signature equals the first signature of the
     * "android" package; a package that is not found gives false.
     */
    private boolean isSystemApp(PackageManager packageManager, String packageName) {
        boolean isSystemApp = false;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            PackageInfo androidPackageInfo = packageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && androidPackageInfo.signatures[0].equals(signatures[0])) {
                    isSystemApp = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // unknown package counts as not a system app
        }
        return isSystemApp;
    }

    /**
     * Sorts in place by name with String.compareTo, which is case-sensitive, so "Zoom" sorts
     * before "apple".
     */
    private void sortAbcListApps(ArrayList<AppEntity> arrayList) {
        Collections.sort(arrayList, new Comparator<AppEntity>() {
            @Override
            public int compare(AppEntity first, AppEntity second) {
                return first.getName().compareTo(second.getName());
            }
        });
    }

    public ArrayList<AppEntity> getInstalledApps() {
        return getLauncherAppsInstalled();
    }

    @Override
    public ArrayList<AppEntity> doInBackground(Void... params) {
        return getInstalledApps();
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public GetInstalledAppTask(ItfGetInstalledAppListener listener) {
        this.mListener = listener;
    }

    /**
     * The list passed on is never null, because both listing methods return a list even after an
     * error.
     */
    @Override
    public void onPostExecute(ArrayList<AppEntity> arrayList) {
        super.onPostExecute(arrayList);
        if (this.mListener != null) {
            this.mListener.onGetAllAppsSuccess(arrayList);
        }
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
