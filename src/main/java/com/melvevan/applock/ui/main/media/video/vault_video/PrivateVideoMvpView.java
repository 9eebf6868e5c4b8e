/*
 * Calls the presenter makes on the private video screen: open the picker, show the empty state, or
 * show albums.
 */
package com.melvevan.applock.ui.main.media.video.vault_video;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.ui.base.BaseMvpView;

import java.util.ArrayList;

public interface PrivateVideoMvpView extends BaseMvpView {

    void addNewPrivateVideos();

    void emptyPrivateVideo();

    void loadPrivateAlbumVideos(ArrayList<MediaAlbum> albums);
}
