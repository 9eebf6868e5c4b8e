/*
 * Loads the private video albums on a background task and reports the outcome to a
 * GetAlbumMediaResults receiver. setGetAlbumMediaResults must be called before a result arrives,
 * since the callback uses the receiver without a null check. Each new load cancels the previous
 * one, so only the latest task reports.
 */
package com.melvevan.applock.ui.main.media.video.vault_video;

import android.content.Context;
import android.os.AsyncTask;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.ui.main.media.GetAlbumMediaResults;
import com.melvevan.applock.ui.main.media.task.GetVideoInDeviceTask;
import com.melvevan.applock.utils.Constants;

import java.util.Vector;

public class PrivateVideoHelper {

    public Context mContext;
    public GetVideoInDeviceTask mGetVideoInDeviceTask;
    public GetAlbumMediaResults mGetAlbumMediaResults;

    public PrivateVideoHelper(Context context) {
        this.mContext = context;
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults getAlbumMediaResults) {
        mGetAlbumMediaResults = getAlbumMediaResults;
    }

    public void getPrivateVideos() {
        onCancelTask();
        mGetVideoInDeviceTask = new GetVideoInDeviceTask(Constants.GET_PRIVATE_VIDEO, mContext);
        mGetVideoInDeviceTask.setGetVideoInDeviceListener(new GetVideoInDeviceTask.GetVideoInDeviceListener() {
            @Override
            public void onGetVideosComplete(Vector<MediaAlbum> vAlbums) {
                // A null vector and an empty vector are both reported as no albums.
                if (vAlbums == null || vAlbums.isEmpty()) {
                    mGetAlbumMediaResults.emptyAlbumMedia();
                } else {
                    mGetAlbumMediaResults.getAlbumMediaSuccess(vAlbums);
                }

            }
        });

        // Uses the thread pool executor, so the task does not queue behind other AsyncTasks on the
        // default serial executor.
        mGetVideoInDeviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onCancelTask() {
        if (mGetVideoInDeviceTask != null) {
            // Passing true lets a running task's thread be interrupted, and clearing the field
            // makes a second cancel a no-op.
            mGetVideoInDeviceTask.cancel(true);
            mGetVideoInDeviceTask = null;
        }
    }
}
