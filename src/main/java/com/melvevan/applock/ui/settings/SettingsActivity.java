/*
 * Shows the app-lock settings screen as a list of toggle rows, each bound to a layout view and
 * backed by a stored preference. On every resume, resumeData reads the preferences and the device
 * state (fingerprint readiness, device-admin status, theme, OS level, intruder photos) and pushes
 * them into each row's checked state and visibility. Click handlers flip a row, save the new value
 * through PreferenceHelper and, where needed, start or stop the lock-checking service, post an
 * event to the main screen, request permissions or open system settings. The single pendingDialog
 * slot holds the open confirmation dialog, so a new dialog replaces an old one. onActivityResult
 * handles results coming back from the password-change screen and the device-admin request.
 */
package com.melvevan.applock.ui.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.MediaObj;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.service.AppCheckServices;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.base.BaseTheme;
import com.melvevan.applock.ui.change_password.ChangePassTypeActivity;
import com.melvevan.applock.ui.change_password.ChangePasswordActivity;
import com.melvevan.applock.ui.custom.dialog.AutoLockTimeOutChooserDialogFragment;
import com.melvevan.applock.ui.custom.dialog.IntruderCountChooserDialogFragment;
import com.melvevan.applock.ui.custom.main.NavigationItem;
import com.melvevan.applock.ui.main.intruder.IntruderHelper;
import com.melvevan.applock.ui.main.intruder.IntruderManagerActivity;
import com.melvevan.applock.ui.settings.preventuninstall.PolicyManager;
import com.melvevan.applock.utils.AdUtils;
import com.melvevan.applock.utils.AdsId;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.DialogUtils;
import com.melvevan.applock.utils.Event;
import com.melvevan.applock.utils.FingerPrintStatus;
import com.melvevan.applock.utils.MyFingerPrintUtils;
import com.melvevan.applock.utils.MyTextUtils;
import com.melvevan.applock.utils.ToastUtils;
import com.melvevan.applock.utils.Utils;
import com.melvevan.applock.utils.ads.InterstitialAdUtils;
import com.multidots.fingerprintauth.FingerPrintUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.item_enable_applock)
    public NavigationItem itemEnableApplock;

    @BindView(R.id.item_ask_locking_new_app)
    public NavigationItem itemAskLockNewApp;

    @BindView(R.id.item_use_finger_print)
    public NavigationItem itemUseFingerPrint;

    @BindView(R.id.item_intruder_selfie)
    public NavigationItem itemIntruderSelfie;

    @BindView(R.id.item_intruder_manager)
    public NavigationItem itemIntruderManager;

    @BindView(R.id.item_hide_myself)
    public NavigationItem itemHideMyself;

    @BindView(R.id.item_show_system_apps)
    public NavigationItem itemShowSystemApps;

    @BindView(R.id.item_prevent_uninstall)
    public NavigationItem itemPreventUninstall;

    @BindView(R.id.item_rate)
    public NavigationItem itemRate;
    @BindView(R.id.item_privacy_policy)
    public NavigationItem itemPrivacy;
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    /**
     * Each divider's visibility is switched together with the row it separates, so hidden rows
     * leave no stray lines.
     */
    @BindView(R.id.divider_5)
    public View divider5;
    @BindView(R.id.divider_6)
    public View divider6;
    @BindView(R.id.divider_7)
    public View divider7;
    @BindView(R.id.divider_8)
    public View divider8;

    @BindView(R.id.divider_10)
    public View divider10;

    @BindView(R.id.item_visible_pattern)
    public NavigationItem itemVisiblePattern;

    @BindView(R.id.item_vibration)
    public NavigationItem itemVibration;

    @BindView(R.id.divider_vibration)
    public View dividerVibration;

    @BindView(R.id.divider_12)
    public View divider12;

    @BindView(R.id.divider_13)
    public View divider13;

    @BindView(R.id.divider_14)
    public View divider14;

    @BindView(R.id.tool_bar)
    public Toolbar mToolbar;
    public AlertDialog pendingDialog;

    @Override
    public void onBackPressed() {
        // An interstitial is shown only when one is loaded and the app is not purchased. Leaving
        // the screen then waits for onAdClosed; otherwise the screen closes at once.
        if (InterstitialAdUtils.getInstance().isAdReadyToShow() && !Utils.isAppPurchased()) {
            InterstitialAdUtils.getInstance().showAdIfNeeded(SettingsActivity.this, new AdListener() {
                @Override
                public void onAdClosed() {
                    // The qualified super call is needed inside the anonymous listener, because
                    // calling onBackPressed() there would re-enter this override and try to show
                    // the ad again.
                    SettingsActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView and come before initViews, because the bound fields
        // are null until then.
        ButterKnife.bind(this);
        initViews();
        AdUtils.inflateSmartBannerAds(this, findViewById(R.id.view_banner_ads_bottom), AdSize.SMART_BANNER, AdsId.bannerAds);
    }

    private void initViews() {
        // Toolbar navigation goes through onBackPressed so that it gets the same interstitial
        // handling as the hardware back button.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // These dividers are fixed once at creation, while the rest change on every resume.
        divider12.setVisibility(View.VISIBLE);
        divider13.setVisibility(View.VISIBLE);
        divider14.setVisibility(View.VISIBLE);
        divider5.setVisibility(View.GONE);
        divider8.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means that changes made in system screens (fingerprint
        // enrolment, usage access, device admin) show as soon as the user returns.
        resumeData();
        // Preloading here gives the interstitial time to be ready by the time back is pressed.
        InterstitialAdUtils.getInstance().loadAdIfNeeded();
    }

    @OnClick(R.id.item_change_pass)
    public void changePassword() {
        Intent intent = new Intent(this, ChangePassTypeActivity.class);
        // The request code is matched in onActivityResult.
        startActivityForResult(intent, Constants.CHANGE_TYPE_LOCK);
    }

    @OnClick(R.id.item_lock_theme)
    public void changeLockTheme() {
        // The theme chooser goes on to ChangePassTypeActivity, so its result is handled alike.
        startActivityForResult(new Intent(this, ChangePasswordActivity.class), Constants.CHANGE_TYPE_LOCK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked here, so even a cancelled password change resets the lock
        // view and restarts the service.
        if (requestCode == Constants.CHANGE_TYPE_LOCK) {
            AppCheckServices.resetLockView();
            startAppCheckService();
        } else if (resultCode == RESULT_OK && requestCode == PolicyManager.REQUEST_CODE_ENABLE_DEVICE_ADMIN) {
            // The device-admin request with RESULT_OK turns prevent-uninstall on; a cancelled one
            // falls through to the super call.
            PreferenceHelper.setPreventUninstallApp(true);
            itemPreventUninstall.setChecked(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void resumeData() {
        itemPrivacy.setVisibility(View.VISIBLE);
        // The system-apps and hide-myself rows are hidden again on every resume.
        itemShowSystemApps.setVisibility(View.GONE);

        itemEnableApplock.setChecked(PreferenceHelper.isAppLockEnabled());
        itemAskLockNewApp.setChecked(PreferenceHelper.isAskLockingNewApp());

        itemUseFingerPrint.setChecked(PreferenceHelper.isEnableUseFingerPrint());
        itemIntruderSelfie.setChecked(PreferenceHelper.isEnableCaptureSelfieOnIncorrectPassword());

        itemHideMyself.setVisibility(View.GONE);

        updateIntruderManagerStatus();

        // On API level 29 and above the prevent-uninstall row and its divider are hidden and admin
        // status is not read; below that, the row is refreshed from PolicyManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            itemPreventUninstall.setVisibility(View.GONE);
            divider10.setVisibility(View.GONE);
        } else {
            itemPreventUninstall.setVisibility(View.VISIBLE);
            divider10.setVisibility(View.VISIBLE);
            updatePreventUninstallStatus();
        }

        // This runs after the fingerprint row was checked from the preference above and may
        // override that state.
        initFingerPrintOption();
        initOptionVisiblePatternAndVibration();


        // The version shown is a fixed string, the same one used in the report subject.
        tvVersion.setText(MyTextUtils.format(getString(R.string.mgs_version_app), "1.0.9"));
    }

    private void initOptionVisiblePatternAndVibration() {
        // Only theme style 0 shows the visible-pattern and vibration rows; their checked states
        // are loaded even while hidden.
        if (PreferenceHelper.getCurrentThemeStyle() == BaseTheme.TYPE_PATTERN) {
            itemVisiblePattern.setVisibility(View.VISIBLE);
            itemVibration.setVisibility(View.VISIBLE);
            divider7.setVisibility(View.VISIBLE);
            dividerVibration.setVisibility(View.VISIBLE);
        } else {
            itemVisiblePattern.setVisibility(View.GONE);
            itemVibration.setVisibility(View.GONE);
            divider7.setVisibility(View.GONE);
            dividerVibration.setVisibility(View.GONE);
        }
        itemVisiblePattern.setChecked(PreferenceHelper.isPatternVisibleOnDrawing());
        itemVibration.setChecked(PreferenceHelper.getEnableVibration());
    }

    private void initFingerPrintOption() {
        // When the sensor is no longer ready but the option is stored as on, it is switched off in
        // both storage and UI. For example, after the user removes all enrolled fingerprints, the
        // next resume turns the option off.
        if (MyFingerPrintUtils.isFingerPrintStatus(this) != FingerPrintStatus.READY_FOR_USE
                && PreferenceHelper.isEnableUseFingerPrint()) {
            this.itemUseFingerPrint.setChecked(false);
            PreferenceHelper.saveIsUseFingerPrint(false);
        }

        // Only NOT_SUPPORT hides the row. Other non-ready states still show it, unchecked, so the
        // user can enable it through the enrolment dialog.
        if (MyFingerPrintUtils.isFingerPrintStatus(this) == FingerPrintStatus.NOT_SUPPORT) {
            itemUseFingerPrint.setVisibility(View.GONE);
            divider6.setVisibility(View.GONE);
        } else {
            itemUseFingerPrint.setVisibility(View.VISIBLE);
            divider6.setVisibility(View.VISIBLE);
            itemUseFingerPrint.setChecked(PreferenceHelper.isEnableUseFingerPrint());
        }
    }

    @OnClick(R.id.item_use_finger_print)
    public void handleClickFinger() {
        // The toggle starts from the displayed state, not from the stored preference.
        boolean oldStatus = itemUseFingerPrint.isChecked();
        handleUseFingerPrint(!oldStatus);
    }

    @OnClick(R.id.item_intruder_manager)
    public void handleClickIntruderManager() {
        startActivityNow(IntruderManagerActivity.class);
    }

    @OnClick(R.id.item_rate)
    public void rateApp() {
        SettingsHelper.rateApp(this);
    }

    @OnClick(R.id.item_show_system_apps)
    public void handleShowHideSystemApp() {
        // The UI is flipped first and the new value is then saved.
        boolean changeTo = !itemShowSystemApps.isChecked();
        itemShowSystemApps.setChecked(changeTo);
        PreferenceHelper.setShowSystemApp(changeTo);
    }

    @OnClick(R.id.item_use_set_ask_timeout)
    public void handleSetAutoLockTimeOut() {
        // The tag names the fragment so that DialogUtils can show it under a stable name.
        DialogUtils.showDialogFragment(this, AutoLockTimeOutChooserDialogFragment.getInstance(), "AutoLockTimeOutChooserDialogFragment");
    }

    private void handleUseFingerPrint(boolean set) {
        // Turning off always saves false. Turning on saves true only when the sensor is ready;
        // otherwise the dialog buttons decide the stored value.
        if (!set) {
            PreferenceHelper.saveIsUseFingerPrint(false);
        } else {
            if (MyFingerPrintUtils.isFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE) {
                PreferenceHelper.saveIsUseFingerPrint(true);
            } else {
                confirmOpenFingerPrintDialog();
            }
        }
        // The row takes the requested state in every case, so it shows checked while the enrolment
        // dialog is open; Cancel unchecks it again.
        itemUseFingerPrint.setChecked(set);
    }

    @OnClick(R.id.item_ask_locking_new_app)
    public void handleSwitchAskingLockNewApp() {
        boolean oldStatus = itemAskLockNewApp.isChecked();
        // The stored value is read back for the UI, so the row always matches the preference. The
        // receiver call runs for both the on and the off state.
        PreferenceHelper.setIsAskLockingNewApp(!oldStatus);
        itemAskLockNewApp.setChecked(PreferenceHelper.isAskLockingNewApp());
        AppUtils.registerReceiverForNewInstalledApp(this);
    }

    @OnClick(R.id.item_enable_applock)
    public void handleSwitchEnableApplock() {
        boolean oldStatus = itemEnableApplock.isChecked();
        enableAppLock(!oldStatus);
    }

    public void confirmOpenFingerPrintDialog() {
        // Any dialog already open is closed first, so pendingDialog only ever refers to one
        // dialog.
        dismissAlertDialog();
        pendingDialog = new AlertDialog.Builder(SettingsActivity.this)
                .setTitle(getString(R.string.action_use_finger_print))
                .setMessage(getString(R.string.msg_at_least_one_fingerprint))
                .setPositiveButton(getString(R.string.action_ok), (dialog, which) -> {
                    dialog.cancel();
                    // OK saves true before the user has enrolled. If they return without
                    // enrolling, initFingerPrintOption on the next resume sees the sensor not
                    // ready and turns it off again.
                    PreferenceHelper.saveIsUseFingerPrint(true);
                    FingerPrintUtils.openSecuritySettings(SettingsActivity.this);
                })
                .setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> {
                    dialog.cancel();
                    itemUseFingerPrint.setChecked(false);
                    PreferenceHelper.saveIsUseFingerPrint(false);
                }).setCancelable(false)
                .show();
    }

    /**
     * Enable/ disable app lock
     *
     * @param enable applock mode
     */
    public void enableAppLock(final boolean enable) {
        // Any dialog still open, including the fingerprint prompt, is dismissed before the warning
        // can take its place.
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }

        // The row shows the requested state at once. When disabling, it stays unchecked while the
        // warning is open, and "keep it" checks it again.
        itemEnableApplock.setChecked(enable);
        String msg = getString(R.string.msg_disable_app_lock_2);

        if (enable) {
            // Enabling takes effect without confirmation: the preference is saved, the service is
            // started and the main screen is notified 200 ms later on this thread's looper.
            PreferenceHelper.setAppLockEnable(true);
            AppCheckServices.startMy(SettingsActivity.this);
            new Handler().postDelayed(this::postEventToMainScreen, 200);
        } else {
            // Disabling asks first, and nothing is saved until the disable button is pressed.
            pendingDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.title_warning))
                    .setMessage(msg)
                    .setNegativeButton(getString(R.string.action_disable), (dialog, which) -> {
                        dialog.cancel();
                        // The disable order is: save the preference, stop the service, remove
                        // device admin (which also turns prevent-uninstall off), then notify the
                        // main screen.
                        PreferenceHelper.setAppLockEnable(false);
                        itemEnableApplock.setChecked(false);
                        stopForeGroundService();
                        disableDeviceAdmin();
                        postEventToMainScreen();
                    })
                    .setPositiveButton(getString(R.string.action_keep_it), (dialog, which) -> {
                        dialog.cancel();
                        itemEnableApplock.setChecked(true);
                    }).setCancelable(false)
                    .show();
        }
    }


    private void stopForeGroundService() {
        Timber.d("stopForeGroundService");

        // The stop request is sent as an action through startService rather than stopService,
        // leaving the service to act on it.
        Intent intentService = new Intent(this, AppCheckServices.class);
        intentService.setAction(AppCheckServices.ACTION_STOP_FOREGROUND_SERVICE);
        startService(intentService);
    }

    private void postEventToMainScreen() {
        Timber.d("postEventToMainScreen");
        // The same event is posted on both the enable and the disable path, so it signals a change
        // rather than the new value.
        EventBus.getDefault().post(Event.ENABLE_APP_LOCK);
    }

    private void updateIntruderManagerStatus() {
        IntruderHelper.getIntruderPhotos(album -> {
            Vector<MediaObj> photos = album.getMediaList();
            // The manager row appears only when at least one intruder photo exists; an empty album
            // hides it.
            itemIntruderManager.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.item_intruder_selfie)
    public void handleClickIntruderSelfie() {
        boolean optNew = !itemIntruderSelfie.isChecked();
        // The option is saved before permission is asked. If permission is denied, the option
        // stays on but the count chooser is not shown.
        PreferenceHelper.setIsEnableCaptureSelfieOnIncorrectPassword(optNew);
        itemIntruderSelfie.setChecked(optNew);
        if (optNew) {
            RxPermissions permissions = new RxPermissions(this);
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        // The combined request emits true only when both storage and camera are
                        // granted.
                        if (granted) {
                            DialogUtils.showDialogFragment(SettingsActivity.this, new IntruderCountChooserDialogFragment(), IntruderCountChooserDialogFragment.TAG);
                        }
                    });
        }
    }

    @OnClick(R.id.item_prevent_uninstall)
    public void handleClickPreventUninstall() {
        // If the settings app is already locked, admin is toggled directly. Otherwise app lock
        // must be enabled and usage access granted, and the user must confirm locking settings
        // before admin is toggled.
        if (AppUtils.isSettingsAppLocked()) {
            handleSettingDeviceAdmin();
        } else {
            if (!PreferenceHelper.isAppLockEnabled()) {
                ToastUtils.show(R.string.please_enable_applock_for_use_this_func);
                return;
            }
            if (!AppUtils.isEnabledUseDataAccess(this)) {
                actionWithNotYetUseDataAccess();
            } else {
                DialogUtils.showConfirmDialog(this, R.string.prevent_uninstall_request_lock_settings, (dialog, which) -> {
                    AppUtils.lockSettingsApp(this);
                    handleSettingDeviceAdmin();
                });
            }
        }
    }

    private void handleSettingDeviceAdmin() {
        // The row acts as a toggle: an active admin is removed, an inactive one is requested.
        if (PolicyManager.getInstance().isAdminActive(getContext())) {
            disableDeviceAdmin();
        } else {
            requestDeviceAdmin();
        }
    }

    private void setVisiblePatternDrawing(boolean visible) {
        PreferenceHelper.setIsPatternVisibleOnDrawing(visible);
    }

    @OnClick(R.id.item_visible_pattern)
    public void visiblePattern() {
        boolean oldStatus = itemVisiblePattern.isChecked();
        itemVisiblePattern.setChecked(!oldStatus);
        // The new state is read back from the row after flipping it and then saved.
        setVisiblePatternDrawing(itemVisiblePattern.isChecked());
    }

    @OnClick(R.id.item_vibration)
    public void handleClickVibration() {
        itemVibration.setChecked(!itemVibration.isChecked());
        // The vibration row follows the same pattern: flip the row, then save its new state.
        PreferenceHelper.setEnbleVibration(itemVibration.isChecked());
    }

    private void updatePreventUninstallStatus() {
        // Actual device-admin status is treated as the truth and overwrites the stored
        // prevent-uninstall flag.
        boolean isAdminActive = PolicyManager.getInstance().isAdminActive(getContext());
        PreferenceHelper.setPreventUninstallApp(isAdminActive);
        updatePreventUnInstallUI(isAdminActive);
    }

    private void updatePreventUnInstallUI(boolean isPreventUninstall) {
        itemPreventUninstall.setChecked(isPreventUninstall);
    }

    private void disableDeviceAdmin() {
        // Removing admin also clears the stored flag and unchecks the row, keeping all three in
        // step.
        PolicyManager.getInstance().disableAdmin(getContext());
        PreferenceHelper.setPreventUninstallApp(false);
        updatePreventUnInstallUI(false);
    }

    private void actionWithNotYetUseDataAccess() {
        DialogUtils.getConfirmDialog(getContext()).setTitle(getContext().getString(R.string.title_notice))
                .setMessage(getContext().getString(R.string.msg_confirm_enable_use_access_data)).setPositiveButton(R.string.action_allow, (dialog, which) -> {
            dialog.cancel();
            // This opens the system usage-access screen; the row state is not changed until the
            // user tries again after returning.
            AppUtils.startUsageAccessSettings(this);
        }).setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel())
                .setCancelable(false).show();
    }

    @OnClick(R.id.item_privacy_policy)
    public void openPrivacy() {
        openPrivacyLink("https://policy.example/privacy");
    }

    private void openPrivacyLink(String url) {
        try {
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                url = "http://" + url;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The browser opens in its own task.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.item_share)
    public void shareApp() {
        SettingsHelper.shareApp(this);
    }

    @OnClick(R.id.item_report)
    public void report() {
        // The report subject is the localized prefix, the app name and the fixed version string,
        // separated by spaces.
        AppUtils.sendReport(this, "support@mail.example", (getString(R.string.report_problem_for) + " " + getString(R.string.app_name) + " v1.0.9"));
    }
}
