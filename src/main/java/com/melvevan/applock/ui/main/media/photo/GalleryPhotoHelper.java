/*
 * Runs the device album query: getGalleryAlbums passes the context, the media type and the stored
 * result callback to DeviceMediaManager. setGetAlbumPhotoResult must run first, as the presenter
 * does in setGalleryHelper; otherwise a null callback is passed.
 */
package com.melvevan.applock.ui.main.media.photo;

import android.content.Context;

import com.melvevan.applock.ui.main.media.GetAlbumMediaResults;
import com.melvevan.applock.ui.main.media.task.DeviceMediaManager;

public class GalleryPhotoHelper {
    public Context mContext;

    public GetAlbumMediaResults mGetPhotoResult;

    public GalleryPhotoHelper(Context context){
        mContext = context;
    }

    public void getGalleryAlbums(String mediaType){
        DeviceMediaManager.getMediaAlbumsInDevice(mContext,mediaType,mGetPhotoResult);
    }

    public void setGetAlbumPhotoResult(GetAlbumMediaResults result){
        mGetPhotoResult = result;
    }

}
