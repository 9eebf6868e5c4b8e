/*
 * Loads the vault's photo albums off the main thread by running GetPhotoInDeviceTask in
 * "GET_PRIVATE_PHOTO" mode. It reports through a GetAlbumMediaResults listener, which is success
 * when albums exist and empty otherwise. setGetAlbumPhotoResults must be called before
 * getPrivatePhotos, so the callback has a target. Only one task is kept at a time.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo;

import android.content.Context;
import android.os.AsyncTask;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.ui.main.media.GetAlbumMediaResults;
import com.melvevan.applock.ui.main.media.task.GetPhotoInDeviceTask;
import com.melvevan.applock.utils.Constants;

import java.util.Vector;

public class PrivatePhotoHelper {
  public Context mContext;
  public GetAlbumMediaResults mGetPrivatePhotoResults;
  public GetPhotoInDeviceTask mGetPhotoInDeviceTask;

  public PrivatePhotoHelper(Context context) {
    this.mContext = context;
  }

  public void getPrivatePhotos() {
    // Cancels any earlier load first, so repeated calls from onResume leave only the newest task
    // able to report.
    onCancelTask();

    mGetPhotoInDeviceTask =
        new GetPhotoInDeviceTask(Constants.GET_PRIVATE_PHOTO, mContext);
    mGetPhotoInDeviceTask.setGetPhotoInDeviceListener(new GetPhotoInDeviceTask.GetPhotoInDeviceListener() {
      @Override public void onGetPhotoComplete(Vector<MediaAlbum> albums) {
        // A null result and an empty result are treated the same way. Both go to emptyAlbumMedia.
        if (albums != null && !albums.isEmpty()) {
          mGetPrivatePhotoResults.getAlbumMediaSuccess(albums);
        } else {
          mGetPrivatePhotoResults.emptyAlbumMedia();
        }
      }
    });
    // Runs on the shared thread pool rather than AsyncTask's default serial executor, so other
    // queued tasks do not hold it up.
    mGetPhotoInDeviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public void onCancelTask() {
    // Neu dang load album anh thi cancel task lai
    if (mGetPhotoInDeviceTask != null) {
      mGetPhotoInDeviceTask.cancel(true);
      mGetPhotoInDeviceTask = null;
    }
  }

  public void setGetAlbumPhotoResults(GetAlbumMediaResults getPrivatePhotoResults) {
    mGetPrivatePhotoResults = getPrivatePhotoResults;
  }
}
