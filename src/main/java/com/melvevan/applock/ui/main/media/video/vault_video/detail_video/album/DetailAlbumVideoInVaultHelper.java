/*
 * Runs the album screen's work outside the presenter and reports back through a
 * GetVideoAlbumInVaultResult. It reads the album passed in the launching intent, and it starts
 * delete or unlock tasks on a copy of the selection. Starting a task of either kind first cancels
 * the earlier one of that kind, so at most one of each runs. When a task reports success, the
 * helper refills the caller's list and then calls the matching completion method.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video.album;

import android.content.Context;
import android.content.Intent;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.main.media.task.DeleteMediaFilesTask;
import com.melvevan.applock.ui.main.media.task.UnlockMediaFileFromVaultTask;
import com.melvevan.applock.utils.IntentConstants;

import java.util.ArrayList;

public class DetailAlbumVideoInVaultHelper {
  public Context mContext;
  public GetVideoAlbumInVaultResult mGetVideoAlbumInVaultResult;

  public DeleteMediaFilesTask mDeleteFilesTask;
  public UnlockMediaFileFromVaultTask unLockMediaFileTask;

  public DetailAlbumVideoInVaultHelper(Context context) {
    mContext = context;
  }

  /**
   * Cancels with interruption and clears both fields, so a second call does nothing.
   */
  public void cancelAllTasks() {
    if (mDeleteFilesTask != null) {
      mDeleteFilesTask.cancel(true);
      mDeleteFilesTask = null;
    }

    if (unLockMediaFileTask != null) {
      unLockMediaFileTask.cancel(true);
      unLockMediaFileTask = null;
    }

  }

  public void setGetVideoAlbumInVaultResult(GetVideoAlbumInVaultResult getVideoAlbumResult) {
    mGetVideoAlbumInVaultResult = getVideoAlbumResult;
  }

  public void getAlbumFromIntent(Intent intent) {
    if (intent != null) {
      // A missing extra yields null, and then nothing is reported.
      MediaAlbum albumVideo = (MediaAlbum) intent.getSerializableExtra(IntentConstants.VIDEO_ALBUM);

      if (albumVideo != null && mGetVideoAlbumInVaultResult != null) {
        // The album is handed over before its name, so the receiver already holds the album when
        // the title arrives.
        mGetVideoAlbumInVaultResult.onSuccess(albumVideo);
        mGetVideoAlbumInVaultResult.getAlbumNameComplete(albumVideo.getName());

      }
    }
  }

  public void deleteVideos(ArrayList<MediaObj> items) {
    // An earlier delete task is cancelled before the new one is made.
    if (mDeleteFilesTask != null) {
      mDeleteFilesTask.cancel(true);
      mDeleteFilesTask = null;
    }

    // The task gets a copy, as the selection can change on the UI thread while it runs. When it
    // ends the selection is set back to the items done, which the presenter then drops from the
    // album and clears. The same holds for unLockVideos.
    ArrayList<MediaObj> videos = new ArrayList<>(items);
    mDeleteFilesTask = new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
      @Override
      public void onSuccess() {
        items.clear();
        items.addAll(videos);
        if (mGetVideoAlbumInVaultResult != null) {
          mGetVideoAlbumInVaultResult.deleteVideoSelectedComplete();
        }
      }
    });

    mDeleteFilesTask.execute(videos);
  }

  /**
   * Same flow as deleteVideos, with unlockVideoSelectedComplete as the completion call.
   */
  public void unLockVideos(ArrayList<MediaObj> items) {
    if (unLockMediaFileTask != null) {
      unLockMediaFileTask.cancel(true);
      unLockMediaFileTask = null;
    }
    ArrayList<MediaObj> videos = new ArrayList<>(items);
    unLockMediaFileTask = new UnlockMediaFileFromVaultTask(mContext);
    unLockMediaFileTask.setUnlockMediaFilesFromVaultListenter(new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
      @Override
      public void unlockAllPhotoSuccess() {
        items.clear();
        items.addAll(videos);
        mGetVideoAlbumInVaultResult.unlockVideoSelectedComplete();
      }
    });

    unLockMediaFileTask.execute(videos);
  }
}
