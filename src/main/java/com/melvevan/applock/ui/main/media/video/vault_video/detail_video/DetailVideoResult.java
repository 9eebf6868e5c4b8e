/*
 * Callbacks through which DetailVideoHelper reports a loaded album with its focus index, and each
 * removed or unlocked video.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;

public interface DetailVideoResult {
    void getVideoComplete(MediaAlbum videoAlbum, int curIndexFocus);

    void removeVideoComplete(MediaObj videoRemoved);

    void unlockVideoComplete(MediaObj videoUnlocked);
}
