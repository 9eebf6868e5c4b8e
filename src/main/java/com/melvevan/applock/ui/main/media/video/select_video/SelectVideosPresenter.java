/*
 * Keeps the list of videos chosen for the vault and decides what the screen shows. It receives the
 * album from the helper, seeds the selection from videos already flagged, updates the toolbar
 * title on each change, and lets back navigation and the move through only according to whether
 * anything is selected.
 */
package com.melvevan.applock.ui.main.media.video.select_video;

import android.content.Intent;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BasePresenter;

import java.util.ArrayList;

public class SelectVideosPresenter extends BasePresenter<SelectVideosMvpView> implements GetAlbumVideoAndMoveToVaultResult {

    public SelectVideosHelper mSelectVideosHelper;
    /**
     * Holds the same MediaObj instances the adapter shows, so remove works on the very objects
     * that taps toggle.
     */
    public ArrayList<MediaObj> mListNeedPrivate = new ArrayList<>();
    public String mAlbumName;

    /**
     * With album Camera and three picks the title reads "Camera (3)"; with none it is just the
     * album name.
     */
    private void updateTitleToolbar() {
        if (mListNeedPrivate.isEmpty()) {
            getMvpView().showTitleToolBar(mAlbumName);
        } else {
            getMvpView().showTitleToolBar(mAlbumName + " (" + mListNeedPrivate.size() + ")");
        }
    }

    @Override
    public void getAlbumNameComplete(String albumName) {
        mAlbumName = albumName;
        getMvpView().showTitleToolBar(albumName);
    }

    public void getVideosInAlbum(Intent intent) {
        mSelectVideosHelper.getAlbumFromIntent(intent);
    }


    public void onBackPressed() {
        if (!mListNeedPrivate.isEmpty()) {
            getMvpView().confirmOnBackPressed();
        } else {
            getMvpView().onFinish();
        }
    }

    @Override
    public void onSuccess(MediaAlbum mediaAlbum) {
        ArrayList<MediaObj> videos = new ArrayList<>();
        videos.addAll(mediaAlbum.getMediaList());
        // Update
        for (MediaObj video : videos) {
            // contains keeps a video that is already tracked from being added twice if onSuccess
            // runs again.
            if (video.isSelected() && !mListNeedPrivate.contains(video)) {
                mListNeedPrivate.add(video);
            }
        }
        updateTitleToolbar();
        getMvpView().displayVideosInAlbum(videos);
    }

    @Override
    public void moveAllVideoToVaultSuccess() {
        getMvpView().backToPrivateVideoVault();
    }

    @Override
    public void moveAllVideoToVaultFailed() {
        // not impl
    }

    public void setSelectVideosHelper(SelectVideosHelper selectVideosHelper) {
        mSelectVideosHelper = selectVideosHelper;
        mSelectVideosHelper.setGetAlbumVideoAndMoveToVaultResult(this);
    }

    public void updateListVideoNeedPrivate(MediaObj video) {
        // Reads the flag the adapter has just flipped: a selected video is added, a cleared one
        // removed.
        if (video.isSelected()) {
            mListNeedPrivate.add(video);
        } else {
            mListNeedPrivate.remove(video);
        }
        updateTitleToolbar();
    }

    public void validateBeforeToPrivateVault() {
        if (mListNeedPrivate.isEmpty()) {
            getMvpView().emptyVideoNeedPrivate();
        } else {
            getMvpView().confirmMoveVideoToPrivateVault();
        }
    }

    /**
     * The helper copies the list, so later taps do not change what this move receives.
     */
    public void moveVideosToVault() {
        mSelectVideosHelper.moveVideosToPrivateVault(mListNeedPrivate);
    }
}
