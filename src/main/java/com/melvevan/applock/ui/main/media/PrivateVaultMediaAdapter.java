/*
 * Turns a list of albums into rows that show the album cover, name and item count, plus a badge
 * when the album holds at least one video. The adapter keeps the caller's list by reference, so
 * the owner changes it and then calls notifyDataSetChanged. Each ViewHolder remembers the album it
 * last bound and passes it to the listener when the row is tapped. The flag set by
 * setIsRefreshAllPhotos goes to the cover loader for the next row bound and is then reset.
 */
package com.melvevan.applock.ui.main.media;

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
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.utils.MediaUtils;
import com.melvevan.applock.utils.Constants;

import java.util.ArrayList;
import java.util.Vector;

public class PrivateVaultMediaAdapter extends RecyclerView.Adapter<PrivateVaultMediaAdapter.ViewHolder> {

    public Context mContext;
    /**
     * The same list object the caller passed in, not a copy.
     */
    public ArrayList<MediaAlbum> albums;
    public ItfGalleryMediaListener mListener;
    public boolean mIsRefreshAllPhotos;

    public PrivateVaultMediaAdapter(Context context, ArrayList<MediaAlbum> result) {
        mContext = context;
        this.albums = result;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_private_vault_media, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        ViewHolder.bindAlbum(viewHolder, albums.get(position));
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return albums != null ? albums.size() : 0;
    }

    public void setIsRefreshAllPhotos(boolean isRefreshAllPhotos) {
        mIsRefreshAllPhotos = isRefreshAllPhotos;
    }

    public void setItfGalleryMediaListener(ItfGalleryMediaListener l) {
        mListener = l;
    }

    public interface ItfGalleryMediaListener {
        void onAlbumClick(MediaAlbum album);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_gallery)
        public ImageView img;
        @BindView(R.id.tv_albums)
        public TextView tvAlbum;
        @BindView(R.id.iv_has_video)
        public ImageView ivHasVideo;
        @BindView(R.id.tv_count)
        public TextView tvCount;

        /**
         * The album last bound to this holder. onClick reports it, so after recycling a tap
         * follows the row's current contents.
         */
        public MediaAlbum mCurPairAlbums;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static void bindAlbum(ViewHolder holder, MediaAlbum albums) {
            holder.binData(albums);
        }

        @OnClick(R.id.cv_container)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    if (mListener != null) {
                        mListener.onAlbumClick(mCurPairAlbums);
                    }
                    break;
                default:
                    break;
            }
        }

        private void binData(MediaAlbum albums) {
            mCurPairAlbums = albums;

            // The cover uri and the adapter-wide refresh flag go to MediaUtils to load the image.
            MediaUtils.loadPhotoWithRefreshFlag(mContext, mCurPairAlbums.getCoverUri(), img, mIsRefreshAllPhotos);
            tvAlbum.setText(mCurPairAlbums.getName());
            // The flag is reset after one use: after setIsRefreshAllPhotos(true), only the first
            // row bound next passes true to the loader, and every later row passes false.
            mIsRefreshAllPhotos = false;
            ivHasVideo.setVisibility(isHasAtLeastOneVideoFile(mCurPairAlbums.getMediaList()) ?
                    View.VISIBLE : View.GONE);
            // Concatenation makes a String so setText does not treat the count as a resource id;
            // an album with 3 media objects shows "3".
            String s = "" + mCurPairAlbums.getMediaList().size();
            tvCount.setText(s);
        }

        /**
         * Scans until the first file whose type equals Constants.VIDEO_FILE. An empty album
         * returns false, and calling equals on the constant means a null file type counts as not a
         * video.
         */
        private boolean isHasAtLeastOneVideoFile(Vector<MediaObj> files) {
            for (MediaObj p : files) {
                if (Constants.VIDEO_FILE.equals(p.getFileType())) {
                    return true;
                }
            }

            return false;
        }
    }
}
