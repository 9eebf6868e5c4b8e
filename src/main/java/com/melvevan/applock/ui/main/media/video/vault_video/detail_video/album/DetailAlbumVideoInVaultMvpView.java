/*
 * Screen operations the album presenter drives: showing the album's videos or leaving when none
 * remain, opening one video by index, switching between view and edit screens, reflecting
 * select-all state, and asking the user to confirm back, delete or unlock, or telling them nothing
 * is selected.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video.album;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BaseMvpView;

import java.util.ArrayList;

public interface DetailAlbumVideoInVaultMvpView extends BaseMvpView {
  void onReturnVideoVault();

  void displayVideoInAlbum(ArrayList<MediaObj> videoInAlbum);

  void loadDetailVideo(int videoSelectedIndex, MediaAlbum videoAlbum);

  void showTitleToolbar(String nameAlbum);

  void loadScreenEditVideos();

  void loadScreenViewVideo();

  void justSelectedAllVideos();

  void justUnSelectAllVideos();

  void confirmOnBackPressed();

  void confirmRemoveVideoSelected();

  void confirmUnlockVideoSeleted();

  void emptyVideoSelected();

}
