/*
 * Callbacks that report the result of an album load: albums found, none found, or an error.
 */
package com.melvevan.applock.ui.main.media;

import com.melvevan.applock.data.model.MediaAlbum;

import java.util.Vector;

public interface GetAlbumMediaResults {
    void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albums);

    void getAlbumMediaError();

    void emptyAlbumMedia();
}
