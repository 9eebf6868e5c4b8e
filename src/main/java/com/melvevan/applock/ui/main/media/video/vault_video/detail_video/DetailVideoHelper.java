/*
 * Runs file operations for the video detail screen and reports results through a DetailVideoResult
 * callback. Reading the album and focus index comes straight from the launching intent. Removal
 * and unlocking each wrap the one video in a list and start a background task. cancelTask first
 * stops any task already running, so at most one of the two tasks is referenced at a time.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video;

import android.content.Context;
import android.content.Intent;

import app.util.text.TextMathHelper;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.main.media.task.DeleteMediaFilesTask;
import com.melvevan.applock.ui.main.media.task.UnlockMediaFileFromVaultTask;
import com.melvevan.applock.utils.IntentConstants;

import java.util.ArrayList;

import timber.log.Timber;

public class DetailVideoHelper {
    public Context mContext;
    public DetailVideoResult mDetailVideoResult;
    public UnlockMediaFileFromVaultTask mUnLockFileFromVaultTask;
    public DeleteMediaFilesTask mDeleteFileTask;

    public DetailVideoHelper(Context context) {
        mContext = context;
    }

    /**
     * Passes true to cancel, which may interrupt the running work, then drops the reference so
     * that a second call does nothing.
     */
    public void cancelTask(){
        if (mUnLockFileFromVaultTask != null) {
            mUnLockFileFromVaultTask.cancel(true);
            mUnLockFileFromVaultTask = null;
        }
        if (mDeleteFileTask != null) {
            mDeleteFileTask.cancel(true);
            mDeleteFileTask = null;
        }
    }

    public void getAlbumAndVideoFocusFromIntent(Intent intent) {
        if (intent != null) {
            MediaAlbum album = (MediaAlbum) intent.getSerializableExtra(IntentConstants.VIDEO_ALBUM);
            // Defaults to index 0 when the extra is missing.
            int idFocus = intent.getIntExtra("indexFocus", 0);
            Timber.d(TextMathHelper.concat("idFocus: ",idFocus));
            // Nothing is reported when the album extra is absent or no callback is set, so the
            // screen then shows no video.
            if (album != null && mDetailVideoResult != null) {
                mDetailVideoResult.getVideoComplete(album, idFocus);
            }
        }
    }

    public void removeVideo(MediaObj media) {
        // Cancels any unlock or delete in progress before starting this one.
        cancelTask();
        mDeleteFileTask = new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
            @Override
            public void onSuccess() {
                // Checks the callback when the task succeeds, not when it starts, since it may
                // have been cleared in between. The deleted media object is passed back.
                if (mDetailVideoResult != null) {
                    mDetailVideoResult.removeVideoComplete(media);
                }
            }
        });
        ArrayList<MediaObj> medias = new ArrayList<>();
        medias.add(media);
        mDeleteFileTask.execute(medias);
    }

    public void setDetailVideoResult(DetailVideoResult detailVideoResult) {
        mDetailVideoResult = detailVideoResult;
    }

    /**
     * Follows the same pattern as removeVideo, but runs the unlock task and reports through
     * unlockVideoComplete.
     */
    public void unlockVideoFromVault(MediaObj media) {
        cancelTask();
        mUnLockFileFromVaultTask = new UnlockMediaFileFromVaultTask(mContext);
        mUnLockFileFromVaultTask.setUnlockMediaFilesFromVaultListenter(new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
            @Override
            public void unlockAllPhotoSuccess() {
                if (mDetailVideoResult != null) {
                    mDetailVideoResult.unlockVideoComplete(media);
                }
            }
        });
        ArrayList<MediaObj> medias = new ArrayList<>();
        medias.add(media);
        mUnLockFileFromVaultTask.execute(medias);
    }
}
