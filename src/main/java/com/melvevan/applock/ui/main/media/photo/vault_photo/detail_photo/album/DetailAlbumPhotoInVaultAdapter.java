/*
 * Shows the media of one vault album as a grid of rows and forwards taps to a listener. Each bind
 * either loads a photo directly or starts a background task for a video thumbnail. It shows a
 * selection checkbox or an overflow button depending on the select-mode flag. Selection lives in
 * the MediaObj items themselves: a tap in select mode flips the item's flag and reports it, while
 * the select-all methods overwrite the flag on every item, rebind all rows and report the whole
 * list. The media list is the caller's own list, held by reference.
 */
package com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.album;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.main.media.task.LoadThumbnailVideoTask;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.MediaUtils;

import java.util.ArrayList;

public class DetailAlbumPhotoInVaultAdapter extends RecyclerView.Adapter<DetailAlbumPhotoInVaultAdapter.ViewHolder> {

    public static final String TAG = "DetailMediaInVaultAdapter";

    public Context mContext;
    public ItfDetailPhotoInVaultListener mListener;
    public boolean mIsEnableSelectPhotos; // to check for turn on 'mode select photos'
    public boolean mIsAllSelectPhotos; //to checking for that user choose 'select all photos' or not
    public ArrayList<MediaObj> mMediaList;
    public boolean mIsLoadImageWithCache;


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imv_photo)
        public ImageView imvPhoto;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.ckb_select)
        public AppCompatCheckBox ckbSelect;
        @BindView(R.id.iv_video)
        public ImageView ivVideo;
        @BindView(R.id.open_more)
        public ImageButton btnOpenMore;

        /**
         * The item bound last; the click and menu handlers act on it, so it must be reset on every
         * bind because holders get reused for other positions.
         */
        public MediaObj mCurrPhoto;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A utility function to bind the item's data into view holder
         *
         * @param holder   instance of ViewHolder
         * @param position position of selected item
         */
        public static void bindViewHolder(ViewHolder holder, int position) {
            holder.bindData(position);
        }

        /**
         * Update current display value of item at some position
         *
         * @param position the position of selected item
         */
        private void bindData(int position) {

            // position comes from the RecyclerView and stays below getItemCount, so the list must
            // not shrink without a notify call.
            mCurrPhoto = outerAdapter().mMediaList.get(position);

            if (mCurrPhoto.isPhoto()) {
                // photos are always loaded without cache
                MediaUtils.loadPhotoFitXyNoCache(outerAdapter().mContext, mCurrPhoto.getUri(), imvPhoto);
            }

            // load thumbnail for video
            else {
                // Runs on the shared thread pool so thumbnails for several rows load in parallel
                // instead of waiting in the serial default queue.
                new LoadThumbnailVideoTask(imvPhoto, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCurrPhoto.getUri());
            }

            tvName.setText(mCurrPhoto.getRealName());
            // Set on every bind because a recycled holder still shows the checkbox state of the
            // item it showed before.
            ckbSelect.setChecked(mCurrPhoto.isSelected());

            // setting visible for select checkbox
            if (outerAdapter().mIsEnableSelectPhotos) {
                AppUtils.setVisibility(View.VISIBLE, ckbSelect);
                AppUtils.setVisibility(View.GONE, btnOpenMore);
            } else {
                AppUtils.setVisibility(View.GONE, ckbSelect);
                AppUtils.setVisibility(View.VISIBLE, btnOpenMore);
            }

            // setting visible for icon video
            ivVideo.setVisibility(mCurrPhoto.isVideo() ? View.VISIBLE : View.GONE);

        }

        /**
         * Handles clicks on the item container
         *
         * @param v view
         */
        @OnClick({R.id.cv_container})
        public void onClick(View v) {

            // Without a listener a tap does nothing, not even toggle the checkbox.
            if (outerAdapter().mListener == null) {
                return;
            }

            switch (v.getId()) {

                case R.id.cv_container:
                    if (outerAdapter().mIsEnableSelectPhotos) {
                        // The checkbox is flipped first and its new state is copied into the item,
                        // so the listener sees the updated isSelected and the next bind of this
                        // row shows the same state. Example: tapping an unselected item makes it
                        // checked and selected before onMediaSelect runs.
                        ckbSelect.setChecked(!ckbSelect.isChecked());
                        mCurrPhoto.setSelected(ckbSelect.isChecked());
                        outerAdapter().mListener.onMediaSelect(mCurrPhoto);
                    } else {
                        outerAdapter().mListener.onMediaClick(mCurrPhoto);
                    }
                    break;
            }
        }

        @OnClick({R.id.open_more})
        public void openMore() {
            PopupMenu popupMenu = new PopupMenu(outerAdapter().mContext, btnOpenMore);
            popupMenu.getMenuInflater().inflate(R.menu.option_open_media_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.open:
                            ItfDetailPhotoInVaultListener listener = outerAdapter().mListener;
                            if (listener != null) {
                                listener.onMediaClick(mCurrPhoto);
                            }
                            break;

                        case R.id.open_with:
                            MediaUtils.openWithMediaFile(outerAdapter().mContext, mCurrPhoto);
                            break;
                    }
                    // Every menu item counts as handled, including ids not matched above.
                    return true;
                }
            });
            popupMenu.show();
        }

        /**
         * Gives the holder's methods explicit access to the enclosing adapter's fields.
         */
        final DetailAlbumPhotoInVaultAdapter outerAdapter() {
            return DetailAlbumPhotoInVaultAdapter.this;
        }
    }


    public void showCheckboxSelectPhotos() {
        mIsEnableSelectPhotos = true;
        // Rebinds every row so each one switches between checkbox and overflow button.
        notifyDataSetChanged();
    }

    public void hideCheckboxSelectPhotos() {
        mIsEnableSelectPhotos = false;
        notifyDataSetChanged();
    }

    /**
     * Constructor for DetailAlbumPhotoInVaultAdapter
     *
     * @param context   calling context
     * @param mediaList list of media in current album
     */
    public DetailAlbumPhotoInVaultAdapter(Context context, ArrayList<MediaObj> mediaList) {
        mContext = context;
        // Stored without copying, so later edits to the caller's list show here after a notify
        // call.
        mMediaList = mediaList;
        mIsEnableSelectPhotos = false;
        mIsAllSelectPhotos = false;
        mIsLoadImageWithCache = false;
    }

    public void setItfDetailPhotoInVaultListener(ItfDetailPhotoInVaultListener mListener) {
        this.mListener = mListener;
    }

    public void setLoadImageWithCache(boolean mIsLoadImageWithCache) {
        this.mIsLoadImageWithCache = mIsLoadImageWithCache;
    }

    @Override
    public DetailAlbumPhotoInVaultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album_photo_in_vault, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DetailAlbumPhotoInVaultAdapter.ViewHolder holder, int position) {
        ViewHolder.bindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mMediaList != null ? mMediaList.size() : 0;
    }

    // just refresh all photos
    public void refreshAllPhotos() {
        notifyDataSetChanged();
    }

    /**************************************************OTHER_FUNCTION****************************************/

    public void updateAllPhotoSelect() {
        // Flips the flag: from false every item becomes selected, and from true every item becomes
        // unselected.
        mIsAllSelectPhotos = !mIsAllSelectPhotos;
        refreshAllPhotoSelectStatus();
    }

    public void unSelectAllPhotos() {
        mIsAllSelectPhotos = false;
        refreshAllPhotoSelectStatus();
    }

    public void updateFlagSelectAllPhotos(boolean value) {
        // Sets the flag only and touches no item or row. This keeps a later updateAllPhotoSelect
        // toggle in step with a selection made by single taps.
        mIsAllSelectPhotos = value;
    }

    private void refreshAllPhotoSelectStatus() {

        //reset all media
        for (MediaObj media: mMediaList) {
            media.setSelected(mIsAllSelectPhotos);
        }

        notifyDataSetChanged();
        // Called after the rows are refreshed, with the new flag and the full list, whose items
        // now all carry that flag.
        mListener.onMediaSelectedAll(mIsAllSelectPhotos,mMediaList);

    }


    /**
     * Callbacks for item clicks and selection changes in the RecyclerView
     */
    public interface ItfDetailPhotoInVaultListener {
        void onMediaSelect(MediaObj media);

        /**
         * Sent for a tap outside select mode and for the Open menu entry.
         */
        void onMediaClick(MediaObj media);

        void onMediaSelectedAll(boolean isAllSelect,ArrayList<MediaObj> mediaList);
    }

}
