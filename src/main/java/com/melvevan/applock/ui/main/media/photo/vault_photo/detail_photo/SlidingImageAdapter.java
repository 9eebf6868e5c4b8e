/*
 * Pager adapter that shows one zoomable image page per MediaObj in a shared Vector and forwards
 * single and double taps to an ItfSlidingImageListener. getItemPosition always returns
 * POSITION_NONE, so every notifyDataSetChanged makes the pager drop and re-create its pages. That
 * includes the calls from refreshAllPhotos and prevLoadRotateImage, and each rebuild reloads every
 * image through MediaUtils without cache.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.custom.ImageViewTouch;
import com.melvevan.applock.utils.MediaUtils;

import java.util.Vector;

public class SlidingImageAdapter extends PagerAdapter {
    public int indexPrevLoadRotateImage = -1;
    public Context mContext;
    public LayoutInflater inflater;
    public Vector<MediaObj> mPhotos;
    public ItfSlidingImageListener mListener;
    public boolean mIsRefreshAllPhotos = false;

    public SlidingImageAdapter(Context context, Vector<MediaObj> photos) {
        mContext = context;
        // Keeps the caller's Vector reference itself, so removals its owner makes show up after
        // the next notifyDataSetChanged.
        mPhotos = photos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mPhotos != null ? mPhotos.size() : 0;
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.layout_sliding_photo, view, false);

        final ImageViewTouch imageView = imageLayout.findViewById(R.id.image);

        imageView.setSingleTapListener(() -> {
            if (mListener != null) {
                mListener.onTapInPhoto();
            }
        });

        imageView.setDoubleTapListener(() -> {
            if (mListener != null) {
                mListener.onDoubleTapInPhoto();
            }
        });
        // position must fall within mPhotos; getCount reports its size, or 0 when the list is
        // null.
        MediaObj mediaObj = mPhotos.get(position);
        MediaUtils.loadPhotoFitXyNoCache(mContext, mediaObj.getUri(), imageView);

        mIsRefreshAllPhotos = false;
        // The inflated layout is itself returned as the page key, which isViewFromObject matches
        // and destroyItem removes from the container.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    public void setItfSlidingImageListener(ItfSlidingImageListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null means the pager keeps no adapter state, so pages are rebuilt from mPhotos
     * after a restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void refreshAllPhotos() {
        mIsRefreshAllPhotos = true;
        notifyDataSetChanged();
    }

    /**
     * Records the index, then rebuilds every page so the image is loaded again from its uri.
     */
    public void prevLoadRotateImage(int indexCurLoadImage) {
        indexPrevLoadRotateImage = indexCurLoadImage;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface ItfSlidingImageListener {
        void onTapInPhoto();

        void onDoubleTapInPhoto();
    }
}
