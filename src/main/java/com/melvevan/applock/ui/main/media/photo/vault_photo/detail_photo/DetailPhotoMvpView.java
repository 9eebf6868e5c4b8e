/*
 * Callbacks the detail-photo presenter makes on its screen: showing, reloading or clearing the
 * photo list, opening confirmation and info dialogs, toggling full screen, and reporting completed
 * removals or move-outs.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo;

import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BaseMvpView;

import java.util.Vector;

public interface DetailPhotoMvpView extends BaseMvpView {

  void unlockPhotoSuccess(MediaObj photo);

  void removePhotoSuccess(MediaObj photo);

  void confirmRemoveCurrPhoto();

  void shareCurrPhotoViaOtherApps();

  void loadMoreActions();

  void loadDetailInfoPhoto(MediaObj media);

  void showPhotoFullScreen(boolean isShow);

  void displayPhotos(Vector<MediaObj> photos, int idFocus);

  void reloadPhoto(MediaObj photo, int idFocus);

  void refreshPhotos(Vector<MediaObj> photos, int idFocus);

  void confirmUnlockCurrPhoto();

  void emptyPhoto();

}
