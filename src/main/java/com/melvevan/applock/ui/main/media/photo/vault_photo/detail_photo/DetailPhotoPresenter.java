/*
 * Drives the vault photo detail screen. User actions are passed to DetailPhotoHelper, which
 * reports back through the DetailPhotoResult callbacks that this class implements, and each
 * callback then updates the view. mPhotos and mIdCurFocus hold the photo list and the focused
 * page, and every display call reads them. setPhotoDetailHelper must run before any method that
 * uses the helper. A view must be attached before callbacks arrive, since each callback calls
 * getMvpView().
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo;

import android.content.Intent;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BasePresenter;

import java.util.Vector;

public class DetailPhotoPresenter extends BasePresenter<DetailPhotoMvpView> implements DetailPhotoResult {
    public DetailPhotoHelper mPhotoDetailHelper;
    public boolean mIsShowPhotoFullScreen;
    /**
     * Index into mPhotos of the page that is showing; the view keeps it current through
     * updateCurIdFocus as the user swipes.
     */
    public int mIdCurFocus;
    public Vector<MediaObj> mPhotos;

    public void unlockPhoto(MediaObj mediaObj) {
        mPhotoDetailHelper.unlockPhotoFromVault(mediaObj);
    }

    public void removePhoto(MediaObj mediaObj) {
        mPhotoDetailHelper.removePhoto(mediaObj);
    }

    @Override
    public void removePhotoComplete(MediaObj mediaObj) {
        getMvpView().removePhotoSuccess(mediaObj);
        removePhotoInAlbumAndRefreshView(mediaObj);
    }

    @Override
    public void unlockPhotoComplete(MediaObj mediaObj) {
        getMvpView().unlockPhotoSuccess(mediaObj);
        removePhotoInAlbumAndRefreshView(mediaObj);
    }

    /**
     * After a removal, focus moves back one page unless it is already at the first. With five
     * photos focused at 3, removing one leaves four photos focused at 2. At 0 focus stays at 0,
     * which now shows what was the next photo.
     */
    private void removePhotoInAlbumAndRefreshView(MediaObj mediaObj) {
        mPhotos.remove(mediaObj);
        if (mPhotos.isEmpty()) {
            getMvpView().emptyPhoto();
        } else {
            if (mIdCurFocus > 0) --mIdCurFocus;
            getMvpView().displayPhotos(mPhotos, mIdCurFocus);
        }
    }

    @Override
    public void getPhotosComplete(MediaAlbum mediaAlbum, int indexFocus) {
        // The incoming index points into the album's full media list, which can also hold videos,
        // so the focused photo's name is captured before filtering.
        String nameFocus = mediaAlbum.getMediaList().get(indexFocus).getName();
        if (mPhotos == null) {
            mPhotos = new Vector<>();
        }
        mPhotos.clear();
        for (MediaObj mediaObj : mediaAlbum.getMediaList()) {
            if (mediaObj.isPhoto()) {
                mPhotos.add(mediaObj);
            }
        }
        // Maps the focus into the photo-only list. If the album is [video, photoA, photoB] with
        // index 2, photoB ends up at index 1. If no name matches, the incoming index is kept
        // unchanged.
        for (MediaObj photo : mPhotos) {
            if (photo.getName().equals(nameFocus)) {
                indexFocus = mPhotos.indexOf(photo);
                break;
            }
        }
        mIdCurFocus = indexFocus;
        getMvpView().displayPhotos(mPhotos, mIdCurFocus);
    }

    public void updateCurIdFocus(int indexFocus) {
        mIdCurFocus = indexFocus;
    }

    public void setPhotoDetailHelper(DetailPhotoHelper photoDetailHelper) {
        mPhotoDetailHelper = photoDetailHelper;
        // Registers this presenter as the helper's result listener, so the helper's completion
        // callbacks reach this class.
        mPhotoDetailHelper.setGetDetailPhotoResult(this);
    }

    public void onCancelTask() {
        mPhotoDetailHelper.cancelTask();
    }

    public void shareImageViaSocialApps() {
        getMvpView().shareCurrPhotoViaOtherApps();
    }

    public void loadDetailPhotoInfo(MediaObj mediaObj) {
        getMvpView().loadDetailInfoPhoto(mediaObj);
    }

    public void rotateLeft(MediaObj mediaObj) {
        mPhotoDetailHelper.rotateLeftPhoto(mediaObj);
    }

    public void rotateRight(MediaObj mediaObj) {
        mPhotoDetailHelper.rotateRightPhoto(mediaObj);
    }

    public void showPhotoFullScreen() {
        // Each call flips the flag, so successive calls alternate between entering and leaving
        // full screen.
        mIsShowPhotoFullScreen = !mIsShowPhotoFullScreen;
        getMvpView().showPhotoFullScreen(mIsShowPhotoFullScreen);
    }

    public void confirmUnlockCurrPhoto() {
        getMvpView().confirmUnlockCurrPhoto();
    }

    public void confirmForRemoveCurrPhoto() {
        getMvpView().confirmRemoveCurrPhoto();
    }

    public void loadMorActionWithThisPhoto() {
        getMvpView().loadMoreActions();
    }

    public void getAlbumAndPhotoFocus(Intent data) {
        mPhotoDetailHelper.getAlbumAndPhotoFocusFromIntent(data);
    }

    @Override
    public void reloadPhotos() {
        getMvpView().refreshPhotos(mPhotos, mIdCurFocus);
    }

    @Override
    public void reloadPhoto(MediaObj mediaObj) {
        getMvpView().reloadPhoto(mediaObj, mIdCurFocus);
    }
}
