/*
 * Builds a thumbnail for a video file on a background thread, from the path passed to execute, and
 * sets it on an ImageView. The view is held through a WeakReference, so a view that has gone away
 * by the time decoding ends is neither kept alive nor touched.
 */
package com.melvevan.applock.ui.main.media.task;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class LoadThumbnailVideoTask extends AsyncTask<String, Void, Bitmap> {
    public WeakReference<ImageView> imageViewReference;
    public boolean mIsGetMiCroThumbnail;

    /**
     * Passing true selects MICRO_KIND, the smaller thumbnail. The single-argument constructor
     * leaves the flag false, which gives MINI_KIND.
     */
    public LoadThumbnailVideoTask(ImageView imageView, boolean getMicroThumb) {
        this(imageView);
        mIsGetMiCroThumbnail = getMicroThumb;
    }

    public LoadThumbnailVideoTask(ImageView imageView) {
        imageViewReference = new WeakReference<>(imageView);
    }

    @Override
    public Bitmap doInBackground(String... strings) {
        // Only the first path is used, so execute needs at least one argument.
        if (mIsGetMiCroThumbnail)
            return ThumbnailUtils.createVideoThumbnail(strings[0], MediaStore.Images.Thumbnails.MICRO_KIND);
        else
            return ThumbnailUtils.createVideoThumbnail(strings[0], MediaStore.Images.Thumbnails.MINI_KIND);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        // A cancelled task drops its result so the view keeps its current image. A failed decode
        // also gives null and leaves the view unchanged.
        if (isCancelled()) {
            bitmap = null;
        }

        if (imageViewReference != null) {
            ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
