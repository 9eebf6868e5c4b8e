/*
 * Loads the intruder album and copies photos to the gallery on the io scheduler, then delivers the
 * outcome to a caller-supplied consumer on the main thread. Each call subscribes at once and drops
 * the returned Disposable, so the caller has no handle to cancel the work.
 */
package com.melvevan.applock.ui.main.intruder;

import android.annotation.SuppressLint;

import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.main.media.task.DeviceMediaManager;
import com.melvevan.applock.utils.MediaUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Vector;

public class IntruderHelper {
    @SuppressLint("CheckResult")
    public static void getIntruderPhotos(Consumer<MediaAlbum> consumer) {

        Single.<MediaAlbum>create(emitter -> {
            MediaAlbum album = DeviceMediaManager.getIntruderAlbumsInPrivate();
            // Sorts in place by MediaObj's natural ordering, so the album's own list is already
            // ordered when the UI receives it.
            Collections.sort(album.getMediaList());
            emitter.onSuccess(album);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    @SuppressLint("CheckResult")
    public static void copyPhotosToGallery(Vector<MediaObj> listPhotos, Consumer<Boolean> consumer) {
        Single.<Boolean>create(emitter -> {
            // True is emitted only when every photo was copied. A thrown exception goes down the
            // error path instead, which hands the caller false.
            emitter.onSuccess(MediaUtils.copyIntruderPhotoToGallery(listPhotos));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, error -> consumer.accept(false));
    }

    /**
     * Calls the consumer synchronously on the current thread with true; any exception it throws is
     * printed and not rethrown.
     */
    public static void notifyResult(Consumer consumer) {
        try {
            consumer.accept(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
