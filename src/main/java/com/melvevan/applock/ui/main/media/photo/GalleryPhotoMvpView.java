/*
 * Calls the presenter makes on the screen when an album query finishes: one for no albums, one
 * with the albums to show.
 */
package com.melvevan.applock.ui.main.media.photo;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.ui.base.BaseMvpView;

import java.util.ArrayList;

public interface GalleryPhotoMvpView extends BaseMvpView {
    void emptyGallery();

    void loadGalleryAlbums(ArrayList<MediaAlbum> albums);
}
