/*
 * Shows a full-screen lock overlay on top of the app whose id is stored in PreferenceHelper, and
 * stops itself once the user authenticates or taps one of its buttons. onCreate gets the window
 * manager and the screen orientation, then initUI attaches the layout from AppCheckServices as an
 * overlay window and binds its views in a post that runs after the add. Password, fingerprint and
 * other auth callbacks end in handleOnPasswordConfirmed, which records the unlock in preferences
 * and calls stopSelf. onDestroy then resets the unlock view and removes the overlay.
 * onConfigurationChanged rebuilds the overlay when the orientation flips, and onStartCommand makes
 * the service a foreground service on Android O and later.
 */
package com.melvevan.applock.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.custom.BackButtonRelativeLayout;
import com.melvevan.applock.ui.custom.UnlockAppView;
import com.melvevan.applock.ui.forgot_pass.ForgotPassActivity;
import com.melvevan.applock.ui.setup.fragment.setup_password.CheckAuthenUnlockListener;
import com.melvevan.applock.ui.startup.StartupActivity;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.ChinaDeviceUtils;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.SelfieHelper;
import com.melvevan.applock.utils.TimeOutUtils;
import com.melvevan.applock.utils.ToastUtils;
import com.melvevan.applock.utils.Utils;

import timber.log.Timber;

public class AppLockViewService
    extends Service
    implements View.OnClickListener, CheckAuthenUnlockListener {

  /**
   * Notification id for the foreground notification posted by startInForeGround.
   */
  public static final int FOREGROUND_NOTIFICATION_ID = 12;

  public UnlockAppView unlockAppView;
  public BackButtonRelativeLayout backButtonViewRoot;
  public View lockView;
  public WindowManager windowManager;

  /**
   * Orientation the current overlay was built for. getLockView reads it, and
   * onConfigurationChanged compares against it so the view is rebuilt only on a real
   * portrait/landscape change.
   */
  public boolean portrait;
  public View openAppLockButton;
  public View enableBackgroundButton;
  public View hideAppGuideButton;
  public Context mContext;

  /**
   * Runs only when the re-show flag is set. It clears the hidden-icon preference and makes the
   * launcher icon visible again; onDestroy resets that flag to false.
   */
  private void checkShowAppInLauncherDevice() {
    if (PreferenceHelper.isReShowAppLockInLauncherDevice()) {
      PreferenceHelper.setAppIconIsHided(false);
      AppUtils.setAppIconVisibility(this, true);
    }
  }

  /**
   * Only stops the service; the overlay is removed later in onDestroy.
   */
  private void forceUnLock() {
    stopSelf();
  }

  /**
   * Stops the service 500 ms after the call rather than at once, then stores an empty string as
   * the previously locked app. Used after another screen has been started from the overlay.
   */
  private void forceUnLockWithDelay() {
    new Handler().postDelayed(() -> {
      forceUnLock();
      PreferenceHelper.savePreviousAppLocked("");
    }, 500);
  }

  private void forceUnlockWithAnimation() {
    stopSelf();
  }

  /**
   * The layout depends on the portrait field, so portrait must be set before this is called.
   */
  private View getLockView() {
    return AppCheckServices.getLockViewRoot(this, portrait);
  }

  /**
   * Takes the orientation from the display size: width >= height counts as landscape, so a
   * 1080x1080 display reports landscape and 1080x1920 reports portrait. If anything throws, the
   * result falls back to portrait.
   */
  private int getOrientation() {
    try {
      Display display = windowManager.getDefaultDisplay();
      Point point = new Point();
      display.getSize(point);
      if (point.x >= point.y) {
        return Configuration.ORIENTATION_LANDSCAPE;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return Configuration.ORIENTATION_PORTRAIT;
  }

  /**
   * Back sends the user to the home screen instead of into the locked app. FLAG_ACTIVITY_NEW_TASK
   * is needed because a service has no task of its own, and a failure is only logged.
   */
  private void handleClickBackPressed() {
    try {
      Intent startMain = new Intent(Intent.ACTION_MAIN);
      startMain.addCategory(Intent.CATEGORY_HOME);
      startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(startMain);
    } catch (Exception e) {
      Timber.d(" KeyEvent.ACTION_UP ERROR: %s", e.getMessage());
    }
  }

  /**
   * The unlocked flag and the unlock time, keyed by the locked app's id, are written before the
   * service stops. Preferences are therefore already up to date when onDestroy tears the overlay
   * down.
   */
  private void handleOnPasswordConfirmed() {
    PreferenceHelper.saveIsCurrentAppUnlocked(true);
    TimeOutUtils.saveLastTimeUnlockedApp(PreferenceHelper.getAppIdAppNeedLock());

    // reShow App Lock In Launcher
    checkShowAppInLauncherDevice();

    // hide Guide button
    hideAppGuideButton.setVisibility(View.GONE);
    forceUnlockWithAnimation();
  }

  /**
   * If adding the window or binding views throws, the service stops, and onDestroy removes
   * whatever was attached.
   */
  private void initUI() {
    lockView = getLockView();
    try {
      addLockView();
      setSystemUiVisibility(lockView);

      // Bind the views once the lock view has been attached.
      lockView.post(() -> {
        try {
          bindViews();
        } catch (Exception e) {
          Timber.e("initViews exception %s", e.getMessage());
          forceUnLock();
        }
      });
    } catch (Exception e) {
      Timber.e("initUI exception %s", e.getMessage());
      forceUnLock();
    }
  }

  private boolean isPortrait() {
    return getOrientation() == Configuration.ORIENTATION_PORTRAIT;
  }

  private void onClickForgotPassword() {
    Intent intent = new Intent(this, ForgotPassActivity.class);
    intent.putExtra(Constants.EXTRA_OPEN_RESET_PASS_FROM_SERVICE, true);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    forceUnLockWithDelay();
  }

  private void openGuideHideMyApp() {
  }

  /**
   * Starts StartupActivity in a new, cleared task. The delayed stop runs even when the launch
   * fails and only a toast is shown.
   */
  private void openMyAppLock() {
    try {
      Intent intent = new Intent(this, StartupActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      mContext.startActivity(intent);
    } catch (Exception e) {
      ToastUtils.show(getString(R.string.please_try_again));
    }

    forceUnLockWithDelay();
  }

  /**
   * Called both on rebuild and on destroy, when the view may not be attached. Both nulls are
   * guarded and any exception is swallowed.
   */
  private void removeView() {
    try {
      if (lockView != null && windowManager != null) {
        windowManager.removeView(lockView);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setFingerGuideVisible(boolean fingerGuideVisible) {
    Timber.e("setFingerGuideVisible %s", fingerGuideVisible);
    if (unlockAppView != null) {
      unlockAppView.setFingerGuideVisible(fingerGuideVisible);
    }
  }

  /**
   * Lets the content lay out behind the status and navigation bars and keeps sticky immersive
   * mode, so the overlay fills the whole screen.
   */
  private void setSystemUiVisibility(View contentView) {
    contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }

  /**
   * Builds a silent ongoing notification and a channel with sound, lights and vibration off. It
   * registers the channel and then promotes the service; both steps are required on Android O and
   * later.
   */
  @RequiresApi(api = Build.VERSION_CODES.O) private void startInForeGround() {
    final String channelId = Constants.APP_LOCK_VIEW_NOTIFICATION_CHANNEL_ID;
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(this, channelId).setOngoing(true)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.app_lock_view_showing))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setSound(null)
            .setCategory(NotificationCompat.CATEGORY_SERVICE);

    NotificationChannel channel =
        new NotificationChannel(channelId, Constants.APP_LOCK_VIEW_NOTIFICATION_NAME, NotificationManager.IMPORTANCE_DEFAULT);
    channel.setSound(null, null);
    channel.enableLights(false);
    channel.enableVibration(false);

    notificationBuilder.setChannelId(channelId);
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.createNotificationChannel(channel);
    startForeground(FOREGROUND_NOTIFICATION_ID, notificationBuilder.build());
  }

  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * On O and later the window uses TYPE_APPLICATION_OVERLAY and TYPE_PHONE before that. It fills
   * the screen with a translucent pixel format and is centred. With no lock view, the service
   * stops instead.
   */
  public void addLockView() {
    if (lockView == null) {
      stopSelf();
      return;
    }

    int layoutFlag;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      layoutFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      //noinspection deprecation
      layoutFlag = WindowManager.LayoutParams.TYPE_PHONE;
    }

    final WindowManager.LayoutParams lpt =
        new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT, layoutFlag,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            PixelFormat.TRANSLUCENT);

    lpt.gravity = Gravity.CENTER;

    windowManager.addView(lockView, lpt);
  }

  /**
   * Must run after lockView is attached. It looks up the child views, starts fingerprint auth on
   * the unlock view and registers this service as the click and password listener.
   */
  public void bindViews() {
    if (lockView == null) {
      stopSelf();
      return;
    }

    unlockAppView = lockView.findViewById(R.id.uv_popup_unlock_app);
    // Start authentication which will verify the users fingerprint.
    Utils.startFingerPrintAuthIfAvailable(this, unlockAppView);

    backButtonViewRoot = lockView.findViewById(R.id.view_root);

    // Back key closes the hide-app guide if it is showing, otherwise goes home
    backButtonViewRoot.setBackButtonListener(() -> {

      if (PreferenceHelper.isUiGuideHideMyAppIsShowing()) {
        PreferenceHelper.setIsUiGuideHideMyAppIsShowing(false);
      } else {
        handleClickBackPressed();
      }
    });

    openAppLockButton = lockView.findViewById(R.id.btn_open_my_app_lock);

    // bind enable background
    if (ChinaDeviceUtils.isChinaDevice() && !PreferenceHelper.isScreenEnableBackgroundOpened()) {
      enableBackgroundButton = lockView.findViewById(R.id.btn_enable_background_service);
      enableBackgroundButton.setVisibility(View.VISIBLE);
      enableBackgroundButton.setOnClickListener(this);
    } else {
      AppUtils.setVisibility(View.GONE, enableBackgroundButton);
    }

    hideAppGuideButton = lockView.findViewById(R.id.btn_guide_hide_app);
    // The hide-app guide button is shown only while the app icon is marked as hidden.
    hideAppGuideButton.setVisibility(
        PreferenceHelper.getAppIconIsHided() ? View.VISIBLE : View.GONE);
    hideAppGuideButton.setOnClickListener(this);
    unlockAppView.setOnPasswordCheckListener(this);
    unlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));
    openAppLockButton.setOnClickListener(this);

    setDrawableIconAppLock();
  }

  @Override public void forgotPassword() {
    onClickForgotPassword();
  }

  @Override public void onAuthenSuccess() {
    handleOnPasswordConfirmed();
  }

  @Override public void onBackToPrevious() {
  }

  /**
   * Fast double taps are ignored. For the background button, the button hides whatever the result
   * is. Only a successful launch records the flag and stops the overlay after the delay.
   */
  @Override public void onClick(View v) {
    if (AppUtils.isFastDoubleClick()) {
      return;
    }

    switch (v.getId()) {
      case R.id.btn_open_my_app_lock:
        openMyAppLock();
        break;
      case R.id.btn_guide_hide_app:
        openGuideHideMyApp();
        break;

      case R.id.btn_enable_background_service:
        boolean isSuccessMiui = ChinaDeviceUtils.startEnableRestartService(this);

        enableBackgroundButton.setVisibility(View.GONE);
        if (isSuccessMiui) {
          PreferenceHelper.setScreenEnableBackgroundOpen(true);
          forceUnLockWithDelay();
        }
        break;
      default:
        break;
    }
  }

  /**
   * The new configuration's orientation is compared with the stored one. A rotation between two
   * landscape configurations causes no rebuild, while portrait to landscape removes the window and
   * runs initUI again, which re-binds every view.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    Timber.i("AppLockViewService - onConfigurationChanged");
    super.onConfigurationChanged(newConfig);

    boolean portraitTemp = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
    if (portraitTemp != portrait) {
      portrait = portraitTemp;
      removeView();
      initUI();
    }
  }

  /**
   * portrait is computed before initUI because getLockView picks the layout from it.
   */
  @Override public void onCreate() {
    Timber.i("AppLockViewService - onCreate");
    super.onCreate();

    mContext = this;
    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

    // check landscape | portrait mode
    portrait = isPortrait();

    initUI();
  }

  /**
   * Clears the re-show flag, drops the icon and resets the unlock view before the window is
   * removed.
   */
  @Override public void onDestroy() {
    Timber.e("AppLockViewService - onDestroy");
    PreferenceHelper.setIsReShowAppLockInLauncherDevice(false);
    if (unlockAppView != null) {
      unlockAppView.setIconAppLocked(null);
      unlockAppView.resetToDefault();
    }

    removeView();
    super.onDestroy();
  }

  /**
   * The typed password is compared with the stored one through TextUtils.equals, which treats two
   * nulls as equal. A mismatch only shows a toast and leaves the overlay in place.
   */
  @Override public void onPasswordConfirmed(String password) {
    if (TextUtils.equals(password, PreferenceHelper.getLockedPassword())) {
      handleOnPasswordConfirmed();
    } else {
      ToastUtils.show(R.string.please_try_again);
    }
  }

  /**
   * The password argument is shown as the toast text; an empty or null value falls back to the
   * try-again string. The call then vibrates for 100 ms and shakes the lock icon.
   */
  @Override public void onPasswordNotCorrect(String password) {
    Timber.e("AppLockViewService - onPasswordNotCorrect");
    ToastUtils.show(
        TextUtils.isEmpty(password) ? getString(R.string.please_try_again) : password);
    AppUtils.vibrate(mContext, 100L);
    unlockAppView.shakeIconLock();
  }

  /**
   * START_NOT_STICKY means the system does not recreate the service after killing it, so the
   * overlay does not come back on its own.
   */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    Timber.e("AppLockViewService - onStartCommand");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startInForeGround();
    }
    return START_NOT_STICKY;
  }

  /**
   * Loads the locked app's launcher icon in a post on the unlock view, after that view has been
   * bound.
   */
  public void setDrawableIconAppLock() {
    if (unlockAppView != null) {
      unlockAppView.post(() -> {
        Drawable drawable =
            AppUtils.getIconLauncherOfApp(mContext, PreferenceHelper.getAppIdAppNeedLock());
        unlockAppView.setIconAppLocked(drawable);
      });
    }
  }
}
