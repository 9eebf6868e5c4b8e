/*
 * Binds the settings screen's layout views onto a SettingsActivity and routes their clicks to the
 * activity's handler methods. The constructor looks up each required view by id under a root view
 * and writes it into the matching activity field. For each clickable row, it also keeps the view
 * in a field of this object and attaches a debouncing listener that calls one activity method.
 * unbind undoes all of this once: it clears the activity fields, detaches every listener and drops
 * the kept views. The activity's content must be set before construction, or the required lookups
 * fail.
 */
package com.melvevan.applock.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.custom.main.NavigationItem;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  public SettingsActivity target;

  /**
   * Each view field below holds a clickable row only so unbind can later remove its listener. All
   * of them are null after unbind.
   */
  public View viewIntruderManager;

  public View viewUseFingerPrint;

  public View viewVisiblePattern;

  public View viewVibration;

  public View viewEnableApplock;

  public View viewAskLockNewApp;

  public View viewShowSystemApps;

  public View viewIntruderSelfie;

  public View viewPreventUninstall;

  public View viewRate;

  public View viewPrivacy;

  public View viewChangePass;

  public View viewLockTheme;

  public View viewAutoLockTimeOut;

  public View viewShare;

  public View viewReport;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's window can be
    // found. If the content has not been set yet, the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the quoted field or method when the id
    // is missing under source. The cast variants also throw when the view is not of the given
    // class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.itemHideMyself = Utils.findRequiredViewAsType(source, R.id.item_hide_myself, "field 'itemHideMyself'", NavigationItem.class);
    // Clickable rows follow one pattern: find the view, cast it into the activity field, keep the
    // uncast view here for unbind, then attach a listener. The description names both the field
    // and the method, so a missing view is reported against both.
    view = Utils.findRequiredView(source, R.id.item_intruder_manager, "field 'itemIntruderManager' and method 'handleClickIntruderManager'");
    target.itemIntruderManager = Utils.castView(view, R.id.item_intruder_manager, "field 'itemIntruderManager'", NavigationItem.class);
    viewIntruderManager = view;
    // DebouncingOnClickListener drops extra taps that arrive in quick succession, so one burst of
    // tapping calls handleClickIntruderManager once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClickIntruderManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_use_finger_print, "field 'itemUseFingerPrint' and method 'handleClickFinger'");
    target.itemUseFingerPrint = Utils.castView(view, R.id.item_use_finger_print, "field 'itemUseFingerPrint'", NavigationItem.class);
    viewUseFingerPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClickFinger();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_visible_pattern, "field 'itemVisiblePattern' and method 'visiblePattern'");
    target.itemVisiblePattern = Utils.castView(view, R.id.item_visible_pattern, "field 'itemVisiblePattern'", NavigationItem.class);
    viewVisiblePattern = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.visiblePattern();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_vibration, "field 'itemVibration' and method 'handleClickVibration'");
    target.itemVibration = Utils.castView(view, R.id.item_vibration, "field 'itemVibration'", NavigationItem.class);
    viewVibration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClickVibration();
      }
    });
    // tvVersion, like mToolbar and itemHideMyself, is bound without a listener, so unbind only
    // clears its field.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_enable_applock, "field 'itemEnableApplock' and method 'handleSwitchEnableApplock'");
    target.itemEnableApplock = Utils.castView(view, R.id.item_enable_applock, "field 'itemEnableApplock'", NavigationItem.class);
    viewEnableApplock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleSwitchEnableApplock();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp' and method 'handleSwitchAskingLockNewApp'");
    target.itemAskLockNewApp = Utils.castView(view, R.id.item_ask_locking_new_app, "field 'itemAskLockNewApp'", NavigationItem.class);
    viewAskLockNewApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleSwitchAskingLockNewApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_show_system_apps, "field 'itemShowSystemApps' and method 'handleShowHideSystemApp'");
    target.itemShowSystemApps = Utils.castView(view, R.id.item_show_system_apps, "field 'itemShowSystemApps'", NavigationItem.class);
    viewShowSystemApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleShowHideSystemApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_intruder_selfie, "field 'itemIntruderSelfie' and method 'handleClickIntruderSelfie'");
    target.itemIntruderSelfie = Utils.castView(view, R.id.item_intruder_selfie, "field 'itemIntruderSelfie'", NavigationItem.class);
    viewIntruderSelfie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClickIntruderSelfie();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_prevent_uninstall, "field 'itemPreventUninstall' and method 'handleClickPreventUninstall'");
    target.itemPreventUninstall = Utils.castView(view, R.id.item_prevent_uninstall, "field 'itemPreventUninstall'", NavigationItem.class);
    viewPreventUninstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleClickPreventUninstall();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_rate, "field 'itemRate' and method 'rateApp'");
    target.itemRate = Utils.castView(view, R.id.item_rate, "field 'itemRate'", NavigationItem.class);
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_privacy_policy, "field 'itemPrivacy' and method 'openPrivacy'");
    target.itemPrivacy = Utils.castView(view, R.id.item_privacy_policy, "field 'itemPrivacy'", NavigationItem.class);
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPrivacy();
      }
    });
    // Divider views are bound as plain View, with no cast and no listener.
    target.divider12 = Utils.findRequiredView(source, R.id.divider_12, "field 'divider12'");
    target.divider13 = Utils.findRequiredView(source, R.id.divider_13, "field 'divider13'");
    target.divider14 = Utils.findRequiredView(source, R.id.divider_14, "field 'divider14'");
    target.divider7 = Utils.findRequiredView(source, R.id.divider_7, "field 'divider7'");
    target.divider5 = Utils.findRequiredView(source, R.id.divider_5, "field 'divider5'");
    target.divider8 = Utils.findRequiredView(source, R.id.divider_8, "field 'divider8'");
    target.divider6 = Utils.findRequiredView(source, R.id.divider_6, "field 'divider6'");
    target.divider10 = Utils.findRequiredView(source, R.id.divider_10, "field 'divider10'");
    target.dividerVibration = Utils.findRequiredView(source, R.id.divider_vibration, "field 'dividerVibration'");
    // The last four rows have no activity field, only a click method, so the view is kept solely
    // in this object for unbind to detach. For the same reason the description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.item_change_pass, "method 'changePassword'");
    viewChangePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_lock_theme, "method 'changeLockTheme'");
    viewLockTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeLockTheme();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_auto_lock_time_out, "method 'handleSetAutoLockTimeOut'");
    viewAutoLockTimeOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleSetAutoLockTimeOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share, "method 'shareApp'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_report, "method 'report'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as cleared before any field is touched.
    this.target = null;

    // Nulling the activity's fields lets the views be released with the layout while the activity
    // object lives on.
    target.mToolbar = null;
    target.itemHideMyself = null;
    target.itemIntruderManager = null;
    target.itemUseFingerPrint = null;
    target.itemVisiblePattern = null;
    target.itemVibration = null;
    target.tvVersion = null;
    target.itemEnableApplock = null;
    target.itemAskLockNewApp = null;
    target.itemShowSystemApps = null;
    target.itemIntruderSelfie = null;
    target.itemPreventUninstall = null;
    target.itemRate = null;
    target.itemPrivacy = null;
    target.divider12 = null;
    target.divider13 = null;
    target.divider14 = null;
    target.divider7 = null;
    target.divider5 = null;
    target.divider8 = null;
    target.divider6 = null;
    target.divider10 = null;
    target.dividerVibration = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // listener's captured target, and the kept view is then dropped. Every view field is
    // dereferenced here, so the constructor must have completed.
    viewIntruderManager.setOnClickListener(null);
    viewIntruderManager = null;
    viewUseFingerPrint.setOnClickListener(null);
    viewUseFingerPrint = null;
    viewVisiblePattern.setOnClickListener(null);
    viewVisiblePattern = null;
    viewVibration.setOnClickListener(null);
    viewVibration = null;
    viewEnableApplock.setOnClickListener(null);
    viewEnableApplock = null;
    viewAskLockNewApp.setOnClickListener(null);
    viewAskLockNewApp = null;
    viewShowSystemApps.setOnClickListener(null);
    viewShowSystemApps = null;
    viewIntruderSelfie.setOnClickListener(null);
    viewIntruderSelfie = null;
    viewPreventUninstall.setOnClickListener(null);
    viewPreventUninstall = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewChangePass.setOnClickListener(null);
    viewChangePass = null;
    viewLockTheme.setOnClickListener(null);
    viewLockTheme = null;
    viewAutoLockTimeOut.setOnClickListener(null);
    viewAutoLockTimeOut = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
