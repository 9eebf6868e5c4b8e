/*
 * Does the non-UI work for the video picker: it reads the album from the launching intent and runs
 * the task that moves the selected videos into the vault. Results go to a single
 * GetAlbumVideoAndMoveToVaultResult, which must be set before either method is called.
 */
package com.melvevan.applock.ui.main.media.video.select_video;

import android.content.Context;
import android.content.Intent;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.main.media.task.MoveMediaFileToVaultTask;
import com.melvevan.applock.utils.IntentConstants;

import java.util.ArrayList;

public class SelectVideosHelper {
    public MoveMediaFileToVaultTask moveVideoToVaultTask;
    public GetAlbumVideoAndMoveToVaultResult mGetAlbumVideoAndMoveToVaultResult;

    public Context mContext;
    public String mNameAlbum;

    public SelectVideosHelper(Context context) {
        this.mContext = context;
    }

    /**
     * A null intent or a missing album extra returns silently with no callback; otherwise the name
     * is reported before the album, so the listener has the title ready when it builds the list.
     */
    public void getAlbumFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        MediaAlbum mediaAlbum = (MediaAlbum) intent.getSerializableExtra(IntentConstants.VIDEO_ALBUM);
        if (mediaAlbum != null) {
            mNameAlbum = mediaAlbum.getName();
            mGetAlbumVideoAndMoveToVaultResult.getAlbumNameComplete(mNameAlbum);
            mGetAlbumVideoAndMoveToVaultResult.onSuccess(mediaAlbum);
        }
    }

    public void moveVideosToPrivateVault(ArrayList<MediaObj> listVideosNeedPrivate) {
        // Cancels any earlier task first and drops its reference, so only the newest task is
        // tracked.
        onCancelTask();
        moveVideoToVaultTask = new MoveMediaFileToVaultTask(mContext);
        // The task reports one boolean, which is mapped to the success or the failure callback.
        moveVideoToVaultTask.setMoveMediaFilesListener(success -> {
            if (success) {
                mGetAlbumVideoAndMoveToVaultResult.moveAllVideoToVaultSuccess();
            } else {
                mGetAlbumVideoAndMoveToVaultResult.moveAllVideoToVaultFailed();
            }
        });
        // Passes a copy, as the selection can change on the UI thread while the task runs.
        moveVideoToVaultTask.execute(new ArrayList<>(listVideosNeedPrivate));
    }

    public void onCancelTask() {
        if (moveVideoToVaultTask != null) {
            moveVideoToVaultTask.cancel(true);
            moveVideoToVaultTask = null;
        }
    }

    public void setGetAlbumVideoAndMoveToVaultResult(GetAlbumVideoAndMoveToVaultResult getAlbumVideoAndMoveToVaultResult) {
        this.mGetAlbumVideoAndMoveToVaultResult = getAlbumVideoAndMoveToVaultResult;
    }
}
