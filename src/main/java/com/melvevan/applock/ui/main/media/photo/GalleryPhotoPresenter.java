/*
 * Stands between the helper and the view: it registers itself as the helper's result callback,
 * forwards load requests and turns query results into view calls.
 */
package com.melvevan.applock.ui.main.media.photo;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.ui.base.BasePresenter;
import com.melvevan.applock.ui.main.media.GetAlbumMediaResults;

import java.util.ArrayList;
import java.util.Vector;

public class GalleryPhotoPresenter extends BasePresenter<GalleryPhotoMvpView> implements GetAlbumMediaResults {

    public GalleryPhotoHelper mGalleryHelper;

    public void getGalleryAlbums(String mediaType){
        mGalleryHelper.getGalleryAlbums(mediaType);
    }

    public void setGalleryHelper(GalleryPhotoHelper helper){
        mGalleryHelper = helper;
        // This registration sends query results back to this presenter; without it the helper
        // holds no callback.
        mGalleryHelper.setGetAlbumPhotoResult(this);
    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyGallery();
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albums) {
        // Copies into a new ArrayList because the view takes an ArrayList of MediaAlbum while the
        // result is a wildcard Vector.
        ArrayList<MediaAlbum> albumList = new ArrayList<>();
        albumList.addAll(albums);
        getMvpView().loadGalleryAlbums(albumList);
    }

    @Override
    public void getAlbumMediaError() {

    }

}
