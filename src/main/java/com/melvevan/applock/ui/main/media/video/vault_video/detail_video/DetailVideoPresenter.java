/*
 * Runs the single-video detail screen. setDetailVideoHelper must come first, because it registers
 * this presenter as the helper's result callback and every helper-backed call dereferences
 * mDetailVideoHelper. getAlbumAndVideoFocus hands the intent to the helper, which answers through
 * getVideoComplete. The presenter keeps the video-only list and the focused index. Navigation and
 * the remove and unlock callbacks move that index, and each change re-sends the list and index to
 * the view.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video;

import android.content.Intent;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BasePresenter;

import java.util.Vector;

public class DetailVideoPresenter extends BasePresenter<DetailVideoMvpView> implements DetailVideoResult {

    public DetailVideoHelper mDetailVideoHelper;

    public void setDetailVideoHelper(DetailVideoHelper mDetailVideoHelper) {
        this.mDetailVideoHelper = mDetailVideoHelper;
        mDetailVideoHelper.setDetailVideoResult(this);
    }

    public void getAlbumAndVideoFocus(Intent intent) {
        mDetailVideoHelper.getAlbumAndVideoFocusFromIntent(intent);
    }

    public Vector<MediaObj> mVideos;
    public int mIdCurFocus;

    /**
     * Toggles the flag, which starts false, and passes the new state to the view.
     */
    public void showVideoFullScreen() {
        mIsShowVideoFullScreen = !mIsShowVideoFullScreen;
        getMvpView().showVideoFullScreen(mIsShowVideoFullScreen);
    }

    public boolean mIsShowVideoFullScreen;

    public void loadDetailVideo(MediaObj videoItem) {
        getMvpView().loadDetailInfoVideo(videoItem);
    }

    @Override
    public void getVideoComplete(MediaAlbum videoAlbum, int curIndexFocus) {
        // The focus index points into the full album, which may hold non-videos. The item's name
        // is kept so the same item can be found in the filtered list. For example, album [photo P,
        // video B, video C] with index 2 gives name C; mVideos becomes [B, C] and the focus
        // becomes 1. The first video with a matching name wins; if none matches, the album index
        // is kept as given.
        MediaObj currVideo = videoAlbum.getMediaList().get(curIndexFocus);
        String name = currVideo.getName();
        // The same Vector is reused and emptied, so repeated callbacks do not append duplicates.
        if (mVideos == null) {
            mVideos = new Vector<>();
        }
        mVideos.clear();
        for (MediaObj item : videoAlbum.getMediaList()) {
            if (item.isVideo()) {
                mVideos.add(item);
            }
        }
        for (MediaObj item : mVideos) {
            if (item.getName().equals(name)) {
                curIndexFocus =  mVideos.indexOf(item);
                break;
            }
        }
        mIdCurFocus = curIndexFocus;
        getMvpView().displayVideos(mVideos, mIdCurFocus);
    }

    public void playPrevVideo() {
        if (mIdCurFocus > 0) --mIdCurFocus;
        getMvpView().displayVideos(mVideos, mIdCurFocus);
    }

    /**
     * Clamps at the last index; on an empty list, size() - 1 is -1, so the index is left
     * unchanged.
     */
    public void playNextVideo() {
        if (mIdCurFocus < mVideos.size() - 1) ++mIdCurFocus;
        getMvpView().displayVideos(mVideos, mIdCurFocus);
    }

    public void unlockVideo(MediaObj videoItem) {
        mDetailVideoHelper.unlockVideoFromVault(videoItem);
    }

    public void confirmUnlockCurrVideo() {
        getMvpView().confirmUnlockCurrVideo();
    }

    public void removeVideo(MediaObj videoItem) {
        mDetailVideoHelper.removeVideo(videoItem);
    }

    @Override
    public void removeVideoComplete(MediaObj videoRemoved) {
        getMvpView().removeVideoSuccess(videoRemoved);

        removeVideoInAlbumAndRefreshView(videoRemoved);
    }

    @Override
    public void unlockVideoComplete(MediaObj videoUnlocked) {
        getMvpView().unlockVideoSuccess(videoUnlocked);

        removeVideoInAlbumAndRefreshView(videoUnlocked);
    }

    /**
     * Vector.remove drops the first equal element; focus then steps back one through
     * playPrevVideo, which also refreshes the view. Removing B from [A, B, C] with focus 1 shows A
     * at 0. With focus 0, the new first item is shown.
     */
    public void removeVideoInAlbumAndRefreshView(MediaObj videoRemoved) {
        mVideos.remove(videoRemoved);
        if (mVideos.isEmpty()) {
            getMvpView().emptyVideo();
        } else {
            playPrevVideo();
        }
    }

    public void shareVideoViaSocialApps() {
        getMvpView().shareCurrVideoViaOtherApps();
    }

    public void cancelAllTask() {
        mDetailVideoHelper.cancelTask();
    }

    public void confirmForRemoveCurrVideo() {
        getMvpView().confirmRemoveCurrVideo();
    }
}
