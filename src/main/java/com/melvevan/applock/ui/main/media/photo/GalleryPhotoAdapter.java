/*
 * Draws one card per MediaAlbum with its cover, name and item count, and reports taps on a card to
 * the listener. It reads the list passed to its constructor by reference, so the owner changes
 * that list and then calls notifyDataSetChanged. mIsRefreshAllPhotos is passed to the cover loader
 * for the next row bound and then reset to false.
 */
package com.melvevan.applock.ui.main.media.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.utils.MediaUtils;

import java.util.ArrayList;

public class GalleryPhotoAdapter extends RecyclerView.Adapter<GalleryPhotoAdapter.ViewHolder> {

    public static final String TAG = "PrivateVaultMediaAdapter";

    public interface ItfGalleryPhotoListener{
        void onAlbumClick(MediaAlbum album);
    }

    public Context mContext;

    public ArrayList<MediaAlbum> albums;

    public ItfGalleryPhotoListener mListener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the album this row last showed, so after recycling a click reports the album on
         * screen, not the one first bound.
         */
        public MediaAlbum mCurPairAlbums;

        @BindView(R.id.imv_gallery)
        public ImageView img;

        @BindView(R.id.tv_albums)
        public TextView tvAlbum;

        @BindView(R.id.tv_count)
        public TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private void binData(MediaAlbum pairAlbums){
            mCurPairAlbums = pairAlbums;

            // The refresh flag is read here and set to false below, so after
            // setIsRefreshAllPhotos(true) only the next row bound receives true.
            MediaUtils.loadPhotoWithRefreshFlag(mContext,mCurPairAlbums.getCoverUri(),img,mIsRefreshAllPhotos);

            tvAlbum.setText(mCurPairAlbums.getName());

            // Shows the size of the album's media list, for example "12" for an album with twelve
            // items.
            String size = "" + mCurPairAlbums.getMediaList().size();
            tvCount.setText(size);

            mIsRefreshAllPhotos = false;
        }

        @OnClick({R.id.cv_container})
        public void onClick(View view) {

            if(view.getId() == R.id.cv_container){
                // The listener is null once onDestroy clears it, and a tap is then dropped.
                if (mListener != null){
                    mListener.onAlbumClick(mCurPairAlbums);
                }
            }
        }
    }


    public GalleryPhotoAdapter(Context context,ArrayList<MediaAlbum> albums){
        mContext = context;
        this.albums = albums;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.item_gallery_photo, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(albums.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return albums != null ? albums.size(): 0;
    }

    public boolean mIsRefreshAllPhotos;

    public void setIsRefreshAllPhotos(boolean isRefreshAllPhotos) {
        mIsRefreshAllPhotos = isRefreshAllPhotos;
    }

    public void setItfGalleryPhotoListener(ItfGalleryPhotoListener listener){
        mListener = listener;
    }
}
