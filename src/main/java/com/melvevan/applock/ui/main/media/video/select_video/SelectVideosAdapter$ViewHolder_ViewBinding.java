/*
 * Fills one grid item's ViewHolder with its thumbnail, cover overlay and name views, and routes
 * taps on the item container to the holder's onClick; unbind clears these and throws if called a
 * second time.
 */
package com.melvevan.applock.ui.main.media.video.select_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class SelectVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SelectVideosAdapter.ViewHolder target;

  public View cvContainer;

  @UiThread
  public SelectVideosAdapter$ViewHolder_ViewBinding(final SelectVideosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgVideoLeft = Utils.findRequiredViewAsType(source, R.id.imv_video_left, "field 'imgVideoLeft'", ImageView.class);
    target.imgCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imgCoverLeft'", ImageView.class);
    target.tvNameVideoLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_video_left, "field 'tvNameVideoLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    cvContainer = view;
    // Taps that land before the main thread runs the debouncing listener's posted reset are
    // dropped, so a fast double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideosAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideoLeft = null;
    target.imgCoverLeft = null;
    target.tvNameVideoLeft = null;

    // The listener is removed before the reference is dropped, so the container no longer holds on
    // to the holder.
    cvContainer.setOnClickListener(null);
    cvContainer = null;
  }
}
