/*
 * Shows the videos of one vault album as a list and keeps two flags shared by every row: whether
 * selection mode is on, and whether the last bulk action selected or cleared all items. Selection
 * state lives on each MediaObj, so rows read it back on every bind, and clicks write it there
 * before telling the listener. Bulk changes rewrite every item, redraw the whole list and hand the
 * full list to the listener, while single clicks report one item. Opening, selecting and the
 * popup's open action all go through the listener given to setItfDetailVideoInVaultListener.
 */
package com.melvevan.applock.ui.main.media.video.vault_video.detail_video.album;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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

public class DetailAlbumVideoInVaultAdapter extends RecyclerView.Adapter<DetailAlbumVideoInVaultAdapter.ViewHolder> {
  public static final String TAG = "DetailVideoInVaultAdapter";

  public Context mContext;
  /**
   * The adapter keeps the caller's list rather than a copy, so changes the caller makes show up on
   * the next bind or redraw.
   */
  public ArrayList<MediaObj> videoList;
  public boolean mIsAllSelectVideos; // Select All
  public boolean mIsEnableSelectVideos; // Show Check box VideoSelected
  public ItfDetailVideoInVaultListener mListener;

  public DetailAlbumVideoInVaultAdapter(Context context, ArrayList<MediaObj> videos) {
    mContext = context;
    videoList = videos;
    mIsEnableSelectVideos = false;
    mIsAllSelectVideos = false;
  }

  @Override
  public DetailAlbumVideoInVaultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_video_in_vault,
                                                                 parent,
                                                                 false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(DetailAlbumVideoInVaultAdapter.ViewHolder holder, int position) {
    DetailAlbumVideoInVaultAdapter.ViewHolder.bindHolder(holder, position);

  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    if (videoList != null) {
      return videoList.size();
    }
    return 0;
  }

  public void setItfDetailVideoInVaultListener(ItfDetailVideoInVaultListener listener) {
    mListener = listener;
  }

  /**
   * Sets the flag only; items and rows stay as they are until the next bulk refresh or toggle.
   */
  public void updateFlagSelectAllVideos(boolean withEnableSelectAllVideos) {
    mIsAllSelectVideos = withEnableSelectAllVideos;
  }

  public void unSelectAllVideos() {
    mIsAllSelectVideos = false;
    refreshAllVideoSelectStatus();
  }

  /**
   * Writes the current select-all flag into every item, redraws all rows and reports the whole
   * list, so the listener can rebuild its selection from it.
   */
  private void refreshAllVideoSelectStatus() {
    for (MediaObj obj : videoList) {
      obj.setSelected(mIsAllSelectVideos);
    }
    notifyDataSetChanged();
    mListener.onVideoSelectedAll(mIsAllSelectVideos, videoList);
  }

  /**
   * Toggles select-all: from false every item becomes selected, and calling again clears them all.
   */
  public void updateAllVideoSelect() {
    mIsAllSelectVideos = !mIsAllSelectVideos;

    refreshAllVideoSelectStatus();
  }

  /**
   * A full redraw is needed because every bound row must swap its more button for the checkbox.
   */
  public void showCheckboxSelectVideos() {
    mIsEnableSelectVideos = true;
    notifyDataSetChanged();
  }

  public void hideCheckboxSelectVideo() {
    mIsEnableSelectVideos = false;
    notifyDataSetChanged();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imv_video_center)
    public ImageView imgCenter;
    @BindView(R.id.ckb_select_center)
    public AppCompatCheckBox ckbSelectCenter;
    @BindView(R.id.tv_name_video_center)
    public TextView tvNameCenter;
    @BindView(R.id.open_more)
    public ImageButton btnOpenMore;

    public MediaObj mCurrItems;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public static void bindHolder(ViewHolder holder, final int position) {
      holder.bindData(position);
    }

    /**
     * Rows are reused, so each bind sets every field again: thumbnail, name, checkbox state, and
     * which of the checkbox or the more button shows.
     */
    private void bindData(int position) {
      this.mCurrItems = videoList.get(position);
      // Each bind starts a new thumbnail task on the shared thread pool, so several rows can load
      // at once.
      new LoadThumbnailVideoTask(this.imgCenter, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCurrItems.getUri());

      this.tvNameCenter.setText(this.mCurrItems.getRealName());

      // The checkbox follows the model, not the view's old state, so a reused row does not carry
      // over another item's tick.
      this.ckbSelectCenter.setChecked(this.mCurrItems.isSelected());

      if (mIsEnableSelectVideos) {
        AppUtils.setVisibility(View.VISIBLE, this.ckbSelectCenter);
        AppUtils.setVisibility(View.GONE, this.btnOpenMore);

      } else {
        AppUtils.setVisibility(View.GONE, this.ckbSelectCenter);
        AppUtils.setVisibility(View.VISIBLE, this.btnOpenMore);
      }
    }

    @OnClick({R.id.cv_container})
    public void onClick(View view) {
      // Without a listener the click is ignored, even in selection mode, so the item's selection
      // does not change.
      if (DetailAlbumVideoInVaultAdapter.this.mListener == null) {
        return;
      }
      if (view.getId() == R.id.cv_container) {
        if (mIsEnableSelectVideos) {
          // The checkbox is flipped first and its new state copied into the item, so the view and
          // the model agree before the listener reads the item.
          this.ckbSelectCenter.setChecked(!this.ckbSelectCenter.isChecked());
          mCurrItems.setSelected(this.ckbSelectCenter.isChecked());

          mListener.onVideoSelect(mCurrItems);
        }
        else {
          mListener.onVideoClick(mCurrItems);
        }
      }

    }

    @OnClick(R.id.open_more)
    public void openMore() {
      // The popup anchors to this row's more button and acts on the item last bound to the row.
      PopupMenu videoActionsMenu = new PopupMenu(mContext, btnOpenMore);
      MenuInflater menuInflater = videoActionsMenu.getMenuInflater();
      menuInflater.inflate(R.menu.option_open_media_menu, videoActionsMenu.getMenu());

      videoActionsMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          switch (item.getItemId()) {
            case R.id.open:
              // Open needs the listener, while open with goes straight to MediaUtils with the
              // context.
              if (mListener != null) {
                mListener.onVideoClick(mCurrItems);
              }
              break;

            case R.id.open_with:
              MediaUtils.openWithMediaFile(mContext, mCurrItems);
              break;

          }
          // Every menu click is reported as handled, including ids not listed above.
          return true;
        }
      });

      videoActionsMenu.show();
    }
  }

  /**
   * Callbacks from the list: a bulk selection change with the whole list, one item's selection
   * change, and a plain open.
   */
  public interface ItfDetailVideoInVaultListener {

    void onVideoSelectedAll(boolean isSelectedAll, ArrayList<MediaObj> itemChangeList);

    void onVideoSelect(MediaObj video);

    void onVideoClick(MediaObj video);

  }
}
