/*
 * Sits between the screen and PrivateVideoHelper: it forwards load and cancel requests to the
 * helper and turns the helper's results into view calls. setPrivateVideoHelper must run before
 * getPrivateVideos or onCancelTask, because both use the helper without a null check.
 */
package com.melvevan.applock.ui.main.media.video.vault_video;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.ui.base.BasePresenter;
import com.melvevan.applock.ui.main.media.GetAlbumMediaResults;

import java.util.ArrayList;
import java.util.Vector;

public class PrivateVideoPresenter extends BasePresenter<PrivateVideoMvpView> implements
        GetAlbumMediaResults {

    public PrivateVideoHelper mPrivateVideoHelper;

    public void setPrivateVideoHelper(PrivateVideoHelper privateVideoHelper) {
        mPrivateVideoHelper = privateVideoHelper;
        // Makes this presenter the helper's result receiver, which is how load results get back to
        // the view.
        mPrivateVideoHelper.setGetAlbumMediaResults(this);
    }

    public void addNewPrivateVideoFromGallery() {
        getMvpView().addNewPrivateVideos();
    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyPrivateVideo();
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> vAlbums) {
        // Copies the Vector into a new ArrayList, because the view method takes an ArrayList.
        ArrayList<MediaAlbum> albums = new ArrayList<>();
        albums.addAll(vAlbums);
        getMvpView().loadPrivateAlbumVideos(albums);
    }

    @Override
    public void getAlbumMediaError() {

    }

    public void getPrivateVideos() {
        mPrivateVideoHelper.getPrivateVideos();
    }

    public void onCancelTask() {
        mPrivateVideoHelper.onCancelTask();
    }
}
