/*
 * Callbacks through which DetailPhotoHelper reports finished work; DetailPhotoPresenter implements
 * them to update the view once a load, removal, unlock or reload completes.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;

public interface DetailPhotoResult {
    void removePhotoComplete(MediaObj mediaObj);

    void unlockPhotoComplete(MediaObj mediaObj);

    void getPhotosComplete(MediaAlbum mediaAlbum, int indexFocus);

    void reloadPhotos();

    void reloadPhoto(MediaObj mediaObj);
}
