/*
 * Callbacks from SelectVideosHelper: the album name first, then the album itself, then whether
 * moving the videos succeeded.
 */
package com.melvevan.applock.ui.main.media.video.select_video;

import com.melvevan.applock.data.model.MediaAlbum;

public interface GetAlbumVideoAndMoveToVaultResult {
    void getAlbumNameComplete(String albumName);

    void onSuccess(MediaAlbum album);

    void moveAllVideoToVaultSuccess();

    void moveAllVideoToVaultFailed();
}
