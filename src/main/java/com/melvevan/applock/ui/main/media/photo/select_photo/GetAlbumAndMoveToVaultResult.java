/*
 * Callbacks through which the helper reports the album read from the launching intent and the
 * result of moving media into the vault.
 */
package com.melvevan.applock.ui.main.media.photo.select_photo;

import com.melvevan.applock.data.model.MediaAlbum;

/**
 * Get Album From Intent or after move all photo to vault
 */
public interface GetAlbumAndMoveToVaultResult {

    void onSuccess(MediaAlbum album);

    void getAlbumNameComplete(String nameAlbum);

    void moveAllPhotoToVaultSuccess();

    void moveAllPhotoToVaultFailed();
}
