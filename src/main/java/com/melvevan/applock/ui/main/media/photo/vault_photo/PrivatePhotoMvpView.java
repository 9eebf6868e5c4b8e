/*
 * Screen callbacks used by the presenter to show loaded albums, show the empty state, or start
 * adding photos.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.ui.base.BaseMvpView;

import java.util.ArrayList;

public interface PrivatePhotoMvpView extends BaseMvpView {
  void loadPrivateAlbumPhotos(ArrayList<MediaAlbum> albums);

  void emptyPrivatePhotos();

  void addNewPrivatePhotos();
}
