package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.album;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BaseMvpView;

import java.util.Vector;

/**
 * An interface for the MVP View component of the album detail screen
 */
public interface DetailAlbumPhotoInVaultMvpView extends BaseMvpView {

    /**
     * This method supports to load the default 'view photos' screen
     */
    void loadScreenViewPhotos();

    /**
     * This method supports to load 'Mode edit photos'. User just can edit photo
     */
    void loadScreenEditPhotos();

    /**
     * This method help to load  detail media in same album
     *
     * @param edittingMediaPosition position of current media in album
     * @param album                 the current album
     */
    void loadDetailMedia(int edittingMediaPosition, MediaAlbum album);

    /**
     * This method supports to set default for title
     *
     * @param name title bar's name
     */
    void showTitleToolbar(String name);

    /**
     * This method shows for album with all photo displayed in grid view
     *
     * @param mediaList all media items
     */
    void displayPhotosInAlbum(Vector<MediaObj> mediaList);

    /**
     * This method notices when no any photo is selected
     */
    void emptyPhotoSelected();

    /**
     * This method confirms to remove some photos selected
     */
    void confirmRemovePhotoSelected();

    /**
     * Asks for confirmation on back press while photos are selected
     */
    void confirmOnBackPressed();

    /**
     * This method is for when all photos have refreshed status: 'no one selected'
     */
    void justUnSelectAllPhotos();

    /**
     * This method is for when all photos have refreshed status: 'All selected'
     */
    void justSelectedAllPhotos();

    /**
     * return photo vault screen
     */
    void onReturnPhotoVault();

    /**
     * This method confirms to unlock some photos selected
     */
    void confirmUnlockPhotoSeleted();
}
