/*
 * Binds RateAppDialog's rating bar, rate text and three buttons to views in the source layout, and
 * routes clicks on the later, cancel and submit buttons to target.onViewClicked. Each lookup fails
 * with an exception naming the field if the id is missing or the view has the wrong type. The
 * clicked views are kept in fields so unbind can remove their listeners after clearing the
 * target's fields; unbind may run only once.
 */
package com.melvevan.applock.ui.custom.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class RateAppDialog_ViewBinding implements Unbinder {
  public RateAppDialog target;

  public View btnLaterClickView;

  public View btnCancelClickView;

  public View btnSubmitClickView;

  @UiThread
  public RateAppDialog_ViewBinding(RateAppDialog target, View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_later, "field 'btnLater' and method 'onViewClicked'");
    target.btnLater = Utils.castView(view, R.id.btn_later, "field 'btnLater'", Button.class);
    btnLaterClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after a click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRateText = Utils.findRequiredViewAsType(source, R.id.tv_rate_text, "field 'tvRateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateAppDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the listener removal
    // on fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.btnLater = null;
    target.btnCancel = null;
    target.btnSubmit = null;
    target.tvRateText = null;

    // Removing the listeners stops clicks from reaching a target that has been unbound.
    btnLaterClickView.setOnClickListener(null);
    btnLaterClickView = null;
    btnCancelClickView.setOnClickListener(null);
    btnCancelClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
  }
}
