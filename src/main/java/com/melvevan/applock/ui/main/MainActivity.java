/*
 * Hosts the app-lock main screen: a three-page pager (all apps, locked apps, private vault) with
 * tabs, a navigation drawer, a search overlay and an add button shown only on the vault page.
 * MainPresenter is created and attached in onCreate, and reloads are triggered in onResume; the
 * presenter calls back through the MainMvpView methods (displayAllApps, showStatusLockApp,
 * emptyLockedApps, showSettingEnableAccess) that push the data into the two InstalledAppsFragment
 * instances. Search text from CustomSearchView is routed to whichever app fragment matches the
 * current page. The locked-apps tab title carries a live count and is rebuilt whenever lock state
 * or search state changes.
 */
package com.melvevan.applock.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdSize;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.AppEntity;
import com.melvevan.applock.data.model.MediaAlbum;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.custom.dialog.ChangeSecurityMailDialog;
import com.melvevan.applock.ui.custom.main.CustomNavigationView;
import com.melvevan.applock.ui.custom.main.CustomSearchView;
import com.melvevan.applock.ui.main.locked.view.InstalledAppsFragment;
import com.melvevan.applock.ui.main.media.PrivateVaultFragment;
import com.melvevan.applock.ui.main.media.photo.GalleryPhotoActivity;
import com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.DetailPhotoActivity;
import com.melvevan.applock.ui.main.media.photo.vault_photo.detail_photo.album.DetailAlbumPhotoInVaultActivity;
import com.melvevan.applock.utils.AdUtils;
import com.melvevan.applock.utils.AdsId;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.ChinaDeviceUtils;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.DialogUtils;
import com.melvevan.applock.utils.IntentConstants;
import com.melvevan.applock.utils.MediaUtils;
import com.melvevan.applock.utils.ToastUtils;
import com.melvevan.applock.utils.Utils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements MainMvpView, CustomSearchView.OnSearchViewListener,
        InstalledAppsFragment.ItfInstallAppsFrmListener, PrivateVaultFragment.ItfOnVaultListener, ChangeSecurityMailDialog.ChangeSecurityMailListener {

    /**
     * Shown while the application has not yet received any app list; while it is visible the
     * search action is ignored.
     */
    @BindView(R.id.tv_loading)
    public TextView tvLoading;

    @BindView(R.id.tool_bar)
    public Toolbar mToolbar;

    @BindView(R.id.nav_view)
    public CustomNavigationView customNavigationView;

    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;

    @BindView(R.id.sliding_tabs)
    public TabLayout slidingTabs;

    /**
     * Looked up by id in initViews rather than bound, and must be set before setupViewPager and
     * the tab setup use it.
     */
    public ViewPager mViewPager;

    /**
     * Null until onCreateOptionsMenu runs, so showSearchAction checks it before use.
     */
    public MenuItem menuSearch;

    @BindView(R.id.btn_add)
    public FloatingActionButton btnAdd;

    public CustomSearchView mSearchView;
    public ActionBarDrawerToggle mActToggle;
    /**
     * Both app fragments are InstalledAppsFragment instances, told apart only by the tab constant
     * passed to newInstance.
     */
    public InstalledAppsFragment mAllAppsFrm;
    public InstalledAppsFragment mLockedAppFrm;
    public PrivateVaultFragment mVaultFragment;
    public MainPresenter mainPresenter;
    public ViewPagerAdapter mViewpagerAdapter;
    public AlertDialog mEnableAccessDialog;

    @BindView(R.id.main_container)
    public View viewRoot;

    @BindView(R.id.progressbar)
    public ProgressBar mProgressBar;

    /**
     * Menu item at position 0, shown only on devices that ChinaDeviceUtils reports and only until
     * its settings screen has been opened once.
     */
    public MenuItem menuEnableBackgroundService;

    /**
     * Request code for the album detail screen started from onMediaAlbumClick, checked again in
     * onActivityResult.
     */
    public final int REQUEST_CODE_ALBUM_PHOTOS = 3456;

    private static final String STATE_MENU_SEARCH_IS_SHOW = "menu_search";

    /**
     * Carries the saved search-action visibility from onRestoreInstanceState to
     * onCreateOptionsMenu.
     */
    public boolean isMenuSearchShow = true;
    /**
     * Set when the user accepts the usage-access dialog, so that the next onResume with access
     * granted runs the restart-service check once and then clears it.
     */
    public boolean isShowEnableUsageAccessSettings = false;

    @SuppressLint("WrongConstant")
    private void checkOpenNavigationScreenIfNeed() {
        // Opens the drawer only when the launching intent carries the OPEN_NAVIGATION_SCREEN
        // action extra.
        if (Constants.OPEN_NAVIGATION_SCREEN.equals(getIntent().getStringExtra(Constants.ACTION_PARRAM))) {
            if (mDrawerLayout != null)
                mDrawerLayout.openDrawer(Gravity.START, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate()");
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // True only when the activity is being recreated from saved state, which makes
        // initFragment reuse the fragments the FragmentManager restored.
        isAppVisible = savedInstanceState != null;

        mainPresenter = new MainPresenter(this);
        mainPresenter.attachView(this);
        // The vault and intruder folders are created before any view is built.
        mainPresenter.createPrivateVaultFolder();
        MediaUtils.createPrivateIntruderFolder();

        setSupportActionBar(mToolbar);

        initViews();

        mProgressBar.setVisibility(View.GONE);
        checkOpenNavigationScreenIfNeed();
        // The banner is inflated into its container after the views are set up.
        AdUtils.inflateSmartBannerAds(this, findViewById(R.id.fl_banner_ads_container_main), AdSize.SMART_BANNER, AdsId.bannerAds);


    }

    private void initViews() {
        if (getWindow() != null) {
            // Keeps the soft keyboard hidden on entry, since the search field is part of this
            // layout.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        tvLoading.setVisibility(getBaseApplication().isAtleastOneAppGet() ? View.GONE : View.VISIBLE);

        mSearchView = new CustomSearchView(this, viewRoot);
        mSearchView.setOnViewSearchListener(this);

        mViewPager = findViewById(R.id.viewpager);
        // Must run before setupWithViewPager below, which needs the adapter already set.
        setupViewPager();


        // The initial page is normally 0, so the add button starts hidden unless a restored pager
        // is already on the vault page.
        btnAdd.setVisibility(isVaultTabIsShowing() ? View.VISIBLE : View.GONE);

        slidingTabs.setupWithViewPager(mViewPager);
        slidingTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);

        mActToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        mDrawerLayout.addDrawerListener(mActToggle);
        // Syncs the hamburger icon with the drawer's current open or closed state.
        mActToggle.syncState();
    }

    /**
     * These three positions must match the order of the addFragment calls in setupViewPager and
     * the fragment tags searched in initFragment.
     */
    private int indexAllApps() {
        return 0;
    }

    private int indexLockApps() {
        return 1;
    }

    private int indexFrmVault() {
        return 2;
    }

    private void setupViewPager() {
        // Restored fragments are picked up first so the null checks below create new ones only on
        // a fresh start; FragmentPagerAdapter reuses fragments it finds by tag, so the fields must
        // point at those instances.
        initFragment();

        if (mAllAppsFrm == null)
            mAllAppsFrm = InstalledAppsFragment.newInstance(Constants.INSTALLED_APPS_TAB);
        // The presenter is set again even on restored fragments, because a new MainPresenter is
        // created in every onCreate.
        mAllAppsFrm.setInstalledAppsPresenter(mainPresenter);

        if (mLockedAppFrm == null)
            mLockedAppFrm = InstalledAppsFragment.newInstance(Constants.LOCKED_APPS_TAB);
        mLockedAppFrm.setInstalledAppsPresenter(mainPresenter);
        // Only the locked-apps fragment gets the activity as its listener.
        mLockedAppFrm.setItfInstallAppsFrmListener(this);
        if (mVaultFragment == null)
            mVaultFragment = PrivateVaultFragment.newInstance(Constants.GET_PRIVATE_VIDEO_AND_PHOTO);

        // The fragments are added in index order, so the page positions match indexAllApps(),
        // indexLockApps() and indexFrmVault().
        mViewpagerAdapter = new ViewPagerAdapter(this, getSupportFragmentManager());
        mViewpagerAdapter.addFragment(mAllAppsFrm, getString(R.string.title_all_apps));
        mViewpagerAdapter.addFragment(mLockedAppFrm, getString(R.string.title_locked_apps));
        mViewpagerAdapter.addFragment(mVaultFragment, getString(R.string.title_vault));
        mViewPager.setAdapter(mViewpagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    //check VaultTab

                    if (position == indexFrmVault()) {
                        btnAdd.setVisibility(View.VISIBLE);

                        // The add-button tour is shown on the vault page until its target is
                        // tapped; tapping it clears the first-run flag and opens the add flow
                        // straight away.
                        if (PreferenceHelper.isFirstRun()) {//only first run
                            TapTargetView.showFor(MainActivity.this, TapTarget.forView(btnAdd, "This is add button",
                                    "Click this to add files")
                                    .cancelable(true)
                                    .transparentTarget(true)
                                    .targetRadius(60), new TapTargetView.Listener() {
                                @Override
                                public void onTargetClick(TapTargetView view) {
                                    super.onTargetClick(view);
                                    PreferenceHelper.setIsFirstRun(false);
                                    mVaultFragment.addToVault();
                                }
                            });
                        }
                    } else {
                        btnAdd.setVisibility(View.GONE);
                    }
                    // The query is cleared and an empty search is run so the fragment on the new
                    // page shows its full list.
                    mSearchView.resetSearchView();
                    onQuerySearch(mSearchView.getQuerySearch());

                    // If the search overlay was open, it is closed and the per-app search filter
                    // is reset in the application, then the locked tab title is rebuilt.
                    if (mSearchView.isShowing()) {
                        showHideSearchViews(false);
                        getBaseApplication().resetIgnoreBySearchAll();
                        setTextSlidingTabLocked();
                    }


                    //handle visible MenuSearch
                    if (isVaultTabIsShowing()) {
                        showSearchAction(false);
                    } else if (isLockedAppsTabShowing()) {
                        // An empty locked list has nothing to search, so the action is hidden
                        // there.
                        if (mLockedAppFrm.isEmptyApps()) {
                            showSearchAction(false);
                        } else {
                            showSearchAction(true);
                            mLockedAppFrm.refreshListApps();
                        }
                    } else {
                        showSearchAction(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public boolean isLockedAppsTabShowing() {
        int position = mViewPager.getCurrentItem();
        return position == indexLockApps();
    }

    public boolean isVaultTabIsShowing() {
        int position = mViewPager.getCurrentItem();
        return position == indexFrmVault();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.e("\nrequestCode: " + requestCode + "\nresultCode: " + resultCode);
        // Only results from the album detail screen are handled here; a refresh or
        // remove-and-refresh result flags the vault to reload all photos, and every other request
        // goes to the superclass.
        if (requestCode == REQUEST_CODE_ALBUM_PHOTOS) {
            if (resultCode == DetailPhotoActivity.REFRESH_PHOTOS_IN_VAULT || resultCode == DetailPhotoActivity.REMOVE_PHOTO_AND_REFRESH_IN_VAULT)
                mVaultFragment.setIsRefreshAllPhotos(true);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes search, then the drawer, and only then leaves, through the exit dialog
        // unless the rate prompt is turned off.
        if (mSearchView.isShowing()) {
            mSearchView.resetSearchView();
            onDismissSearch();
        } else if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            boolean neverShow = PreferenceHelper.isNeverShowAgainLibRate();
            if (!neverShow && !AppUtils.ignoreRateMe(this)) {
                showExitDialog();
            } else
                finish();
        }
    }

    /**
     * The exit dialog carries the never-show-again checkbox; its state is saved on every toggle,
     * even if the user then answers No.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.msg_exit_app);
        final View view = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);
        CheckBox checkBox = view.findViewById(R.id.cb_never_show_again);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceHelper.setNeverShowAgainLibRate(isChecked);

        });
        builder.setView(view);
        builder.setPositiveButton(R.string.msg_yes, (dialog, which) -> {
            finish();
        });

        builder.setNegativeButton(R.string.msg_no, (dialog, which) -> {
            dialog.cancel();
        });
        builder.show();
    }

    @Override
    public void changeMail(String mail) {

    }

    @Override
    public void addMediaToVault() {
        // Opens the gallery picker asking for both photos and videos.
        Intent intent = new Intent(this, GalleryPhotoActivity.class);
        intent.putExtra(IntentConstants.TYPE, Constants.GET_GALLERY_PHOTO_AND_VIDEO);
        startActivity(intent);
    }

    @OnClick(R.id.btn_add)
    public void addToVault() {
        // A press while another page is showing just hides the button.
        if (isVaultTabIsShowing())
            mVaultFragment.addToVault();
        else
            btnAdd.setVisibility(View.GONE);
    }


    @Override
    public void showStatusLockApp(AppEntity app) {
        // Chooses the lock or unlock message from the app's new state, for example "lock this app"
        // plus " Facebook app".
        String msgShow = getString(app.isNeedLock() ? R.string.msg_lock_this_app : R.string.msg_unlock_this_app);
        if (mAllAppsFrm != null) {
            // The all-apps row is updated in place; the locked list and its tab count are
            // refreshed only when both fragments exist.
            mAllAppsFrm.notifyDataChanged(app);
            if (mLockedAppFrm != null) {
                mLockedAppFrm.refreshListApps();
                setTextSlidingTabLocked();
            }
        }
        ToastUtils.show(msgShow + " " + app.getName() + " app");
    }


    @Override
    public void startActivityNow(Class<? extends Activity> activityToStart) {
        Intent intent = new Intent(this, activityToStart);
        startActivity(intent);
    }

    /**
     * Starts the activity after a 200 ms delay posted to a Handler on the calling thread, unlike
     * startActivityNow which starts it at once.
     */
    public void toActivityNow(Class<? extends Activity> activityToStart) {
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(this, activityToStart);
            startActivity(intent);
        }, 200);
    }

    @Override
    public void displayAllApps(List<AppEntity> apps, boolean isHandleAfterGetApps) {
        tvLoading.setVisibility(View.GONE);

        //update list for lock app use
        getBaseApplication().updateGroupApps(apps);

        try {
            // The progress dialog is shown only when the caller asks for follow-up handling and
            // the application already has apps; otherwise any open progress is dismissed.
            if (isHandleAfterGetApps && getBaseApplication().isAtleastOneAppGet())
                AppUtils.showProgress(this, getString(R.string.status_please_waiting));
            else
                AppUtils.dismissProgress();

            // When the locked tab is current, displayLockedApps applies its own search and the
            // method returns; otherwise an open search is re-run on the new list before the locked
            // list is refreshed below.
            if (mAllAppsFrm != null && mAllAppsFrm.isFrmReady()) {
                mAllAppsFrm.displayApps();
                if (isLockedAppsTabShowing()) {
                    displayLockedApps();
                    return;
                } else if (mSearchView.isShowing()) {
                    mAllAppsFrm.resetPrevQuerySearch();
                    mAllAppsFrm.handleSearch(mSearchView.getQuerySearch());
                }
            }
            displayLockedApps();
        } catch (Exception e) {
            Timber.d("displayAllApps ERROR: %s", e.getMessage());
            // Any failure while displaying the lists ends in dieByOtherAppCleanKilled.
            dieByOtherAppCleanKilled();
        }
    }

    public void displayLockedApps() {
        tvLoading.setVisibility(View.GONE);
        try {
            // The list and its tab count are refreshed whenever the fragment is ready, but the
            // search is re-applied only when the locked tab is the current page.
            if (mLockedAppFrm != null && mLockedAppFrm.isFrmReady()) {
                mLockedAppFrm.displayApps();
                setTextSlidingTabLocked();

                if (!isLockedAppsTabShowing())
                    return;

                if (mSearchView.isShowing()) {
                    mLockedAppFrm.resetPrevQuerySearch();
                    mLockedAppFrm.handleSearch(mSearchView.getQuerySearch());
                }
            }
        } catch (Exception e) {
            Timber.d("displayLockedApps ERROR: %s", e.getMessage());
            dieByOtherAppCleanKilled();
        }


    }

    @Override
    public void emptyLockedApps(String tag) {
        // Reacts only to the locked tab's fragment and only while that page is current: an open
        // search is closed and the search action hidden.
        if (Constants.LOCKED_APPS_TAB.equals(tag)) {
            if (isLockedAppsTabShowing()) {
                if (mSearchView.isShowing()) {
                    onDismissSearch();
                }
                showSearchAction(false);
            }
        }
    }

    @Override
    public void onQuerySearch(String query) {
        try {
            // Any page other than the locked tab, the vault included, sends the query to the
            // all-apps fragment.
            if (isLockedAppsTabShowing()) {
                mLockedAppFrm.handleSearch(query);
            } else {
                mAllAppsFrm.handleSearch(query);
            }
        } catch (Exception e) {
            Timber.d("onQuerySearch: %s", e.getMessage());
        }

    }

    @Override
    public void onDismissSearch() {
        //Restore search views states
        showHideSearchViews(false);
        // Clears the per-app filter flags the search left in the application before the lists are
        // refreshed.
        getBaseApplication().resetIgnoreBySearchAll();
        if (isLockedAppsTabShowing()) {
            mLockedAppFrm.refreshListApps();
        }
        setTextSlidingTabLocked();
    }

    /**
     * Toggles between search mode and normal mode: the keyboard, toolbar, menu search item, search
     * view, tabs and the locked fragment's empty view all change together.
     */
    private void showHideSearchViews(boolean isShow) {
        try {
            AppUtils.showHideKeyboadFrom(this, mSearchView.getSearchView(), isShow);
            // The toolbar is made INVISIBLE rather than GONE so it keeps its space, while the tabs
            // are removed from layout.
            mToolbar.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
            menuSearch.setEnabled(!isShow);
            mSearchView.setVisibility(isShow ? View.VISIBLE : View.GONE);

            AppUtils.setVisibility(isShow ? View.GONE : View.VISIBLE, slidingTabs);
            mLockedAppFrm.setEmptyViewByVisibleSearchViewStatus(isShow);

        } catch (Exception e) {
            Timber.d("showHideSearchViews: %s", e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Items are taken by position, so the order in menu_main must stay background-service
        // first and search second.
        menuEnableBackgroundService = menu.getItem(0);
        menuEnableBackgroundService.setVisible(ChinaDeviceUtils.isChinaDevice() && !PreferenceHelper.isScreenEnableBackgroundOpened());
        menuSearch = menu.getItem(1);
        showSearchAction(isMenuSearchShow);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                // Search is not opened while the loading label is visible, that is before any app
                // list has arrived.
                if (tvLoading.getVisibility() == View.VISIBLE)
                    return true;

                showHideSearchViews(true);
                return true;
            case R.id.action_enable_device:
                ChinaDeviceUtils.startEnableRestartService(MainActivity.this);
                // The entry is hidden and the preference set so it does not come back in later
                // sessions.
                menuEnableBackgroundService.setVisible(false);
                PreferenceHelper.setScreenEnableBackgroundOpen(true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSearchAction(boolean isShow) {
        if (menuSearch != null)
            menuSearch.setVisible(isShow);
    }


    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (menuSearch != null) {
            // Saves the search action's current visibility so a recreated activity can restore it.
            outState.putBoolean(STATE_MENU_SEARCH_IS_SHOW, menuSearch.isVisible());
        }

    }

    @Override
    public void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isMenuSearchShow = savedInstanceState.getBoolean(STATE_MENU_SEARCH_IS_SHOW);
    }

    @Override
    public void showSettingEnableAccess() {

        // A new dialog is built only if none is showing, so repeated presenter calls do not stack
        // dialogs.
        if (mEnableAccessDialog == null || !mEnableAccessDialog.isShowing()) {
            mEnableAccessDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.msg_confirm_enable_use_access_data))
                    .setPositiveButton(getString(R.string.action_allow), (dialog, which) -> {
                        dialog.cancel();
                        isShowEnableUsageAccessSettings = true;
                        AppUtils.startUsageAccessSettings(this);
                    })
                    .setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> {
                        dialog.cancel();
                        mainPresenter.resetQueueLockApps();
                        mainPresenter.getInstalledApps();
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume()");
        // With usage access granted, the presenter may add the settings app to the lock list, and
        // a pending return from the access dialog triggers the restart-service check once.
        if (AppUtils.isEnabledUseDataAccess(this)) {

            mainPresenter.checkForAddSettingsAppToLockDefault();
            if (isShowEnableUsageAccessSettings) {
                ChinaDeviceUtils.checkEnableRestartService(this);
                isShowEnableUsageAccessSettings = false;
            }
        }

        // Queued lock requests are handled before the app list is fetched again.
        mainPresenter.handleLockQueueAppsIfExist();
        mainPresenter.getInstalledApps();

        customNavigationView.onActivityResume();

        if (menuEnableBackgroundService != null)
            menuEnableBackgroundService.setVisible(ChinaDeviceUtils.isChinaDevice() && !PreferenceHelper.isScreenEnableBackgroundOpened());


        //Show rate when user comback through many times app
        int counter = Paper.book().read("KeyMainActivityOnResumeCounter", 1);
        if (counter % 2 == 0 && Utils.isDialogRateAppReadyToShow()) {
            Utils.showDialogRateApp(this);
        }
        Paper.book().write("KeyMainActivityOnResumeCounter", ++counter);
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy()");
        // Pending app loads are cancelled before the view is detached and the search listener
        // cleared.
        mainPresenter.cancelGetInstalledTasks();
        mainPresenter.detachView();
        mSearchView.setOnViewSearchListener(null);
        AppUtils.dismissProgress();
        super.onDestroy();
    }

    private void initFragment() {
        if (isAppVisible) {
            // These tags follow FragmentPagerAdapter's default "android:switcher:<pager
            // id>:<position>" naming, which matches here because getItemId is not overridden.
            Fragment frmInstalledApp = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + indexAllApps());
            if (frmInstalledApp instanceof InstalledAppsFragment) {
                mAllAppsFrm = (InstalledAppsFragment) frmInstalledApp;
            }

            Fragment frmLockedApp = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + indexLockApps());
            if (frmLockedApp instanceof InstalledAppsFragment) {
                mLockedAppFrm = (InstalledAppsFragment) frmLockedApp;
            }


            Fragment frmVault = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + indexFrmVault());

            if (frmVault instanceof PrivateVaultFragment) {
                mVaultFragment = (PrivateVaultFragment) frmVault;
            }
        }
    }

    @Override
    public void onMediaAlbumClick(MediaAlbum mediaAlbum) {
        Intent intent = new Intent(this, DetailAlbumPhotoInVaultActivity.class);
        intent.putExtra(IntentConstants.PHOTO_ALBUM, mediaAlbum);
        startActivityForResult(intent, REQUEST_CODE_ALBUM_PHOTOS);
    }

    @Override
    public void onAppFrmCreateViewSuccess(String tabId) {

    }

    /**
     * Runs the same data reload as onResume, without the usage-access flag or any menu changes.
     */
    public void reloadData() {
        if (AppUtils.isEnabledUseDataAccess(this))
            mainPresenter.checkForAddSettingsAppToLockDefault();
        mainPresenter.handleLockQueueAppsIfExist();
        mainPresenter.getInstalledApps();
    }

    /**
     * Refreshes both app lists; a failure is printed and not passed on.
     */
    public void reloadListApps() {
        try {
            mAllAppsFrm.refreshListApps();
            mLockedAppFrm.refreshListApps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextSlidingTabLocked() {
        // The count comes from the all-apps fragment and is shown only while app lock is enabled;
        // for example three locked apps give "Locked apps (3)", zero gives the plain title.
        int sizeOfLockedApps = mAllAppsFrm.lockAppSize();
        String msg = sizeOfLockedApps != 0 && PreferenceHelper.isAppLockEnabled() ? getString(R.string.title_locked_apps) + " (" + sizeOfLockedApps + ")" : getString(R.string.title_locked_apps);
        mViewpagerAdapter.setPageTitle(indexLockApps(), msg);
        // Notifying the adapter makes the TabLayout, bound by setupWithViewPager, rebuild its tabs
        // and show the new title.
        mViewpagerAdapter.notifyDataSetChanged();
    }

    //from user click enable/disable lock app
    public void onUserConfirmEnableApplockFromListApp() {
        if (customNavigationView != null) {
            customNavigationView.enableAppLock(true);
        }
    }


    @Override
    public void showWarningDisableHideMySelf(AppEntity app) {
        DialogUtils.showConfirmDialog(this, R.string.warning_unlock_app_hide_my_self,
                (dialog, which) -> {
                    mainPresenter.changeLockApp(app);
                    PreferenceHelper.setAppIconIsHided(false);
                    AppUtils.setAppIconVisibility(this, true);

                    ToastUtils.show(R.string.app_icon_will_be_shown);

                },
                (dialog, which) -> {
                    mainPresenter.getInstalledApps();
                });
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position, so addFragment
     * must be called in page order.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        public final ArrayList<String> mFragmentTitleList = new ArrayList<>();
        public final MainActivity activity;


        public ViewPagerAdapter(MainActivity activity, FragmentManager manager) {
            super(manager);
            this.activity = activity;
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Positions past the end are ignored; a changed title shows only after
         * notifyDataSetChanged.
         */
        public void setPageTitle(int position, String title) {
            if (position < mFragmentTitleList.size()) {
                mFragmentTitleList.set(position, title);
            }
        }
    }

}
