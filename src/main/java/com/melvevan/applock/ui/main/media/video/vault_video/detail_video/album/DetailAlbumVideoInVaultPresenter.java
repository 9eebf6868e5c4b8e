/*
 * Drives the vault album screen: it gets the album from the helper, keeps the user's current
 * selection and tells the view what to show. The helper must be set first, because it is both the
 * source of the album and the runner of the delete and unlock tasks, which call back into this
 * class when they finish. After any change to the album list the view gets a fresh copy, or is
 * told to leave when the album is empty. The title shows the album name, plus the number of
 * selected videos while any are selected.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video.album;

import android.content.Intent;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BasePresenter;

import java.util.ArrayList;

import timber.log.Timber;

public class DetailAlbumVideoInVaultPresenter extends BasePresenter<DetailAlbumVideoInVaultMvpView> implements GetVideoAlbumInVaultResult {

  public DetailAlbumVideoInVaultHelper mDetailAlbumVideoInVaultHelper;
  /**
   * Removal from the album after a task uses List.remove with these objects, so they must match
   * album entries by equals.
   */
  public ArrayList<MediaObj> mListVideoSelected = new ArrayList<>();
  public MediaAlbum mVideoAlbum;
  public String mAlbumName;
  public boolean mScreenViewVideoIsShowing;

  @Override
  public void getAlbumNameComplete(String albumName) {
    this.mAlbumName = albumName;
    getMvpView().showTitleToolbar(albumName);
  }

  public void getVideoAlbumInVault(Intent intent) {
    mDetailAlbumVideoInVaultHelper.getAlbumFromIntent(intent);
  }

  @Override
  public void onSuccess(MediaAlbum videoAlbum) {
    this.mVideoAlbum = videoAlbum;

    refreshAndDisplayVideos();
  }

  @Override
  public void deleteVideoSelectedComplete() {
    removeVideoSelectedGetOutAlbumAndUpdateView();
  }

  @Override
  public void unlockVideoSelectedComplete() {
    removeVideoSelectedGetOutAlbumAndUpdateView();
  }

  private void removeVideoSelectedGetOutAlbumAndUpdateView() {
    // Each selected item is removed from the album by equals; the selection is then emptied, so
    // the title drops its count.
    for (MediaObj item : mListVideoSelected) {
      mVideoAlbum.getMediaList().remove(item);
    }

    mListVideoSelected.clear();

    updateTitleBar();
    refreshAndDisplayVideos();
  }

  private void refreshAndDisplayVideos() {
    // A copy is passed so that later removals from the album list do not change the list the view
    // holds.
    ArrayList<MediaObj> duplicateList = new ArrayList();
    duplicateList.addAll(mVideoAlbum.getMediaList());
    if(!duplicateList.isEmpty()) {
      getMvpView().displayVideoInAlbum(duplicateList);
    } else {
      getMvpView().onReturnVideoVault();
    }
  }

  public void loadDetailVideo(MediaObj currVideo) { // Compare by URI

    if (currVideo != null) {
      for (int i =0; i < mVideoAlbum.getMediaList().size(); i++)
      {
        // Matches by URI, not by object, and the first hit gives the index passed to the view;
        // with no match nothing opens.
        if(currVideo.getUri().equals(mVideoAlbum.getMediaList().get(i).getUri()))
        {
          getMvpView().loadDetailVideo(i, mVideoAlbum);
          break;
        }
      }
    }
  }

  public void onBackPressed() {

    // With anything selected, leaving asks for confirmation instead of returning.
    if (!mListVideoSelected.isEmpty()) {
      getMvpView().confirmOnBackPressed();
      return;
    }

    getMvpView().onReturnVideoVault();
  }

  public void setDetailAlbumVideoInVaultHelper(DetailAlbumVideoInVaultHelper detailAlbumVideoInVaultHelper) {
    // Registers this presenter for the helper's callbacks; until this runs the helper field is
    // null.
    this.mDetailAlbumVideoInVaultHelper = detailAlbumVideoInVaultHelper;
    this.mDetailAlbumVideoInVaultHelper.setGetVideoAlbumInVaultResult(this);
  }

  public void updateListVideoSelect(MediaObj videoSelected) {
    if (videoSelected == null) {
      return;
    }

    // The item's own flag decides add or remove. For example, in an album of 3, selecting two
    // items shows "Name (2)", and selecting the third reaches size 3 and reports all selected.
    // Dropping back to 2 calls neither view method; only the title changes.
    if (videoSelected.isSelected()) {
      mListVideoSelected.add(videoSelected);
    } else {
      mListVideoSelected.remove(videoSelected);
    }

    if (mListVideoSelected.isEmpty()) {
      getMvpView().justUnSelectAllVideos();

    } else if (mListVideoSelected.size() == mVideoAlbum.getMediaList().size()) {
      getMvpView().justSelectedAllVideos();
    }

    updateTitleBar();

  }

  private void updateTitleBar() {
    if (mListVideoSelected.isEmpty()) {
      getMvpView().showTitleToolbar(this.mAlbumName);

    } else {
      this.getMvpView().showTitleToolbar(mAlbumName + " (" + mListVideoSelected.size() + ")");

    }

  }

  public void updateAllVideoSelected(ArrayList<MediaObj> selectedVideoList) {
    // Rebuilds the selection from scratch, so each item goes through the same add-or-remove rule
    // as a single click.
    mListVideoSelected.clear();
    for (MediaObj item : selectedVideoList) {
      updateListVideoSelect(item);
    }
  }


  public void validateForUnLockAllVideoSelected() {
    if (this.mListVideoSelected.isEmpty()) {
      getMvpView().emptyVideoSelected();
    }else {
      getMvpView().confirmUnlockVideoSeleted();
    }
  }

  public void unLockAllVideoSelected() {
    mDetailAlbumVideoInVaultHelper.unLockVideos(mListVideoSelected);
  }


  public void validateForRemoveAllVideoSelected() {
    if (this.mListVideoSelected.isEmpty()) {
      getMvpView().emptyVideoSelected();
    }else {
      getMvpView().confirmRemoveVideoSelected();
    }
  }

  public void deleteAllVideoSelected() {
    mDetailAlbumVideoInVaultHelper.deleteVideos(mListVideoSelected);
  }


  public void removeVideoAndRefreshView(String uriVideo) {

    Timber.d("removeVideoAndRefreshView: " + uriVideo);


    // Stays -1 when no item has this URI, and then the album and the view are left unchanged.
    int videoIndexInDetail = -1;
    for(int i = 0; i < mVideoAlbum.getMediaList().size(); i ++)
    {
      if(mVideoAlbum.getMediaList().get(i).getUri().equals(uriVideo))
      {
        videoIndexInDetail = i;
        break;
      }
    }
    if(videoIndexInDetail >=0) {
      mVideoAlbum.getMediaList().remove(videoIndexInDetail);
      refreshAndDisplayVideos();
    }


  }

  public void updateCurrScreen() {
    // Toggles between the view and edit screens; loadDefaultScreen sets view first, so the first
    // toggle goes to edit.
    mScreenViewVideoIsShowing = !mScreenViewVideoIsShowing;

    if (mScreenViewVideoIsShowing) {
      getMvpView().loadScreenViewVideo();
    } else {
      getMvpView().loadScreenEditVideos();

    }

  }

  public void loadDefaultScreen() {
    mScreenViewVideoIsShowing = true;
    getMvpView().loadScreenViewVideo();
  }

  public void cancelAllTaskExisted() {
    mDetailAlbumVideoInVaultHelper.cancelAllTasks();
  }
}
