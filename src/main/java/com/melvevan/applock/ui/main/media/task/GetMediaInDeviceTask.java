/*
 * Loads the private vault's media albums on a background thread and hands them to a listener. The
 * type string given to the constructor picks the albums in getMediaAlbumsByType: photos, videos,
 * or both, each collected through DeviceMediaManager. onPreExecute may show the shared progress
 * dialog, depending on the constructor flag. doInBackground does the lookup. onPostExecute
 * dismisses the dialog and passes the albums to the listener, if one was set through
 * setItfMediaInDeviceListener before the task finished.
 */
package com.melvevan.applock.ui.main.media.task;

import android.content.Context;
import android.os.AsyncTask;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Constants;

import java.util.Vector;

public class GetMediaInDeviceTask extends AsyncTask<Void, Void, Vector<MediaAlbum>> {

    public Context mContext;
    public ItfMediaInDeviceListener mListener;
    public boolean isShowLoading = true;
    public String mNameAlbumOriginal;
    public String mTypeMediaGet;


    public GetMediaInDeviceTask(String type, Context context, boolean isShowLoading) {
        mContext = context;
        mTypeMediaGet = type;
        this.isShowLoading = isShowLoading;
    }

    /**
     * Only the three private-vault type constants match. Any other value, including null, falls
     * through to an empty vector rather than null.
     */
    public Vector<MediaAlbum> getMediaAlbumsByType() {
        if (Constants.GET_PRIVATE_PHOTO.equals(mTypeMediaGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(Constants.PHOTO_FILE);
        } else if (Constants.GET_PRIVATE_VIDEO.equals(mTypeMediaGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(Constants.VIDEO_FILE);
        } else if (Constants.GET_PRIVATE_VIDEO_AND_PHOTO.equals(mTypeMediaGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(Constants.PHOTO_FILE, Constants.VIDEO_FILE);
        } else {
            return new Vector<>();
        }
    }

    @Override
    public Vector<MediaAlbum> doInBackground(Void... voids) {
        return getMediaAlbumsByType();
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
        // Called whether or not onPreExecute showed a dialog, because isShowLoading is not checked
        // here.
        AppUtils.dismissProgress();
        if (mListener != null) {
            mListener.onGetComplete(mediaAlbums);
        }
    }

    public void setItfMediaInDeviceListener(ItfMediaInDeviceListener listener) {
        mListener = listener;
    }

    public interface ItfMediaInDeviceListener {
        void onGetComplete(Vector<MediaAlbum> mediaAlbums);
    }

}
