/*
 * Callbacks by which the helper hands back the album from an intent and reports finished unlock
 * and delete tasks.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.album;

import com.melvevan.applock.data.model.MediaAlbum;

public interface GetPhotoAlbumInVaultResult {
    void onSuccess(MediaAlbum album);
    void getAlbumNameComplete(String albumName);
    void unlockPhotoSelectedComplete();
    void deletePhotoSelectedComplete();
}
