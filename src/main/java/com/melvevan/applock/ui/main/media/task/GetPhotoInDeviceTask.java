/*
 * Loads photo albums on a background thread and hands them to a listener. The type string picks
 * the source in getPhotoAlbums: the device gallery for GET_GALLERY_PHOTO, or the private vault's
 * photo files for GET_PRIVATE_PHOTO. There is no constructor flag for the loading dialog;
 * isShowLoading is a public field that starts true and must be changed before execute to take
 * effect. onPostExecute dismisses the dialog and reports through the listener, if one is set.
 */
package com.melvevan.applock.ui.main.media.task;

import android.content.Context;
import android.os.AsyncTask;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Constants;

import java.util.Vector;

public class GetPhotoInDeviceTask extends AsyncTask<Void, Void, Vector<MediaAlbum>> {

    public static final String TAG = "GetPhotoInDeviceTask";

    public Context mContext;
    public GetPhotoInDeviceListener mListener;
    public boolean isShowLoading = true;
    public String mNameAlbumOriginal;
    public String mTypePhotoGet;


    public GetPhotoInDeviceTask(String type, Context context) {
        mContext = context;
        mTypePhotoGet = type;
    }

    /**
     * Any type other than the two photo constants, including null, yields an empty vector rather
     * than null.
     */
    public Vector<MediaAlbum> getPhotoAlbums() {
        if (Constants.GET_GALLERY_PHOTO.equals(mTypePhotoGet)) {
            return DeviceMediaManager.getMediaAlbumsInDevice(mContext);
        } else if (Constants.GET_PRIVATE_PHOTO.equals(mTypePhotoGet)) {
            return DeviceMediaManager.getMediaAlbumsInPrivateVault(Constants.PHOTO_FILE);
        } else {
            return new Vector<>();
        }
    }

    @Override
    public Vector<MediaAlbum> doInBackground(Void... voids) {
        return getPhotoAlbums();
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
        // Dismissal is unconditional, so it also runs when no dialog was shown.
        AppUtils.dismissProgress();
        if (mListener != null) {
            mListener.onGetPhotoComplete(mediaAlbums);
        }
    }

    public void setGetPhotoInDeviceListener(GetPhotoInDeviceListener listener) {
        mListener = listener;
    }

    public interface GetPhotoInDeviceListener {
        void onGetPhotoComplete(Vector<MediaAlbum> mediaAlbums);
    }
}
