/*
 * Side menu view hosted by MainActivity. Once the base constructor binds its items, initViews
 * builds a SettingsPresenter attached to this view with a SettingsHelper and sets the dark-mode
 * item from preferences. Clicks arrive in onViewClicked and are dispatched by view id to the
 * presenter, a report mail, a dark-mode toggle or other activities. Of the SettingsMvpView
 * methods, only rateApp and shareApp act, through static SettingsHelper calls.
 */
package com.melvevan.applock.ui.custom.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.main.MainActivity;
import com.melvevan.applock.ui.main.media.photo.vault_photo.PrivatePhotoActivity;
import com.melvevan.applock.ui.main.media.video.vault_video.PrivateVideoActivity;
import com.melvevan.applock.ui.settings.SettingsActivity;
import com.melvevan.applock.ui.settings.SettingsHelper;
import com.melvevan.applock.ui.settings.SettingsMvpView;
import com.melvevan.applock.ui.settings.SettingsPresenter;
import com.melvevan.applock.utils.AppUtils;

public class CustomNavigationView extends BaseCustomView implements SettingsMvpView {
    public MainActivity mainActivity;
    public SettingsPresenter mSettingPresenter;
    public SettingsHelper mSettingHelper;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.item_private_photo)
    public NavigationItem itemPrivatePhoto;
    @BindView(R.id.item_private_video)
    public NavigationItem itemPrivateVideo;
    @BindView(R.id.item_rate)
    public NavigationItem itemRate;
    @BindView(R.id.item_share)
    public NavigationItem itemShare;
    @BindView(R.id.item_dark_mode)
    public NavigationItem itemDarkMode;
    @BindView(R.id.item_setting)
    public NavigationItem itemSettings;

    public CustomNavigationView(Context context) { super(context); }

    @Override
    public int getLayoutResource() { return R.layout.layout_navigation_view; }

    public CustomNavigationView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public void initViews() {
        // Requires the host context to be MainActivity; any other context throws
        // ClassCastException here, during construction.
        mainActivity = (MainActivity) getContext();
        scrollView.setVerticalScrollBarEnabled(false);

        // khởi tao SettingPresenter
        mSettingPresenter = new SettingsPresenter();
        mSettingPresenter.attachView(this);

        mSettingHelper = new SettingsHelper(mainActivity);
        mSettingPresenter.setSettingsHelper(mSettingHelper);

        // set trạng thái cho item
        itemDarkMode.setChecked(PreferenceHelper.getEnableDarkMode());
    }

    private void handleSwitchDarkMode() {
        // Flips from the item's shown state, not from the stored preference.
        boolean toDarkMode = !itemDarkMode.isChecked();
        itemDarkMode.setChecked(toDarkMode);

        // Saved before recreate so the rebuilt activity and its new navigation view read the new
        // value.
        PreferenceHelper.setEnbleDarkMode(toDarkMode);

        // Recreating the activity is what applies the theme change.
        mainActivity.recreate();
    }

    private void report() {
        // The subject is the report label, a space, the app name and a fixed version suffix.
        String title = mainActivity.getString(R.string.report_problem_for) + " " + mainActivity.getString(R.string.app_name) + " v1.0.9";

        AppUtils.sendReport(mainActivity, "developer@mail.example", title);
    }

    public void onActivityResume() {
        // Runs initViews again, so each resume creates a new presenter and helper and re-reads the
        // dark-mode preference.
        initViews();
    }

    @OnClick({R.id.item_private_photo, R.id.item_private_video, R.id.item_setting, R.id.img_setting_top, R.id.item_rate,
            R.id.item_share, R.id.item_report, R.id.item_dark_mode})
    public void onViewClicked(View view) {
        // Settings has two entry points, item_setting and img_setting_top, sharing one case; an id
        // without a case does nothing.
        switch (view.getId()) {
            case R.id.item_share:
                mSettingPresenter.shareApp();

                break;
            case R.id.item_rate:
                mSettingPresenter.rateApp();

                break;
            case R.id.item_report:
                report();

                break;
            case R.id.item_dark_mode:
                handleSwitchDarkMode();

                break;
            case R.id.item_setting:
            case R.id.img_setting_top:
                mainActivity.startActivityNow(SettingsActivity.class);

                break;
            case R.id.item_private_photo:
                mainActivity.toActivityNow(PrivatePhotoActivity.class);

                break;
            case R.id.item_private_video:
                mainActivity.toActivityNow(PrivateVideoActivity.class);

                break;
        }
    }

    /**
     * Left empty, so password, mail and lock callbacks have no effect on this menu.
     */
    @Override
    public void changePassword() {

    }

    @Override
    public void changeSecurityMail() {

    }

    @Override
    public void enableAppLock(boolean result) {

    }

    public void changeMailSuccess(String changeMail) {

    }

    @Override
    public void rateApp() {
        // Delegates to SettingsHelper with the host activity as context.
        SettingsHelper.rateApp(mainActivity);
    }

    @Override
    public void shareApp() {
        SettingsHelper.shareApp(mainActivity);
    }
}
