/*
 * Calls the presenter makes on the selection screen: the title, finishing, the discard and move
 * confirmations, showing the videos, an empty-selection notice and the return after a move.
 */
package com.melvevan.applock.ui.main.media.video.select_video;

import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BaseMvpView;

import java.util.ArrayList;

public interface SelectVideosMvpView extends BaseMvpView {
    void showTitleToolBar(String nameAlbum);

    void onFinish();

    void confirmOnBackPressed();

    void displayVideosInAlbum(ArrayList<MediaObj> listVideos);

    void emptyVideoNeedPrivate();

    void confirmMoveVideoToPrivateVault();

    void backToPrivateVideoVault();
}
