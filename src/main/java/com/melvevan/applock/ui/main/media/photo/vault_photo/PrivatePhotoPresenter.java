/*
 * Sits between PrivatePhotoHelper and the activity. It registers itself as the helper's result
 * listener and forwards load requests and cancellation. Each result is then turned into a view
 * call.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.ui.base.BasePresenter;
import com.melvevan.applock.ui.main.media.GetAlbumMediaResults;

import java.util.ArrayList;
import java.util.Vector;

public class PrivatePhotoPresenter extends BasePresenter<PrivatePhotoMvpView>
    implements GetAlbumMediaResults {
  public PrivatePhotoHelper mPhotoHelper;

  public void setPhotoHelper(PrivatePhotoHelper photoHelper) {
    mPhotoHelper = photoHelper;
    // The helper gets its callback here, so this must run before getPrivatePhotos.
    mPhotoHelper.setGetAlbumPhotoResults(this);
  }

  public void getPrivatePhotos() {
    mPhotoHelper.getPrivatePhotos();
  }

  public void onCancelTask() {
    mPhotoHelper.onCancelTask();
  }

  @Override public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albumMedias) {
    ArrayList<MediaAlbum> albums = new ArrayList<>();
    // Copies the Vector into a new ArrayList. The view can then clear and refill its own list from
    // it.
    albums.addAll(albumMedias);
    getMvpView().loadPrivateAlbumPhotos(albums);
  }

  @Override public void getAlbumMediaError() {
    // An error is shown the same way as an empty vault.
    getMvpView().emptyPrivatePhotos();
  }

  @Override public void emptyAlbumMedia() {
    getMvpView().emptyPrivatePhotos();
  }
}
