/*
 * Runs the first-time setup wizard as pages in a swipe pager: permissions, password, and a
 * fingerprint step. The fingerprint step is added only when the device does not report fingerprint
 * as ready for use. On creation it builds the pager, attaches the presenter, and starts loading
 * installed apps, whose result is cached in the database. goToNextStep moves through the pages,
 * and after the last one establishedAndGoToMain starts the lock service, marks setup complete and
 * opens the main screen. If an interstitial ad is ready, it is shown before the main screen opens.
 */
package com.melvevan.applock.ui.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.melvevan.applock.R;
import com.melvevan.applock.data.db.sqlite.AppDbHelper;
import com.melvevan.applock.data.model.AppEntity;
import com.melvevan.applock.data.model.OnGetInstalledAppResult;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.base.BaseFragment;
import com.melvevan.applock.ui.custom.LockedSwipeViewPager;
import com.melvevan.applock.ui.main.locked.model.InstalledAppHelper;
import com.melvevan.applock.ui.setup.fragment.FingerPrintFragment;
import com.melvevan.applock.ui.setup.fragment.PermissionFragment;
import com.melvevan.applock.ui.setup.fragment.setup_password.SetupPasswordFragment;
import com.melvevan.applock.utils.FingerPrintStatus;
import com.melvevan.applock.utils.MyFingerPrintUtils;
import com.melvevan.applock.utils.ads.InterstitialAdUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SetupActivity extends BaseActivity implements SetupMvpView, OnGetInstalledAppResult {
    @BindView(R.id.btn_enable_background_service)
    public ImageButton btnEnableBackgroundService;
    public SetupPresenter mPresenter;
    public InstalledAppHelper mAppHelper;


    public LockedSwipeViewPager mViewPager;
    public SetupPagerAdapter mPagerAdapter;
    public ArrayList<BaseFragment> fragments;


    /**
     * True for any fingerprint status other than READY_FOR_USE; it decides whether the third page
     * exists and so sets the total step count.
     */
    public boolean mIsFingerPrintNotYetReady = false;

    public PermissionFragment permissionFragment;
    public SetupPasswordFragment setupPasswordFragment;
    public FingerPrintFragment fingerPrintFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        ButterKnife.bind(this);
        // True only when the activity is recreated from saved state.
        isAppVisible = savedInstanceState != null;

        mPresenter = new SetupPresenter();
        mPresenter.attachView(this);

        mAppHelper = new InstalledAppHelper(this, this);

        // initView must run before initListener, because the listener is added to the pager that
        // initView looks up.
        initView();
        initTheme();
        initListener();
        mPresenter.initData();
        mAppHelper.getAppsInstalled();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // Reuses a fragment captured in onAttachFragment during recreation instead of creating a
        // second one.
        if (permissionFragment == null) {
            permissionFragment = PermissionFragment.newInstance();
        }
        fragments.add(permissionFragment);

        if (setupPasswordFragment == null) {
            setupPasswordFragment = SetupPasswordFragment.newInstance();
        }
        fragments.add(setupPasswordFragment);

        if (mIsFingerPrintNotYetReady) {
                if (fingerPrintFragment == null) {
                    fingerPrintFragment = FingerPrintFragment.newInstance();
                }
                fragments.add(fingerPrintFragment);

        }
        mPagerAdapter = new SetupPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        //Số offset
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
    }

    private void initTheme() {
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundImage(int resourceId) {
    }


    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    //gọi đến các hàm onRefresh trong từng fragment
                    fragments.get(position).onRefresh();
                    // Page 1 is the password step; showEnableBackgroundService also sets the
                    // button to GONE, so the button stays hidden on every page.
                    if (position == 1) {
                        showEnableBackgroundService();
                    } else {
                        btnEnableBackgroundService.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void hideFirstSetupIcons() {
    }

    private void initView() {
        // Computed before initFragment, because it decides whether the fingerprint page is added.
        mIsFingerPrintNotYetReady = MyFingerPrintUtils.isFingerPrintStatus(this) != FingerPrintStatus.READY_FOR_USE;
        mViewPager = findViewById(R.id.vp_setup);
        initFragment();
    }

    @Override
    public void onGetInstalledAppsSuccess(final List<AppEntity> appEntities, final boolean isCache) {
        // isCache is ignored; every delivered list is written to the app cache.
        AppDbHelper.getInstance(this).saveCacheApps(appEntities);
    }


    public void establishedAndGoToMain() {
        Timber.i("establishedAndGoToMain");
        periodicCheckRunServiceLock();
        // Fingerprint unlock is switched on automatically only if the device already reports it
        // ready.
        if (MyFingerPrintUtils.isFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE) {
            PreferenceHelper.saveIsUseFingerPrint(true);
        }
        startAppCheckService();
        // Marked complete before navigating, so a later SetupPresenter.initData sees setup as
        // finished.
        PreferenceHelper.setAppSetupStatus(true);

        InterstitialAdUtils adUtils = InterstitialAdUtils.getInstance();
        // When an ad is shown, navigation waits for it to close; otherwise it happens at once.
        // Both paths clear the task, so Back cannot return to setup.
        if (adUtils.isAdReadyToShow()) {
            adUtils.showAdIfNeeded(this, new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivityClearTask(mainActivity());
                }
            });
        } else {
            startActivityClearTask(mainActivity());
        }
    }


    @SuppressWarnings("ConstantConditions")
    public void goToNextStep() {
        // E.g. with three steps, pages 0 and 1 advance to the next page, and page 2 finishes
        // setup.
        if (mViewPager.getCurrentItem() < fragments.size() - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        } else {
           establishedAndGoToMain();
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each slot is filled only while still empty, so a fragment restored by the framework
        // before initFragment runs is the one the pager reuses.
        if (fragment instanceof SetupPasswordFragment && setupPasswordFragment == null) {
            setupPasswordFragment = (SetupPasswordFragment) fragment;
        } else if (fragment instanceof PermissionFragment && permissionFragment == null) {
            permissionFragment = (PermissionFragment) fragment;
        } else if (fragment instanceof FingerPrintFragment && fingerPrintFragment == null) {
            fingerPrintFragment = (FingerPrintFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // Falls back to the default back handling if the pager or the page list is not set up.
        if (mViewPager != null && fragments != null && !fragments.isEmpty()) {
            if (mViewPager.getCurrentItem() == 0) {
                // On the first page, the fragment gets the press first; the activity closes only
                // when the fragment returns false.
                if (!fragments.get(0).handleBackPressed()) {
                    super.onBackPressed();
                }
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onGetInstalledAppsError() {

    }

    public void showEnableBackgroundService() {
        if (btnEnableBackgroundService != null) {
            btnEnableBackgroundService.setVisibility(View.GONE);
        }
    }
}
