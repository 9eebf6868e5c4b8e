package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.album;

import android.content.Intent;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Presenter class for the album detail screen
 */
public class DetailAlbumPhotoInVaultPresenter extends BasePresenter<DetailAlbumPhotoInVaultMvpView>
        implements GetPhotoAlbumInVaultResult {

    /**
     * True while the view mode is shown, false in edit mode; updateCurrScreen flips it.
     */
    public boolean mScreenViewPhotosIsShowing;
    public ArrayList<MediaObj> mListPhotoSelected;
    public MediaAlbum mMediaAlbum;
    public DetailAlbumPhotoInVaultHelper mAlbumInVaultHelper;
    public String mAlbumName;

    public DetailAlbumPhotoInVaultPresenter() {
        mListPhotoSelected = new ArrayList<>();
    }

    public void setDetailAlbumInVaultHelper(DetailAlbumPhotoInVaultHelper albumInVaultHelper) {
        mAlbumInVaultHelper = albumInVaultHelper;
        mAlbumInVaultHelper.setGetPhotoAlbumInVaultResult(this);
    }

    /**
     * Return to photo vault screen, or ask for confirmation while photos are selected
     */
    public void onBackPressed() {

        // Any selection blocks a direct return so the user can confirm first.
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().onReturnPhotoVault();
        } else {
            getMvpView().confirmOnBackPressed();
        }

    }

    /**
     * Help to cancel all task threading
     */
    public void cancelAllTaskExisted() {
        mAlbumInVaultHelper.cancelAllTasks();
    }

    /**
     * Delete assigned photos
     */
    public void deleteAllPhotoSelected() {
        mAlbumInVaultHelper.deletePhotos(mListPhotoSelected);
    }

    /**
     * Remove deleted photos from the album
     */
    @Override
    public void deletePhotoSelectedComplete() {
        removePhotoSelectedGetOutAlbumAndUpdateView();
    }

    /**
     * Store album name and show it in the title bar
     */
    @Override
    public void getAlbumNameComplete(String albumName) {
        mAlbumName = albumName;
        getMvpView().showTitleToolbar(mAlbumName);
    }

    /**
     * Receive album from intent
     */
    public void getPhotoAlbumInVault(Intent data) {
        mAlbumInVaultHelper.getAlbumFromIntent(data);
    }

    /**
     * Supportive loading screen
     */
    public void loadDefaultScreen() {
        mScreenViewPhotosIsShowing = true; // 'true' means it will show 'view photos' screen, just selected and get image to view
        getMvpView().loadScreenViewPhotos();
    }

    /**
     * Load details of image
     */
    public void loadDetail(MediaObj edittingMedia) {

        if (edittingMedia == null) {
            return;
        }

        int edittingMediaPosition;

        // Items are matched by URI, not by identity, so a copy of an album item still finds its
        // position; with no match nothing is shown.
        for (edittingMediaPosition = 0; edittingMediaPosition < mMediaAlbum.getMediaList().size(); edittingMediaPosition++) {
            if (edittingMedia.getUri().equals(mMediaAlbum.getMediaList().get(edittingMediaPosition).getUri())) {
                getMvpView().loadDetailMedia(edittingMediaPosition, mMediaAlbum);
                break;
            }
        }
    }

    /**
     * Remove photos
     */
    private void removePhotoSelectedGetOutAlbumAndUpdateView() {
        // remove uses MediaObj equality, so items not equal to an album entry stay in the album.
        for (MediaObj media : mListPhotoSelected) {
            mMediaAlbum.getMediaList().remove(media);
        }
        // refresh list photo selected
        mListPhotoSelected.clear();

        // refresh title bar
        updateTitleBar();

        //display again all photos for this album
        refreshAndDisplayPhotos();
    }

    /**
     * Update TitleBar
     */
    private void updateTitleBar() {
        // With a selection the title shows its count, e.g. "Trip" with 3 selected becomes "Trip
        // (3)".
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().showTitleToolbar(mAlbumName);
        } else {
            String text = mAlbumName + " (" + mListPhotoSelected.size() + ")";
            getMvpView().showTitleToolbar(text);
        }
    }

    /**
     * refresh list photo
     */
    private void refreshAndDisplayPhotos() {
        // An empty album sends the user back to the vault rather than showing an empty grid.
        if(!mMediaAlbum.getMediaList().isEmpty()) {
            getMvpView().displayPhotosInAlbum(mMediaAlbum.getMediaList());
        } else {
            getMvpView().onReturnPhotoVault();

        }
    }

    /**
     * Receive all choosing photos
     */
    public void updateAllPhotoSelected(ArrayList<MediaObj> listPhotoSelected) {
        // Rebuilds the selection from each item's own flag, so the list ends up holding only the
        // items marked selected.
        this.mListPhotoSelected.clear();
        for (MediaObj media : listPhotoSelected) {
            updateListPhotoSelect(media);
        }
    }

    /**
     * Update screen
     */
    public void updateCurrScreen() {
        mScreenViewPhotosIsShowing = !mScreenViewPhotosIsShowing;

        if (mScreenViewPhotosIsShowing) {
            getMvpView().loadScreenViewPhotos();
        } else {
            getMvpView().loadScreenEditPhotos();
        }

    }

    /**
     * Add or remove the photo from the selection and update the title bar
     */
    public void updateListPhotoSelect(MediaObj currPhotoSelected) {

        if (currPhotoSelected == null) {
            return;
        }

        // if this photo is 'selected'
        if (currPhotoSelected.isSelected()) {
            // No duplicate check; selecting an already listed item adds it again and inflates the
            // count.
            mListPhotoSelected.add(currPhotoSelected);
        }

        // else it's 'unselected for this photo'
        else {
            mListPhotoSelected.remove(currPhotoSelected);
        }

        //show just 'nothing selected' or 'all selected' photos
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().justUnSelectAllPhotos();
        } else {
            // All-selected is reported only when the counts match; a partial selection fires
            // neither view callback.
            if (mListPhotoSelected.size() == mMediaAlbum.getMediaList().size()) {
                getMvpView().justSelectedAllPhotos();
            }
        }

        updateTitleBar();
    }

    public void validateForRemoveAllPhotoSelected() {
        // nothing selected
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().emptyPhotoSelected();
        } else {
            getMvpView().confirmRemovePhotoSelected();
        }
    }

    public void validateForUnLockAllPhotoSelected() {
        // nothing selected
        if (mListPhotoSelected.isEmpty()) {
            getMvpView().emptyPhotoSelected();
        } else {
            getMvpView().confirmUnlockPhotoSeleted();
        }
    }

    public void unLockAllPhotoSelected() {
        mAlbumInVaultHelper.unLockPhotos(mListPhotoSelected);
    }

    @Override
    public void unlockPhotoSelectedComplete() {
        removePhotoSelectedGetOutAlbumAndUpdateView();
    }

    /**
     * Receive photo album successfully
     *
     * @param album current album
     */
    @Override
    public void onSuccess(MediaAlbum album) {
        mMediaAlbum = album;
        refreshAndDisplayPhotos();
    }

    public void removeMediaAndRefreshView(String currMediaUri) {

        Timber.d("removeMediaAndRefreshView: " + currMediaUri);

        // find media that need to remove
        int removeMediaIndex = -1;
        for (int i = 0; i < mMediaAlbum.getMediaList().size(); i++) {
            MediaObj currMedia = mMediaAlbum.getMediaList().get(i);
            // Only the first URI match is removed.
            if (currMedia.getUri().equals(currMediaUri)) {
                removeMediaIndex = i;
                break;
            }
        }

        // remove above media
        if(removeMediaIndex >= 0) {
            mMediaAlbum.getMediaList().remove(removeMediaIndex);
        }

        // get all exist file after delete
        List<MediaObj> existMediaList = new ArrayList<>();
        // Also drops every item whose file is gone from disk, not only the one named.
        for( MediaObj media :  mMediaAlbum.getMediaList()) {
            File file  = new File(media.getUri());
            if(file.exists()) {
                existMediaList.add(media);
            }
        }

        // update new media list
        mMediaAlbum.getMediaList().clear();
        mMediaAlbum.getMediaList().addAll(existMediaList);

        // refresh again
        refreshAndDisplayPhotos();
    }
}
