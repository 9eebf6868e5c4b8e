/*
 * View contract the gallery presenter drives: either clear the album list or show a new one.
 */
package com.melvevan.applock.ui.main.media.video;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.ui.base.BaseMvpView;

import java.util.ArrayList;

public interface GalleryVideoMvpView extends BaseMvpView {

    void emptyGallery();

    void loadGalleryAlbums(ArrayList<MediaAlbum> albums);
}
