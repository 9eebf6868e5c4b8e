/*
 * Reads the album passed in the launching intent and runs the background move of selected media
 * into the vault. Both results are reported through a GetAlbumAndMoveToVaultResult callback. That
 * callback must be set before either getAlbumFromIntent or movePhotosToPrivateVault runs, because
 * neither checks it for null.
 */
package com.melvevan.applock.ui.main.media.photo.select_photo;

import android.content.Context;
import android.content.Intent;

import com.melvevan.applock.data.DataManager;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.main.media.task.MoveMediaFileToVaultTask;
import com.melvevan.applock.utils.IntentConstants;

import java.util.ArrayList;

public class SelectPhotoHelper {

    public static final String TAG = "SelectPhotoHelper";

    public Context mContext;
    public DataManager mDataManager;
    public GetAlbumAndMoveToVaultResult mGetAlbumAndMoveToVaultResult;

    public String mNameAlbum;
    public MoveMediaFileToVaultTask movePhotosTask;

    public SelectPhotoHelper(Context mContext) {
        this.mContext = mContext;
        this.mDataManager = DataManager.getInstance(mContext);
    }

    public void setGetAlbumFromIntentResult(GetAlbumAndMoveToVaultResult mGetAlbumAndMoveToVaultResult) {
        this.mGetAlbumAndMoveToVaultResult = mGetAlbumAndMoveToVaultResult;
    }

    /**
     * Get Album from Intent action
     */
    public void getAlbumFromIntent(Intent intent) {
        // With no intent or no "photo_album" extra, nothing is reported, so the screen stays
        // untitled and empty.
        if (intent != null) {
            MediaAlbum photoAlbum = (MediaAlbum) intent.getSerializableExtra(IntentConstants.PHOTO_ALBUM);
            if (photoAlbum != null) {
                mNameAlbum = photoAlbum.getName();
                // The name is reported before the album so the presenter already holds mAlbumName
                // when onSuccess builds the counted title.
                mGetAlbumAndMoveToVaultResult.getAlbumNameComplete(mNameAlbum);
                mGetAlbumAndMoveToVaultResult.onSuccess(photoAlbum);
            }
        }
    }

    public void movePhotosToPrivateVault(ArrayList<MediaObj> listPhotoNeedMove) {
        // Cancels any earlier task first, so only one move is running at a time.
        onCancelTask();
        movePhotosTask = new MoveMediaFileToVaultTask(mContext);
        movePhotosTask.setMoveMediaFilesListener((success) -> {
            if (success) {
                mGetAlbumAndMoveToVaultResult.moveAllPhotoToVaultSuccess();
            } else {
                mGetAlbumAndMoveToVaultResult.moveAllPhotoToVaultFailed();
            }
        });
        // Passes a copy, as the selection can change on the UI thread while the task runs.
        movePhotosTask.execute(new ArrayList<>(listPhotoNeedMove));
    }

    public void onCancelTask() {
        if (movePhotosTask != null) {
            movePhotosTask.cancel(true);
            movePhotosTask = null;
        }
    }

}
