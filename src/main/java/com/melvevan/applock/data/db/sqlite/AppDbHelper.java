/*
 * Keeps one in-memory list of app entries, mCacheApps, and keeps it in step with the SQLite table
 * behind SqliteInstalledAppController. runGetCacheAppsTask fills the list from the database on a
 * pool thread. getCacheApps hands the list to a listener, either at once or by polling until the
 * background load has set it. saveCacheApps swaps the list in memory at once and rewrites the
 * table in the background. updateCacheApps only rebuilds the memory list. All state lives in the
 * lazily created singleton.
 */
package com.melvevan.applock.data.db.sqlite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;

import com.melvevan.applock.data.db.DatabaseListener;
import com.melvevan.applock.data.model.AppEntity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AppDbHelper {

    /**
     * Tag for log output; logging here goes through Timber instead.
     */
    public final String TAG = AppDbHelper.class.getSimpleName();

    public Context mContext;

    public static AppDbHelper instance;

    /**
     * Returns the live shared list, not a copy; it is null until a load, save or update has set
     * it.
     */
    public List<AppEntity> getCacheAppLists() {
        return mCacheApps;
    }

    public List<AppEntity> mCacheApps;
    public CountDownTimer mCountDownTimer;

    public AppDbHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The first call creates the helper. Later calls ignore their context argument.
     */
    public static AppDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppDbHelper(context);
        }
        return instance;
    }

    public void getCacheApps(final DatabaseListener<List<AppEntity>> listener) {
        final long startTime = System.currentTimeMillis();
        // Runs for 10 000 ms with a tick every 200 ms, so there are at most about 50 checks for
        // the cache before the timer ends on its own.
        mCountDownTimer = new CountDownTimer(10 * 1000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once the background load has assigned mCacheApps, the next tick delivers it at
                // once instead of waiting out the full 10 s.
                if (mCacheApps != null) {
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                Timber.d("getCacheApp time : %s", System.currentTimeMillis() - startTime);
                // If the timer runs out before any load finishes, the listener receives null.
                listener.onSuccess(mCacheApps);
                // Cancel stops this timer's further ticks so the listener is called once from the
                // early path; the natural end of the timer calls onFinish on its own.
                cancel();
            }
        };

        // With a cache already present, the listener is called synchronously on the caller's
        // thread and no timer is started.
        if(mCacheApps == null) {
            mCountDownTimer.start();
        } else {
            listener.onSuccess(mCacheApps);
        }
    }

    public SqliteInstalledAppController getSqliteInstalledAppController() {
        return SqliteInstalledAppController.getInstance(mContext);
    }

    @SuppressLint("StaticFieldLeak")
    public void runGetCacheAppsTask() {
        Timber.d("runGetCacheAppsTask start");
        AsyncTask<Void, Void, List<AppEntity>> getCacheAppsTask = new AsyncTask<Void, Void, List<AppEntity>> () {
            @Override
            protected List<AppEntity> doInBackground(Void... params) {
                // Assigns the shared field from the pool thread; this assignment is what the
                // polling in getCacheApps waits for.
                mCacheApps = getSqliteInstalledAppController().getInstalledApps();
                Timber.d("runGetCacheAppsTask done");
                return mCacheApps;
            }
        };
        getCacheAppsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    public void saveCacheApps(final List<AppEntity> list, @Nullable final DatabaseListener<Boolean> callback) {
        // Memory is updated before the database write starts, so getCacheApps returns the new list
        // at once, even while the write is still pending.
        mCacheApps = list;
        AsyncTask<Void, Void, Void> saveCacheTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                getSqliteInstalledAppController().saveCacheApps(list);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The callback runs on the main thread after the rewrite. Only onSuccess(true) is
                // ever sent, because saveCacheApps logs its errors instead of throwing them.
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        };
        saveCacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Replaces the contents of the existing list object with the given lists joined in order. For
     * example, lists of 3 and 2 entries leave 5. The database is not touched.
     */
    public void updateCacheApps(List<AppEntity> ... listLists) {
        if (mCacheApps == null) {
            mCacheApps = new ArrayList<>();
        }
        mCacheApps.clear();
        for (List<AppEntity> itemList : listLists) {
             mCacheApps.addAll(itemList);
        }
        Timber.d("updateCacheApps: %s", mCacheApps.size());
    }

    /**
     * Same save with no completion callback.
     */
    public void saveCacheApps(List<AppEntity> list) {
        saveCacheApps(list, null);
    }
}
