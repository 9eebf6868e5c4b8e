/*
 * View contract the presenter drives: toolbar titles, the album grid, the empty-selection warning,
 * the move and discard confirmations, and returning to the vault or just closing.
 */
package com.melvevan.applock.ui.main.media.photo.select_photo;

import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.base.BaseMvpView;

import java.util.Vector;

public interface SelectPhotoMvpView extends BaseMvpView {

    void showTitleToolbar(String title);

    void backToPrivatePhotoVault();

    void confirmMovePhotosToPrivateVault();

    void displayPhotosInAlbum(Vector<MediaObj> photos);

    void emptyPhotoNeedPrivate();

    void onFinish();

    void confirmOnBackPressed();
}
