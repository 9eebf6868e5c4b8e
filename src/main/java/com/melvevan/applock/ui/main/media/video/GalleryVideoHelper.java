/*
 * Runs the device video scan for the gallery screen and forwards its outcome to the registered
 * GetAlbumMediaResults. getGalleryAlbums cancels any earlier scan before starting a new one, and a
 * null or empty album set is reported as empty rather than as success. The results receiver must
 * be set before a scan completes.
 */
package com.melvevan.applock.ui.main.media.video;

import android.content.Context;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.ui.main.media.GetAlbumMediaResults;
import com.melvevan.applock.ui.main.media.task.GetVideoInDeviceTask;
import com.melvevan.applock.utils.Constants;

import java.util.Vector;

public class GalleryVideoHelper {

    public Context mContext;
    public GetVideoInDeviceTask mGetVideoInDeviceTask;
    public GetAlbumMediaResults mGetAlbumMediaResults;

    public GalleryVideoHelper(Context context) {
        this.mContext = context;
    }

    public void getGalleryAlbums() {
        onCancelTask();
        mGetVideoInDeviceTask = new GetVideoInDeviceTask(Constants.GET_GALLERY_VIDEO, mContext);
        mGetVideoInDeviceTask.setGetVideoInDeviceListener(new GetVideoInDeviceTask.GetVideoInDeviceListener() {
            @Override
            public void onGetVideosComplete(Vector<MediaAlbum> albums) {
                if (albums != null && !albums.isEmpty()) {
                    mGetAlbumMediaResults.getAlbumMediaSuccess(albums);
                } else {
                    mGetAlbumMediaResults.emptyAlbumMedia();
                }
            }
        });
        mGetVideoInDeviceTask.execute();
    }

    public void onCancelTask() {
        if (mGetVideoInDeviceTask != null) {
            // cancel(true) may interrupt the worker thread; clearing the reference makes a repeat
            // call do nothing.
            mGetVideoInDeviceTask.cancel(true);
            mGetVideoInDeviceTask = null;
        }
    }

    public void setGetAlbumMediaResults(GetAlbumMediaResults getAlbumMediaResults) {
        mGetAlbumMediaResults = getAlbumMediaResults;
    }
}
