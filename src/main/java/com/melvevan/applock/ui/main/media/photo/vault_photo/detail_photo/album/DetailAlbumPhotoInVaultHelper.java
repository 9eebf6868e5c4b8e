package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.album;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.main.media.task.DeleteMediaFilesTask;
import com.melvevan.applock.ui.main.media.task.UnlockMediaFileFromVaultTask;
import com.melvevan.applock.utils.IntentConstants;

import java.util.ArrayList;

/**
 * A Helper class that reads the album and runs the unlock and delete tasks for the album detail screen
 */
public class DetailAlbumPhotoInVaultHelper {

    public Context mContext;
    public UnlockMediaFileFromVaultTask unLockPhotosTask;
    public DeleteMediaFilesTask mDeleteFilesTask;
    public GetPhotoAlbumInVaultResult mGetPhotoAlbumInVaultResult;

    public DetailAlbumPhotoInVaultHelper(Context context) {
        mContext = context;
    }

    public void setGetPhotoAlbumInVaultResult(GetPhotoAlbumInVaultResult getPhotoAlbumInVaultResult) {
        mGetPhotoAlbumInVaultResult = getPhotoAlbumInVaultResult;
    }

    /**
     * Get an album from  'intent'
     *
     * @param intent calling intent
     */
    public void getAlbumFromIntent(Intent intent) {
        // Each missing piece (intent, album extra, callback) ends the load quietly and the screen
        // gets no album.
        if (intent == null) {
            return;
        }

        MediaAlbum mediaAlbum = (MediaAlbum) intent.getSerializableExtra(IntentConstants.PHOTO_ALBUM);
        if (mediaAlbum == null) {
            return;
        }

        if (mGetPhotoAlbumInVaultResult == null) {
            return;
        }

        // The album is delivered before its name, so the list is displayed before the title is
        // set.
        mGetPhotoAlbumInVaultResult.onSuccess(mediaAlbum);

        String albumName = mediaAlbum.getName();
        mGetPhotoAlbumInVaultResult.getAlbumNameComplete(albumName);

    }

    /**
     * This method supports to cancel all async task when need
     */
    public void cancelAllTasks() {
        // cancel(true) may interrupt a running task, and the reference is cleared so a later start
        // does not cancel it again.
        if (mDeleteFilesTask != null) {
            mDeleteFilesTask.cancel(true);
            mDeleteFilesTask = null;
        }

        if (unLockPhotosTask != null) {
            unLockPhotosTask.cancel(true);
            unLockPhotosTask = null;
        }
    }


    /**
     * start threading for unlocking photo from vault
     *
     * @param listPhotoSelected media list
     */
    public void unLockPhotos(ArrayList<MediaObj> listPhotoSelected) {

        // Only one unlock runs at a time; starting another cancels the one in flight.
        if (unLockPhotosTask != null) {
            unLockPhotosTask.cancel(true);
            unLockPhotosTask = null;
        }

        // The task gets a copy, as the selection can change on the UI thread while it runs. When
        // it ends the selection is set back to the photos moved, which the presenter then drops
        // from the album and clears.
        ArrayList<MediaObj> photos = new ArrayList<>(listPhotoSelected);
        unLockPhotosTask = new UnlockMediaFileFromVaultTask(mContext);
        unLockPhotosTask.setUnlockMediaFilesFromVaultListenter(new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
            @Override
            public void unlockAllPhotoSuccess() {
                listPhotoSelected.clear();
                listPhotoSelected.addAll(photos);
                // Unlike delete, this callback does not check for null and needs the result
                // callback set.
                mGetPhotoAlbumInVaultResult.unlockPhotoSelectedComplete();
            }
        });
        unLockPhotosTask.execute(photos);

    }

    /**
     * start threading for deleting photo from vault
     *
     * @param listPhotoSelected media list
     */
    public void deletePhotos(ArrayList<MediaObj> listPhotoSelected) {

        if (mDeleteFilesTask != null) {
            mDeleteFilesTask.cancel(true);
            mDeleteFilesTask = null;
        }

        // As for unlocking: the task deletes a copy, and the selection is set back to it at the end.
        ArrayList<MediaObj> photos = new ArrayList<>(listPhotoSelected);
        mDeleteFilesTask = new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
            @Override
            public void onSuccess() {
                listPhotoSelected.clear();
                listPhotoSelected.addAll(photos);
                if (mGetPhotoAlbumInVaultResult != null) {
                    mGetPhotoAlbumInVaultResult.deletePhotoSelectedComplete();
                }
            }
        });
        mDeleteFilesTask.execute(photos);

    }
}
