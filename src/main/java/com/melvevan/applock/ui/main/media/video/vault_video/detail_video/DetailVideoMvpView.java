/*
 * Lists the callbacks DetailVideoActivity implements for its presenter: success results for unlock
 * and removal, confirmation and detail prompts, showing the album at a focus index, closing when
 * no video is left, sharing, and toggling full screen.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video;

import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BaseMvpView;

import java.util.Vector;

public interface DetailVideoMvpView extends BaseMvpView {
    void unlockVideoSuccess(MediaObj mediaObj);

    void removeVideoSuccess(MediaObj mediaObj);

    void loadDetailInfoVideo(MediaObj mediaObj);

    void confirmRemoveCurrVideo();

    void confirmUnlockCurrVideo();

    void displayVideos(Vector<MediaObj> mediaObjs, int idFocus);

    void emptyVideo();

    void shareCurrVideoViaOtherApps();
    /**
     * true hides the controls and false shows them.
     */
    void showVideoFullScreen(boolean isShow);
}
