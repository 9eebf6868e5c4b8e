/*
 * Keeps the list of media chosen for the vault and turns helper callbacks and view events into
 * view updates. The helper first reports the album name, then the album, whose already-selected
 * items seed the list. Each later tap adds or removes one entry and retitles the toolbar with the
 * count. OK checks that something is chosen, then asks for confirmation; the move reports back
 * through the same callback interface.
 */
package com.melvevan.applock.ui.main.media.photo.select_photo;

import android.content.Intent;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BasePresenter;
import com.melvevan.applock.utils.ToastUtils;

import java.util.ArrayList;

public class SelectPhotoPresenter extends BasePresenter<SelectPhotoMvpView> implements
        GetAlbumAndMoveToVaultResult {

    /**
     * Declare objs
     */
    public SelectPhotoHelper mHelper;
    public String mAlbumName;

    public ArrayList<MediaObj> mListPhotoNeedPrivate = new ArrayList<>();

    /**
     * Implement Methods
     */
    private void updateTitleToolbar() {
        // For example, album "Camera" with 3 chosen shows "Camera (3)"; with none chosen it shows
        // only "Camera".
        if (mListPhotoNeedPrivate.isEmpty()) {
            getMvpView().showTitleToolbar(mAlbumName);
        } else {
            getMvpView().showTitleToolbar(mAlbumName + " (" + mListPhotoNeedPrivate.size() + ")");
        }
    }

    public void setSelectPhotoHelper(SelectPhotoHelper helper) {
        mHelper = helper;
        mHelper.setGetAlbumFromIntentResult(this);
    }

    public void getPhotoInAlbums(Intent intent) {
        mHelper.getAlbumFromIntent(intent);
    }

    public void validateBeforeToPrivateVault() {
        if (mListPhotoNeedPrivate.isEmpty()) {
            getMvpView().emptyPhotoNeedPrivate();
        } else {
            getMvpView().confirmMovePhotosToPrivateVault();
        }
    }

    public void movePhotosToVault() {
        mHelper.movePhotosToPrivateVault(mListPhotoNeedPrivate);
    }

    /**
     * The view has already flipped the flag, so a selected photo is added and an unselected one is
     * removed.
     */
    public void updateListPhotoNeedPrivate(MediaObj photo) {
        if (photo.isSelected()) {
            mListPhotoNeedPrivate.add(photo);
        } else {
            mListPhotoNeedPrivate.remove(photo);
        }
        updateTitleToolbar();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<MediaObj> getListSelectedPhotos() {
        return mListPhotoNeedPrivate;
    }

    /**
     * Asks before leaving only when something is chosen; otherwise it closes straight away.
     */
    public void onBackPressed() {
        if (!mListPhotoNeedPrivate.isEmpty()) {
            getMvpView().confirmOnBackPressed();
        } else {
            getMvpView().onFinish();
        }
    }

    /**
     * Callback from helper
     */
    @Override
    public void onSuccess(MediaAlbum album) {
        // The contains check keeps an item from being added twice if the album is delivered again.
        for (MediaObj mediaFile : album.getMediaList()) {
            if (mediaFile.isSelected()) {
                if (!mListPhotoNeedPrivate.contains(mediaFile)) {
                    mListPhotoNeedPrivate.add(mediaFile);
                }
            }
        }
        updateTitleToolbar();
        getMvpView().displayPhotosInAlbum(album.getMediaList());
    }

    @Override
    public void getAlbumNameComplete(String nameAlbum) {
        mAlbumName = nameAlbum;
        getMvpView().showTitleToolbar(nameAlbum);
    }

    @Override
    public void moveAllPhotoToVaultSuccess() {
        getMvpView().backToPrivatePhotoVault();
    }

    @Override
    public void moveAllPhotoToVaultFailed() {
        // On failure, a toast is shown and the screen stays open with the selection unchanged.
        ToastUtils.show(R.string.msg_move_to_vault_failed);
    }

}
