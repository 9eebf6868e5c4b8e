/*
 * Links GalleryVideoHelper and the gallery view: it starts and cancels scans through the helper
 * and, as the helper's result receiver, turns scan outcomes into view calls. Errors and empty
 * results both clear the list.
 */
package com.melvevan.applock.ui.main.media.video;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.ui.base.BasePresenter;
import com.melvevan.applock.ui.main.media.GetAlbumMediaResults;

import java.util.ArrayList;
import java.util.Vector;

public class GalleryVideoPresenter extends BasePresenter<GalleryVideoMvpView> implements GetAlbumMediaResults {

    public GalleryVideoHelper mGalleryVideoHelper;

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyGallery();
    }

    @Override
    public void getAlbumMediaError() {
        getMvpView().emptyGallery();
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albums) {
        // Copies the Vector into an ArrayList because the view method takes an ArrayList.
        ArrayList<MediaAlbum> values = new ArrayList<>();
        values.addAll(albums);
        getMvpView().loadGalleryAlbums(values);
    }

    public void getGalleryAlbums() {
        mGalleryVideoHelper.getGalleryAlbums();
    }

    public void onCancelTask() {
        mGalleryVideoHelper.onCancelTask();
    }

    public void setGalleryVideoHelper(GalleryVideoHelper galleryVideoHelper) {
        mGalleryVideoHelper = galleryVideoHelper;
        // Registers the presenter as the helper's receiver, so this must run before
        // getGalleryAlbums.
        mGalleryVideoHelper.setGetAlbumMediaResults(this);
    }
}
