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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class GetInstalledAppTask extends AsyncTask<Void, Void, ArrayList<AppEntity>> {
    public ItfGetInstalledAppListener mListener;

    public interface ItfGetInstalledAppListener {
        void onGetAllAppsSuccess(ArrayList<AppEntity> arrayList);
    }

    /**
     * Linear scan by package name, O(n) per call.
     */
    private boolean existed(List<AppEntity> list, String str) {
        for (AppEntity appEntity : list) {
            if (appEntity.getPackageName().equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A package that fails is skipped, and a failure of the whole query returns whatever was
     * collected. The phone entry is appended only when packages exist.
     */
    private ArrayList<AppEntity> getAppInstalled() {
        ArrayList<AppEntity> arrayList = new ArrayList<>();
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            if (installedPackages != null && !installedPackages.isEmpty()) {
                for (int i = 0; i < installedPackages.size(); i++) {
                    PackageInfo packageInfo = installedPackages.get(i);
                    try {
                        String str = packageInfo.packageName;
                        if (!"com.melvevan.applock".equals(str) && !PriorityAppHelper.isPhoneApp(str)) {
                            arrayList.add(AppUtils.getAppInfo(packageManager, packageInfo));
                        }
                    } catch (Exception e) {
                        Timber.d(e);
                        e.printStackTrace();
                    }
                }
                addPhoneApp(arrayList, packageManager);
            }
        } catch (Exception e2) {
            Timber.d("error: %s", e2.getMessage());
        }
        return arrayList;
    }

    /**
     * Lists launcher activities only. This app and the dialer are skipped here because the dialer
     * is added once at the end.
     */
    private ArrayList<AppEntity> getAppInstalled2() {
        ArrayList<AppEntity> arrayList = new ArrayList<>();
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
            if (!queryIntentActivities.isEmpty()) {
                for (int i = 0; i < queryIntentActivities.size(); i++) {
                    ResolveInfo resolveInfo = queryIntentActivities.get(i);
                    try {
                        String str = resolveInfo.activityInfo.packageName;
                        if (!"com.melvevan.applock".equals(str) && !PriorityAppHelper.isPhoneApp(str)) {
                            AppEntity appInfo = AppUtils.getAppInfo(packageManager, resolveInfo);
                            // From API 29 on, the settings app is left out of the list
                            if (Build.VERSION.SDK_INT < 29 || !"com.android.settings".equals(appInfo.getPackageName()) && !existed(arrayList, "com.android.settings")) {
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
        } catch (Exception e2) {
            Timber.d(e2);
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
     * Compares the first signature with that of the "android" package; an unknown package returns
     * false.
     */
    private boolean isSystemApp(PackageManager packageManager, String str) {
        boolean z = false;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(str, PackageManager.GET_SIGNATURES);
            PackageInfo packageInfo2 = packageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && packageInfo2.signatures[0].equals(signatures[0])) {
                    z = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // unknown package counts as not a system app
        }
        return z;
    }

    private void sortAbcListApps(ArrayList<AppEntity> arrayList) {
        Collections.sort(arrayList, new Comparator<AppEntity>() {
            @Override
            public int compare(AppEntity appEntity, AppEntity appEntity2) {
                // Case-sensitive ordering, so uppercase names sort before lowercase.
                return appEntity.getName().compareTo(appEntity2.getName());
            }
        });
    }

    public ArrayList getInstalledApps() {
        return getAppInstalled2();
    }

    @Override // android.os.AsyncTask
    public ArrayList<AppEntity> doInBackground(Void... voidArr) {
        return getInstalledApps();
    }

    @Override // android.os.AsyncTask
    public void onCancelled() {
        super.onCancelled();
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        super.onPreExecute();
    }

    public GetInstalledAppTask(ItfGetInstalledAppListener itfGetInstalledAppListener) {
        this.mListener = itfGetInstalledAppListener;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(ArrayList<AppEntity> arrayList) {
        super.onPostExecute(arrayList);
        ItfGetInstalledAppListener itfGetInstalledAppListener = this.mListener;
        // Results are delivered on the main thread and dropped if no listener is set.
        if (itfGetInstalledAppListener != null) {
            itfGetInstalledAppListener.onGetAllAppsSuccess(arrayList);
        }
    }

    @Override // android.os.AsyncTask
    public void onProgressUpdate(Void... voidArr) {
        super.onProgressUpdate(voidArr);
    }
}
