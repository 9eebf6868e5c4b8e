/*
 * Callbacks from the helper to the presenter: album loaded, its name, and delete or unlock
 * finished.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video.album;

import com.melvevan.applock.data.model.MediaAlbum;

public interface GetVideoAlbumInVaultResult {
  void getAlbumNameComplete(String albumname);
  void onSuccess(MediaAlbum videoAlbum);
  
  void deleteVideoSelectedComplete();
  
  void unlockVideoSelectedComplete();
}
