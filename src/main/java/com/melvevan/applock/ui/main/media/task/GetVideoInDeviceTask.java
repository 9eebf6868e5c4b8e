/*
 * Loads video albums on a background thread and passes them to a listener. getVideoAlbums picks
 * the source from the type string: the device's video albums for GET_GALLERY_VIDEO, or the private
 * vault's video files for GET_PRIVATE_VIDEO. The loading dialog depends on the public
 * isShowLoading field, which starts true and is not a constructor argument. onPostExecute
 * dismisses the dialog and reports through onGetVideosComplete, if a listener is set.
 */
package com.melvevan.applock.ui.main.media.task;

import android.content.Context;
import android.os.AsyncTask;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Constants;

import java.util.Vector;

public class GetVideoInDeviceTask extends AsyncTask<Void, Void, Vector<MediaAlbum>> {


    public static final String TAG = "GetVideoInDeviceTask";

    public Context mContext;
    public GetVideoInDeviceListener mListener;
    public boolean isShowLoading = true;
    public String mNameAlbumOriginal;
    public String mTypeVideoGet;


    public GetVideoInDeviceTask(String type, Context context) {
        mContext = context;
        mTypeVideoGet = type;
    }

    /**
     * An unmatched or null type returns an empty vector instead of null.
     */
    public Vector<MediaAlbum> getVideoAlbums() {
        if (Constants.GET_GALLERY_VIDEO.equals(mTypeVideoGet)) {
            return DeviceMediaManager.getVideoAlbumsInDevice(mContext);
        } else if (Constants.GET_PRIVATE_VIDEO.equals(mTypeVideoGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(Constants.VIDEO_FILE);
        } else {
            return new Vector<>();
        }
    }

    @Override
    public Vector<MediaAlbum> doInBackground(Void... voids) {
        return getVideoAlbums();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (isShowLoading)
            AppUtils.showProgress(mContext, mContext.getString(R.string.msg_loading));
    }

    @Override
    public void onPostExecute(Vector<MediaAlbum> mediaAlbums) {
        super.onPostExecute(mediaAlbums);
        // Runs even when isShowLoading was false and no dialog was shown.
        AppUtils.dismissProgress();
        if (mListener != null) {
            mListener.onGetVideosComplete(mediaAlbums);
        }
    }

    public void setGetVideoInDeviceListener(GetVideoInDeviceListener listener) {
        mListener = listener;
    }

    public interface GetVideoInDeviceListener {
        void onGetVideosComplete(Vector<MediaAlbum> mediaAlbums);
    }
}
