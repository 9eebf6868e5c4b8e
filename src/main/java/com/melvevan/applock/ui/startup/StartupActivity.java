/*
 * Launcher entry point that routes the user. A first run goes to the splash screen and an
 * unfinished setup goes to the setup screen. Otherwise it shows a timed splash overlay over the
 * unlock view while it checks overlay permission and starts the lock service. Success from the
 * unlock view, or a FINGER_AUTH_SUCCESS event posted on EventBus, marks the app unlocked and opens
 * the main activity. The overlay-permission flag carries a pending permission request from one
 * resume to the next.
 */
package com.melvevan.applock.ui.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.melvevan.applock.R;
import com.melvevan.applock.data.db.sqlite.AppDbHelper;
import com.melvevan.applock.data.db.sqlite.SqliteDataController;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.service.AppCheckServices;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.custom.UnlockAppView;
import com.melvevan.applock.ui.forgot_pass.ForgotPassActivity;
import com.melvevan.applock.ui.setup.SetupActivity;
import com.melvevan.applock.ui.setup.fragment.setup_password.CheckAuthenUnlockListener;
import com.melvevan.applock.ui.splash.SplashActivity;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.ChinaDeviceUtils;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.Event;
import com.melvevan.applock.utils.SelfieHelper;
import com.melvevan.applock.utils.SystemWindowUtils;
import com.melvevan.applock.utils.TimeOutUtils;
import com.melvevan.applock.utils.ToastUtils;
import com.melvevan.applock.utils.Utils;
import com.melvevan.applock.utils.ads.InterstitialAdUtils;
import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class StartupActivity extends BaseActivity implements CheckAuthenUnlockListener {
  public View splashView;
  public ImageView startSplashImage;
  public TextView startSplashTitle;

  public TextView companyName;
  public UnlockAppView mUnlockAppView;
  public Animation shakeAnimation;
  public ImageButton enableBackgroundButton;
  /**
   * True from onResume until onStop; a fingerprint success opens the main screen only while this
   * is set.
   */
  public boolean mIsInforeGround;
  /**
   * Set while an overlay-permission request is outstanding, so onResume checks again when the user
   * comes back.
   */
  public boolean mIsNeedCheckOverlayPermissionFlag;

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A launcher tap that lands on top of an existing task, where this activity is not the root,
    // closes itself so the existing task is shown rather than a second copy being started; the
    // early return also skips EventBus registration.
    if (!isTaskRoot()
      && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
      && getIntent().getAction() != null
      && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
      Timber.d(
        "SplashActivity onCreate SplashActivity is not the root.  Finishing Activity instead"
          + " of launching.");
      finish();
      return;
    }
    setContentView(R.layout.activity_startup);
    InterstitialAdUtils.getInstance().loadAdIfNeeded();
    createDbIfNotExist();
    // isAppVisible is true only when the activity is recreated from saved state; initView logs it.
    isAppVisible = savedInstanceState != null;
    AppDbHelper.getInstance(this).runGetCacheAppsTask();
    init();
    EventBus.getDefault().register(this);
  }

  /**
   * Any exception from the database check is logged and swallowed so startup continues.
   */
  public void createDbIfNotExist() {
    try {
      SqliteDataController.getInstance(StartupActivity.this).isCreatedDatabase();
    } catch (Exception e) {
      Timber.d("createDbIfNotExist exception");
    }
  }

  public Class<? extends Activity> getSetupActivityClass() {
    return SetupActivity.class;
  }

  /**
   * Loads the shake animation once and reuses it for every wrong password.
   */
  public Animation getAnimShake() {
    if (shakeAnimation == null) {
      shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
    }
    return shakeAnimation;
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public void init() {
    // Routing order matters: splash-not-yet-shown wins over setup-not-done. A first run therefore
    // goes from StartupActivity to SplashActivity, which marks the splash shown, and then to
    // SetupActivity. Only a finished setup reaches the unlock UI.
    if (!PreferenceHelper.getSplashScreenStatus()) {
      overridePendingTransition(0, 0);
      startActivityNow(SplashActivity.class);
      finish();
    } else if (!PreferenceHelper.getAppSetupStatus()) {
      overridePendingTransition(0, 0);
      startActivityNow(getSetupActivityClass());
      finish();
    } else {
      initView();
      checkPermissionAndStartService();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private void checkPermissionAndStartService() {
    // Overlay permission is requested only when it is missing and FloatingPermissionCompat
    // supports the device; if it is missing but unsupported, the else branch starts the services
    // anyway.
    if (!SystemWindowUtils.isFloatWindowPermissionEnable(this)
      && FloatingPermissionCompat.get().isSupported()) {
      mIsNeedCheckOverlayPermissionFlag = true;
      SystemWindowUtils.checkForEnableFloatWindowPermissions(this);
    } else {
      // Reached once permission is present; clearing the flag stops onResume from re-entering this
      // check.
      periodicCheckRunServiceLock();
      startAppCheckService();
      mIsNeedCheckOverlayPermissionFlag = false;
    }
  }

  public void initView() {
    mUnlockAppView = findViewById(R.id.view_unlock_app);
    {
      splashView = findViewById(R.id.splash_view);
      startSplashImage = findViewById(R.id.start_splash_image);
      startSplashTitle = findViewById(R.id.start_splash_text_title);
      companyName = findViewById(R.id.start_name);
    }
    Timber.d("initView() isRecreateActivityFlag %s", isAppVisible);
    showSplashView();

    getBaseApplication().getCacheApps();

    mUnlockAppView.setIconAppLocked(ContextCompat.getDrawable(StartupActivity.this, R.mipmap.ic_launcher));
    mUnlockAppView.setOnPasswordCheckListener(this);
    mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));
    mIsNeedCheckOverlayPermissionFlag = false;
    enableBackgroundButton = findViewById(R.id.btn_enable_background_service_startup);
    enableBackgroundButton.setVisibility(View.GONE);
    // Opens the device's restart-service setting, hides the button and records that the setting
    // was opened. After that, onResume shows the button again only if the lock service is not
    // running.
    enableBackgroundButton.setOnClickListener(v -> {
      ChinaDeviceUtils.startEnableRestartService(this);
      enableBackgroundButton.setVisibility(View.GONE);
      PreferenceHelper.setScreenEnableBackgroundOpen(true);
    });
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onResume() {
    super.onResume();
    if (mIsNeedCheckOverlayPermissionFlag) {
      checkPermissionAndStartService();
    }
    mIsInforeGround = true;
    // Re-registers this activity as the listener and restarts fingerprint scanning on each resume,
    // pairing with the stop in onStop.
    if (isEnableAuthenFingerPrint()) {
      Timber.e("startAuthIfEnableFinger");
      mUnlockAppView.setOnPasswordCheckListener(this);
      Utils.startFingerPrintAuthIfAvailable(this, mUnlockAppView);
    }

    // The background-service button appears only on devices ChinaDeviceUtils flags, and only while
    // the lock service is not running or its setting screen has never been opened.
    if (ChinaDeviceUtils.isChinaDevice()
      && (!AppCheckServices.isAmRunning(this) || !PreferenceHelper.isScreenEnableBackgroundOpened())) {
      enableBackgroundButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    mIsInforeGround = false;
    if (isEnableAuthenFingerPrint()) {
      Timber.e("stopAuthIfEnableFinger");
      mUnlockAppView.stopAuthIfEnableFinger();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public static void hideSplashFor(StartupActivity activity) {
    activity.handleHideSplashView();
  }

  /**
   * If the lock was just unlocked, the main activity replaces this one directly; otherwise the
   * four splash views are hidden.
   */
  private void handleHideSplashView() {
    if (TimeOutUtils.isAppLockHasJustBeenUnlocked()) {
      Timber.d("isAppLockHasJustBeenUnlocked");
      startActivityAndFinish(mainActivity());
    } else {
      splashView.setVisibility(View.GONE);
      startSplashImage.setVisibility(View.GONE);
      startSplashTitle.setVisibility(View.GONE);
      companyName.setVisibility(View.GONE);
    }
  }

  private void showSplashView() {
    splashView.setVisibility(View.VISIBLE);
    startSplashImage.setVisibility(View.VISIBLE);
    startSplashTitle.setVisibility(View.VISIBLE);
    companyName.setVisibility(View.VISIBLE);
    // After Constants.TIME_RUN_SPLASH seconds the splash ends. An app that is not purchased and
    // has a loaded interstitial shows the ad and hides the splash only when the ad closes;
    // otherwise the splash hides at once. The delayed post goes through splashView, so it runs on
    // the main thread.
    splashView.postDelayed(
      () -> {
        if (!Utils.isAppPurchased() && InterstitialAdUtils.getInstance().isAdReadyToShow()) {
          InterstitialAdUtils.getInstance()
            .showAdIfNeeded(
              StartupActivity.this,
              new AdListener() {
                @Override
                public void onAdClosed() {
                  hideSplashFor(StartupActivity.this);
                }
              });
        } else {
          handleHideSplashView();
        }
      },
      TimeUnit.SECONDS.toMillis(Constants.TIME_RUN_SPLASH));
  }

  @Override
  public void onPasswordConfirmed(String password) {
    PreferenceHelper.setAppIsUnlocked(true);
    // The launching intent may carry an action under ACTION_PARRAM. OPEN_NAVIGATION_SCREEN is
    // forwarded to the main activity on a normal start; any other value, or none, clears the task
    // and starts the main activity fresh.
    String action = getIntent().getStringExtra(Constants.ACTION_PARRAM);
    Timber.d("onPasswordConfirmed action %s", action);

    if (Constants.OPEN_NAVIGATION_SCREEN.equals(action)) {
      Intent intent = new Intent(this, mainActivity());
      intent.putExtra(Constants.ACTION_PARRAM, action);
      startActivity(intent);
      finish();
    } else {
      startActivityClearTask(mainActivity());
    }
  }

  @Override
  public void onPasswordNotCorrect(String message) {
    // An empty or null message falls back to the please_try_again string; the vibration and shake
    // follow every failed attempt.
    ToastUtils.show(TextUtils.isEmpty(message) ? getString(R.string.please_try_again) : message);
    AppUtils.vibrate(this, 100);
    // A failure to animate the icon is printed and ignored, so the error feedback does not end the
    // screen.
    try {
      mUnlockAppView.getIconAppLocked().startAnimation(getAnimShake());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void forgotPassword() {
    startActivity(new Intent(this, ForgotPassActivity.class));
  }

  @Override
  public void onAuthenSuccess() {
    PreferenceHelper.setAppIsUnlocked(true);
    // The app is marked unlocked in any case, but the main activity opens only while this screen
    // is in front and the lock was not just unlocked.
    if (mIsInforeGround && !TimeOutUtils.isAppLockHasJustBeenUnlocked()) {
      Timber.d("onAuthenSucess start main activity");
      startActivityClearTask(mainActivity());
    }
  }

  @Override
  public void onBackToPrevious() {
  }

  @Subscribe
  public void onModuleEvent(Event event) {
    if (event == Event.FINGER_AUTH_SUCCESS) {
      onAuthenSuccess();
    }
  }
}
