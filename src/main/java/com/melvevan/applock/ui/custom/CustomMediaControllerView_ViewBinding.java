/*
 * Connects a CustomMediaControllerView to views found under a source view. Each required view is
 * looked up by id, cast where it backs a field, kept for later cleanup, and given a debouncing
 * click listener that forwards to target.onClick. The seek bar is only assigned to its field, and
 * the media_controller view only gets a listener. unbind reverses this once by clearing the
 * target's fields and every listener, and a second call throws.
 */
package com.melvevan.applock.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class CustomMediaControllerView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public CustomMediaControllerView target;

    /**
     * These references let unbind detach the listeners without going back through the target's
     * fields.
     */
    public View btnPauseView;
    public View btnFfwdView;
    public View btnRewView;
    public View btnNextView;
    public View btnPrevView;
    public View mediaControllerView;

    @UiThread
    public CustomMediaControllerView_ViewBinding(final CustomMediaControllerView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing, so a layout without
        // any listed id fails at bind time.
        view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btnPause' and method 'onClick'");
        target.btnPause = Utils.castView(view, R.id.btn_pause, "field 'btnPause'", ImageView.class);
        btnPauseView = view;
        // The debouncing listener drops clicks that follow each other too quickly before
        // forwarding to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ffwd, "field 'btnFfwd' and method 'onClick'");
        target.btnFfwd = Utils.castView(view, R.id.btn_ffwd, "field 'btnFfwd'", ImageView.class);
        btnFfwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rew, "field 'btnRew' and method 'onClick'");
        target.btnRew = Utils.castView(view, R.id.btn_rew, "field 'btnRew'", ImageView.class);
        btnRewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next_video, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next_video, "field 'btnNext'", ImageView.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_prev_video, "field 'btnPrev' and method 'onClick'");
        target.btnPrev = Utils.castView(view, R.id.btn_prev_video, "field 'btnPrev'", ImageView.class);
        btnPrevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Field only; its change listener is attached later by anchorVideoView.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.time_progress, "field 'mProgress'", SeekBar.class);
        // No field backs this view, and it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.media_controller, "method 'onClick'");
        mediaControllerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomMediaControllerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so any later unbind hits the check above.
        this.target = null;

        target.btnPause = null;
        target.btnFfwd = null;
        target.btnRew = null;
        target.btnNext = null;
        target.btnPrev = null;
        target.mProgress = null;

        // Removing the listeners drops the anonymous classes that capture target, so the
        // controller is not held alive by these views.
        btnPauseView.setOnClickListener(null);
        btnPauseView = null;
        btnFfwdView.setOnClickListener(null);
        btnFfwdView = null;
        btnRewView.setOnClickListener(null);
        btnRewView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnPrevView.setOnClickListener(null);
        btnPrevView = null;
        mediaControllerView.setOnClickListener(null);
        mediaControllerView = null;
    }
}
