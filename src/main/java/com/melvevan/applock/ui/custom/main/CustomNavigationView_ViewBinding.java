/*
 * Connects CustomNavigationView to its layout. The constructor finds each required view by id,
 * stores six of them into the target's fields, and gives eight views a debouncing click listener
 * that forwards to onViewClicked. Each clickable view is also kept in a field here so unbind can
 * remove its listener. unbind runs once: it clears the target reference first, nulls the target's
 * fields, then detaches and drops every listener.
 */
package com.melvevan.applock.ui.custom.main;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class CustomNavigationView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees that and throws.
     */
    public CustomNavigationView target;

    /**
     * Held only so unbind can detach click listeners; the report and top-settings views exist only
     * here, with no field on the target.
     */
    public View itemSettingView;
    public View itemDarkModeView;
    public View itemPrivatePhotoView;
    public View itemPrivateVideoView;
    public View itemReportView;
    public View itemRateView;
    public View itemShareView;
    public View imgSettingTopView;

    @UiThread
    public CustomNavigationView_ViewBinding(CustomNavigationView target) {
        // The custom view is its own layout root, so it serves as both target and lookup source.
        this(target, target);
    }

    @UiThread
    public CustomNavigationView_ViewBinding(final CustomNavigationView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException quoting this description if the id is
        // missing, so a layout lacking any of these ids fails at bind time.
        view = Utils.findRequiredView(source, R.id.item_private_photo, "field 'itemPrivatePhoto' and method 'onViewClicked'");
        // castView checks that the view is a NavigationItem before assigning it and fails with the
        // field description if not.
        target.itemPrivatePhoto = Utils.castView(view, R.id.item_private_photo, "field 'itemPrivatePhoto'", NavigationItem.class);
        itemPrivatePhotoView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_private_video, "field 'itemPrivateVideo' and method 'onViewClicked'");
        target.itemPrivateVideo = Utils.castView(view, R.id.item_private_video, "field 'itemPrivateVideo'", NavigationItem.class);
        itemPrivateVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_setting, "field 'itemSettings' and method 'onViewClicked'");
        target.itemSettings = Utils.castView(view, R.id.item_setting, "field 'itemSettings'", NavigationItem.class);
        itemSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_rate, "field 'itemRate' and method 'onViewClicked'");
        target.itemRate = Utils.castView(view, R.id.item_rate, "field 'itemRate'", NavigationItem.class);
        itemRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_share, "field 'itemShare' and method 'onViewClicked'");
        target.itemShare = Utils.castView(view, R.id.item_share, "field 'itemShare'", NavigationItem.class);
        itemShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The scroll view is bound as a field only and gets no listener.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.item_dark_mode, "field 'itemDarkMode' and method 'onViewClicked'");
        target.itemDarkMode = Utils.castView(view, R.id.item_dark_mode, "field 'itemDarkMode'", NavigationItem.class);
        itemDarkModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Click-only bindings: item_report and img_setting_top reach onViewClicked but set no
        // field on the target.
        view = Utils.findRequiredView(source, R.id.item_report, "method 'onViewClicked'");
        itemReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_setting_top, "method 'onViewClicked'");
        imgSettingTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared before the target's fields are nulled.
        CustomNavigationView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this first makes any later unbind throw instead of running twice.
        this.target = null;

        target.itemPrivatePhoto = null;
        target.itemPrivateVideo = null;
        target.itemSettings = null;
        target.itemRate = null;
        target.itemShare = null;
        target.scrollView = null;
        target.itemDarkMode = null;

        // Removing listeners stops these views from calling back into a target that has been
        // unbound.
        itemPrivatePhotoView.setOnClickListener(null);
        itemPrivatePhotoView = null;
        itemPrivateVideoView.setOnClickListener(null);
        itemPrivateVideoView = null;
        itemSettingView.setOnClickListener(null);
        itemSettingView = null;
        itemRateView.setOnClickListener(null);
        itemRateView = null;
        itemShareView.setOnClickListener(null);
        itemShareView = null;
        itemDarkModeView.setOnClickListener(null);
        itemDarkModeView = null;
        itemReportView.setOnClickListener(null);
        itemReportView = null;
        imgSettingTopView.setOnClickListener(null);
        imgSettingTopView = null;
    }
}
