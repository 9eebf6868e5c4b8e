/*
 * Runs one background media load at a time and passes its result to a single results listener.
 * getPrivateMedia cancels any earlier task, starts a new GetMediaInDeviceTask on the shared
 * AsyncTask thread pool, and sends a null or empty result to emptyAlbumMedia and anything else to
 * getAlbumMediaSuccess. setGetAlbumMediaResults must be called before a load reports back, because
 * the callback uses the listener without a null check.
 */
package com.melvevan.applock.ui.main.media;

import android.content.Context;
import android.os.AsyncTask;

import com.melvevan.applock.ui.main.media.task.GetMediaInDeviceTask;

public class PrivateMediaHelper {

    public Context mContext;
    public GetMediaInDeviceTask mGetMediaTask;
    public GetAlbumMediaResults mGetMediaResults;

    public PrivateMediaHelper(Context mContext) {
        this.mContext = mContext;
    }

    public void getPrivateMedia(String typeTask, boolean isShowLoading) {
        onCancelTask();
        mGetMediaTask = new GetMediaInDeviceTask(typeTask, mContext, isShowLoading);
        mGetMediaTask.setItfMediaInDeviceListener(privateMediaLists -> {
            if (privateMediaLists == null || privateMediaLists.isEmpty()) {
                mGetMediaResults.emptyAlbumMedia();
            } else {
                mGetMediaResults.getAlbumMediaSuccess(privateMediaLists);
            }
        });

        mGetMediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onCancelTask() {
        if (mGetMediaTask != null) {
            // The reference is cleared after cancel(true), so a second onCancelTask call does
            // nothing until a new task is started.
            mGetMediaTask.cancel(true);
            mGetMediaTask = null;
        }
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults listener) {
        mGetMediaResults = listener;
    }
}
