/*
 * Wires a CustomViewToolbar to its layout with ButterKnife. The constructor finds the toolbar, two
 * images and the title inside source and stores them in the target's fields, and sends clicks on
 * both images to target.onClick. unbind undoes this and may run only once.
 */
package com.melvevan.applock.ui.custom.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class CustomViewToolbar_ViewBinding implements Unbinder {
  public CustomViewToolbar target;

  /**
   * Kept so unbind can detach the click listener after the target's imgLeft field has been nulled;
   * viewImgRight serves the same purpose.
   */
  public View viewImgLeft;

  public View viewImgRight;

  @UiThread
  public CustomViewToolbar_ViewBinding(CustomViewToolbar target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    View view;
    // A required lookup throws at once if the layout lacks this id, rather than leaving a null
    // field. The one view found here both fills imgLeft and receives the debounced click listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    viewImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    viewImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomViewToolbar target = this.target;
    // target is cleared on the first call, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.tvTitle = null;

    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
  }
}
