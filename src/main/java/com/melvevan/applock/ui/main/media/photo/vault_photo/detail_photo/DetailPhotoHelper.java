/*
 * Runs the delete, rotate and move-out work for the photo detail screen as background tasks and
 * reports what finished to a DetailPhotoResult. That target is set through
 * setGetDetailPhotoResult. One reference per kind of task is kept, so cancelTask can stop them
 * all, and most starts call it first. It also reads the album and the focus index from the
 * launching Intent.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo;

import android.content.Context;
import android.content.Intent;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.main.media.task.DeleteMediaFilesTask;
import com.melvevan.applock.ui.main.media.task.RotateImageTask;
import com.melvevan.applock.ui.main.media.task.UnlockMediaFileFromVaultTask;
import com.melvevan.applock.utils.IntentConstants;

import java.util.ArrayList;

import timber.log.Timber;

public class DetailPhotoHelper {

  public Context mContext;
  /**
   * May be null; several callbacks check it before reporting.
   */
  public DetailPhotoResult mGetDetailPhotoResult;
  public DeleteMediaFilesTask mDeleteFileTask;
  public RotateImageTask mRotateImageTask;
  public UnlockMediaFileFromVaultTask mUnLockFileFromVaultTask;

  public DetailPhotoHelper(Context context) {
    mContext = context;
  }

  /**
   * Cancels with interruption and nulls each reference, so a repeat call finds nothing to cancel.
   */
  public void cancelTask() {
    if (mRotateImageTask != null) {
      mRotateImageTask.cancel(true);
      mRotateImageTask = null;
    }
    if (mUnLockFileFromVaultTask != null) {
      mUnLockFileFromVaultTask.cancel(true);
      mUnLockFileFromVaultTask = null;
    }
    if (mDeleteFileTask != null) {
      mDeleteFileTask.cancel(true);
      mDeleteFileTask = null;
    }
  }

  /**
   * Reads the serialized "photo_album" and "indexFocus", which defaults to 0; nothing is reported
   * when the album or the listener is missing.
   */
  public void getAlbumAndPhotoFocusFromIntent(Intent intent) {
    if (intent != null) {
      MediaAlbum photoAlbum = (MediaAlbum) intent.getSerializableExtra(IntentConstants.PHOTO_ALBUM);
      int idFocus = intent.getIntExtra("indexFocus",0);
      Timber.d("idFocus: %s",idFocus);
      if (photoAlbum != null && mGetDetailPhotoResult != null) {
        mGetDetailPhotoResult.getPhotosComplete(photoAlbum,idFocus);
      }
    }
  }

  public void removePhoto(MediaObj photo) {
    // Cancels all other work first, so this delete is the only task of this helper that is
    // running.
    cancelTask();
    mDeleteFileTask = new DeleteMediaFilesTask(mContext, new DeleteMediaFilesTask.DeleteFilesListenter() {
      @Override
      public void onSuccess() {
        if (mGetDetailPhotoResult != null) {
          mGetDetailPhotoResult.removePhotoComplete(photo);
        }
      }
    });
    // The task takes a list, so the single photo is wrapped in a one-element list.
    ArrayList<MediaObj> list = new ArrayList<>();
    list.add(photo);
    mDeleteFileTask.execute(list);
  }

  public void rotateLeftPhoto(MediaObj photo) {
    cancelTask();
    // Left means -90 degrees and right means +90 degrees.
    mRotateImageTask = new RotateImageTask(mContext, -90.0F);
    mRotateImageTask.setRotateImageListener(new RotateImageTask.RotateImageListener() {
      @Override
      public void rotateSuccess(MediaObj photo) {
        // A single rotated photo triggers a reload of that photo, while rotateAllSuccess reloads
        // the whole set.
        mGetDetailPhotoResult.reloadPhoto(photo);
      }

      @Override
      public void rotateAllSuccess() {
        mGetDetailPhotoResult.reloadPhotos();
      }
    });
    mRotateImageTask.execute(photo);
  }

  public void rotateRightPhoto(MediaObj photo) {
    mRotateImageTask = new RotateImageTask(mContext, 90.0F);
    mRotateImageTask.setRotateImageListener(new RotateImageTask.RotateImageListener() {
      @Override
      public void rotateSuccess(MediaObj photo) {
        mGetDetailPhotoResult.reloadPhoto(photo);
      }

      @Override
      public void rotateAllSuccess() {
        mGetDetailPhotoResult.reloadPhotos();
      }
    });
    mRotateImageTask.execute(photo);
  }

  public void setGetDetailPhotoResult(DetailPhotoResult result) {
    // Replaces any earlier target; pass null to stop reports from tasks still running.
    mGetDetailPhotoResult = result;
  }

  public void unlockPhotoFromVault(MediaObj photo) {
    cancelTask();
    // Like removal, this move-out is the only task of this helper left running, and its one photo
    // is sent as a list.
    mUnLockFileFromVaultTask = new UnlockMediaFileFromVaultTask(mContext);
    mUnLockFileFromVaultTask.setUnlockMediaFilesFromVaultListenter(new UnlockMediaFileFromVaultTask.UnlockMediaFilesFromVaultListenter() {
      @Override
      public void unlockAllPhotoSuccess() {
        if (mGetDetailPhotoResult != null) {
          mGetDetailPhotoResult.unlockPhotoComplete(photo);
        }
      }
    });
    ArrayList<MediaObj> list = new ArrayList<>();
    list.add(photo);
    mUnLockFileFromVaultTask.execute(list);
  }
}
