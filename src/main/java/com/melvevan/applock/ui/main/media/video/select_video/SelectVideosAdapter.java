/*
 * Grid adapter for picking videos: each row shows a placeholder, then a thumbnail loaded off the
 * main thread, the video name, and a cover overlay when the video is selected. A tap flips the
 * selected flag on the MediaObj itself and tells ItfSelectVideoListener, so the selection state
 * lives in the shared objects rather than in the adapter. The list belongs to the activity, which
 * refills it.
 */
package com.melvevan.applock.ui.main.media.video.select_video;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.ui.main.media.task.LoadThumbnailVideoTask;

import java.util.ArrayList;

public class SelectVideosAdapter extends RecyclerView.Adapter<SelectVideosAdapter.ViewHolder> {

    public static final String TAG = "SelectVideoAdapter";

    public Context mContext;
    /**
     * The same list object the activity refills; a null list simply shows no items.
     */
    public ArrayList<MediaObj> mVideoList;

    public ItfSelectVideoListener mListener;
    public GridLayoutManager layoutManager;

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.imv_video_left)
        public ImageView imgVideoLeft;

        @BindView(R.id.imv_cover_left)
        public ImageView imgCoverLeft;


        @BindView(R.id.tv_name_video_left)
        public TextView tvNameVideoLeft;

        /**
         * Set on each bind and read by onClick, so a tap acts on the video this recycled holder
         * currently shows.
         */
        public MediaObj mCurVideo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * Any exception while binding is printed and swallowed, leaving the row with whatever was
         * set before the failure.
         */
        private void binData(MediaObj video, int position) {
            try {
                mCurVideo = video;
                // The placeholder goes in first so a recycled view does not keep showing the
                // previous video's thumbnail while the new one loads.
                imgVideoLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_bg_image));
                // The view is tagged with its position; the thumbnail task does not read the tag,
                // so a late thumbnail can still land on a recycled view.
                imgVideoLeft.setTag(position);
                loadThumbnailVideo(imgVideoLeft, mCurVideo, position);
                tvNameVideoLeft.setText(mCurVideo.getName());
                imgCoverLeft.setVisibility(mCurVideo.isSelected() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Runs on the thread pool rather than AsyncTask's default serial executor, so several
         * thumbnails can load at once.
         */
        private void loadThumbnailVideo(ImageView imgContainer, MediaObj video, int position) {
            LoadThumbnailVideoTask loadThumbnailVideoTask = new LoadThumbnailVideoTask(imgContainer);
            loadThumbnailVideoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, video.getUri());
        }

        @OnClick({ R.id.cv_container})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // The flag flips even with no listener set; the overlay and the callback only
                    // follow when one is set.
                    mCurVideo.setSelected(!mCurVideo.isSelected());
                    if (mListener != null) {
                        imgCoverLeft.setVisibility(mCurVideo.isSelected() ? View.VISIBLE : View.GONE);
                        mListener.onVideoClick(mCurVideo);
                    }
                    break;

                default:
                    break;
            }
        }
    }


    public SelectVideosAdapter(Context context, ArrayList<MediaObj> videoList) {
        mContext = context;
        mVideoList = videoList;
    }

    @Override
    public int getItemCount() {
        return mVideoList != null ? mVideoList.size() : 0;
    }

    public void setItfSelectVideoListener(ItfSelectVideoListener listener) {
        mListener =listener;
    }
    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.binData(mVideoList.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so that its layout params apply.
        View videoView = inflater.inflate(R.layout.item_select_video, parent, false);
        return new ViewHolder(videoView);
    }

    public interface ItfSelectVideoListener{
        void onVideoClick(MediaObj video);
    }
}
