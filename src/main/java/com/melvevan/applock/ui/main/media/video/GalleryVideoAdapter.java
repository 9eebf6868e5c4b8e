/*
 * RecyclerView adapter showing one card per video album, with its name and a cover thumbnail. It
 * reads the album list owned by the activity instead of copying it, so the activity changes that
 * list and then calls notifyDataSetChanged. Each bind starts a thumbnail task for the cover, and a
 * card click hands the bound album to the registered listener.
 */
package com.melvevan.applock.ui.main.media.video;

import android.content.Context;
import android.os.AsyncTask;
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
import com.melvevan.applock.ui.main.media.task.LoadThumbnailVideoTask;

import java.util.ArrayList;

public class GalleryVideoAdapter extends RecyclerView.Adapter<GalleryVideoAdapter.ViewHolder> {
    public static final String TAG = "GalleryVideoAdapter";

    public Context mContext;
    /**
     * Shared with the caller; a null list gives zero items.
     */
    public ArrayList<MediaAlbum> mAlbums;
    public ItfGalleryVideoListener mListener;

    public GalleryVideoAdapter(Context context, ArrayList<MediaAlbum> mAlbums) {
        this.mContext = context;
        this.mAlbums = mAlbums;
    }

    @Override
    public int getItemCount() {
        return mAlbums != null ? mAlbums.size() : 0;
    }

    public interface ItfGalleryVideoListener {
        void onAlbumClick(MediaAlbum album);
    }

    public void setItfGalleryVideoListener(ItfGalleryVideoListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binData(mAlbums.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_albums_left)
        public TextView tvAlbums;
        @BindView(R.id.imv_gallery_left)
        public ImageView imgThumb;

        /**
         * Set on every bind because holders are recycled, and the click handler reports whichever
         * album was bound last.
         */
        public MediaAlbum mCurrAlbum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void binData(MediaAlbum currAlbum) {
            mCurrAlbum = currAlbum;
            // THREAD_POOL_EXECUTOR lets thumbnails load in parallel instead of one at a time on
            // AsyncTask's default serial executor.
            new LoadThumbnailVideoTask(imgThumb).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    mCurrAlbum.getCoverUri());
            tvAlbums.setText(mCurrAlbum.getName());
        }

        @OnClick(R.id.cv_container)
        public void onClick(View v) {
            if (v.getId() == R.id.cv_container) {
                // The activity clears the listener in onDestroy, after which clicks do nothing.
                if (mListener != null)
                    mListener.onAlbumClick(mCurrAlbum);
            }
        }
    }
}
