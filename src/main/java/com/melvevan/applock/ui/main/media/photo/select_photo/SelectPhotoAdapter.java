/*
 * RecyclerView adapter that draws each MediaObj as a thumbnail, name, selection cover and video
 * badge, and lets a tap toggle the item's selected flag. The list is held by reference, not
 * copied, so the owning screen changes it and then calls notifyDataSetChanged. Each ViewHolder
 * remembers the object it last bound. A tap flips that object's flag, redraws the cover and hands
 * the object to the registered listener.
 */
package com.melvevan.applock.ui.main.media.photo.select_photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.utils.MediaUtils;

import java.util.ArrayList;

import timber.log.Timber;

public class SelectPhotoAdapter extends RecyclerView.Adapter<SelectPhotoAdapter.ViewHolder> {

    /**
     * Declare const, Enum
     */
    public static final String TAG = "SelectMediaAdapter";

    /**
     * Declare objs
     */
    public Context mContext;
    /**
     * The same list instance the activity fills; changes show only after the owner notifies the
     * adapter.
     */
    public ArrayList<MediaObj> mPhotoList;
    public ItfSelectPhotoListener mListener;

    public SelectPhotoAdapter(Context mContext, ArrayList<MediaObj> mPhotoList) {
        this.mContext = mContext;
        this.mPhotoList = mPhotoList;
    }

    /**
     * Override Methods
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_photo,
                parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binData(mPhotoList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero items instead of failing.
        return mPhotoList != null ? mPhotoList.size() : 0;
    }

    /**
     * Implement Methods
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Declare View
         */
        @BindView(R.id.imv_photo)
        public ImageView imgPhoto;
        @BindView(R.id.imv_cover)
        public ImageView imgCover;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.iv_is_video)
        public ImageView ivVideo;

        /**
         * Declare objects
         */
        public MediaObj mCurrPhoto;

        /**
         * Binds the four views and the container's click handler from the item layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Implement methods
         */
        private void binData(MediaObj obj) {
            // Remembered so that onClick toggles the object currently on screen; a recycled holder
            // overwrites it on every bind.
            mCurrPhoto = obj;
            MediaUtils.loadPhoto(mContext, mCurrPhoto.getUri(), imgPhoto);
            tvName.setText(mCurrPhoto.getName());
            Timber.d(mCurrPhoto.getName() + "|" + mCurrPhoto.isSelected());
            // Set on every bind, so a recycled holder never keeps the previous item's cover.
            imgCover.setVisibility(mCurrPhoto.isSelected() ? View.VISIBLE : View.GONE);
            ivVideo.setVisibility(mCurrPhoto.isVideo() ? View.VISIBLE : View.GONE);

        }

        @OnClick({R.id.cv_container})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // The flag on the shared MediaObj flips before the listener runs, so the
                    // listener sees the new state. With no listener set the flag still changes,
                    // but the cover stays as it was until the next bind.
                    mCurrPhoto.setSelected(!mCurrPhoto.isSelected());
                    if (mListener != null) {
                        imgCover.setVisibility(mCurrPhoto.isSelected() ? View.VISIBLE : View.GONE);
                        mListener.onPhotoClick(mCurrPhoto);
                    }
                    break;
            }
        }
    }

    /**
     * Passing null detaches the listener, as the activity does in onDestroy.
     */
    public void setItfSelectPhotoListener(ItfSelectPhotoListener listener) {
        mListener = listener;
    }

    public interface ItfSelectPhotoListener {
        void onPhotoClick(MediaObj obj);
    }
}
