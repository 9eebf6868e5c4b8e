/*
 * Blocks the app behind an unlock view that is wired for password, fingerprint and selfie
 * handling, and stops AppLockViewService each time it resumes. A confirmed password just finishes
 * this screen. A fingerprint success replaces the task with the main activity if this screen is in
 * front.
 */
package com.melvevan.applock.ui.unlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdSize;
import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.service.AppCheckServices;
import com.melvevan.applock.service.AppLockViewService;
import com.melvevan.applock.ui.custom.UnlockAppView;
import com.melvevan.applock.ui.forgot_pass.ForgotPassActivity;
import com.melvevan.applock.ui.main.MainActivity;
import com.melvevan.applock.ui.setup.fragment.setup_password.CheckAuthenUnlockListener;
import com.melvevan.applock.utils.AdUtils;
import com.melvevan.applock.utils.AdsId;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.ChinaDeviceUtils;
import com.melvevan.applock.utils.FingerPrintStatus;
import com.melvevan.applock.utils.MyFingerPrintUtils;
import com.melvevan.applock.utils.SelfieHelper;
import com.melvevan.applock.utils.SystemWindowUtils;
import com.melvevan.applock.utils.ToastUtils;
import com.melvevan.applock.utils.Utils;
import com.utility.UtilsLib;

public class UnlockAppOnResumeActivity extends AppCompatActivity implements CheckAuthenUnlockListener {
  public UnlockAppView mUnlockAppView;
  /**
   * The shake animation is loaded on the first wrong password and reused after that.
   */
  public Animation shakeAnimation;

  public Animation getAnimShake() {
    if (shakeAnimation == null) {
      shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
    }
    return shakeAnimation;
  }

  public ImageButton enableBackgroundButton;
  /**
   * True from onResume until onPause; a fingerprint success opens the main screen only while this
   * is set.
   */
  public boolean mIsInforeGround;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // FLAG_SECURE is set before the content view, so the window content is kept out of screenshots
    // and the recent-apps thumbnail.
    preventScreenShotInRecentApps();
    setContentView(getLayoutResourcesId());
    mUnlockAppView = getUnlockAppView();
    mUnlockAppView.setIconAppLocked(ContextCompat.getDrawable(UnlockAppOnResumeActivity.this, R.mipmap.ic_launcher));
    mUnlockAppView.setOnPasswordCheckListener(this);
    mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));
    SystemWindowUtils.checkForEnableFloatWindowPermissions(this);

    enableBackgroundButton = findViewById(R.id.btn_enable_background_service);
    enableBackgroundButton.setVisibility(View.GONE);
    enableBackgroundButton.setOnClickListener(v -> {
      ChinaDeviceUtils.startEnableRestartService(UnlockAppOnResumeActivity.this);
      enableBackgroundButton.setVisibility(View.GONE);
      PreferenceHelper.setScreenEnableBackgroundOpen(true);
    });
    AdUtils.inflateSmartBannerAds(this, findViewById(R.id.view_banner_ads_bottom), AdSize.SMART_BANNER, AdsId.bannerAds);
  }

  private void preventScreenShotInRecentApps() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
  }

  @Override
  public void onResume() {
    super.onResume();
    forceStopLockService();
    mIsInforeGround = true;

    // Fingerprint scanning restarts on every resume and pairs with the stop in onPause.
    if (isEnableAuthenFingerPrint()) {
      Utils.startFingerPrintAuthIfAvailable(this, mUnlockAppView);
    }

    // The button appears on ChinaDeviceUtils devices when the lock service is not running or its
    // setting screen was never opened. Tapping it opens the setting, hides the button and records
    // the visit.
    if (ChinaDeviceUtils.isChinaDevice()
        && (!AppCheckServices.isAmRunning(this) || !PreferenceHelper.isScreenEnableBackgroundOpened())) {
      enableBackgroundButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Stops AppLockViewService only when UtilsLib reports it running.
   */
  private void forceStopLockService() {
    if (UtilsLib.isServiceRunning(this, AppLockViewService.class)) {
      Intent intent = new Intent(this, AppLockViewService.class);
      stopService(intent);
    }
  }

  /**
   * This layout hook can be overridden, but any layout it returns must contain view_unlock_app,
   * btn_enable_background_service and view_banner_ads_bottom, because onCreate looks all three up.
   */
  public int getLayoutResourcesId() {
    return R.layout.activity_unlock_app_on_resume;
  }

  /**
   * Requires READY_FOR_USE sensor status and the PreferenceHelper fingerprint setting.
   */
  private boolean isEnableAuthenFingerPrint() {
    return MyFingerPrintUtils.isFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE
        && PreferenceHelper.isEnableUseFingerPrint();
  }

  @Override
  public void onPause() {
    super.onPause();
    mIsInforeGround = false;
    // Guards against a layout without view_unlock_app, where getUnlockAppView returns null.
    if (mUnlockAppView != null) {
      mUnlockAppView.stopAuthIfEnableFinger();
    }
  }

  public UnlockAppView getUnlockAppView() {
    return findViewById(R.id.view_unlock_app);
  }

  /**
   * A password unlock marks the app unlocked and finishes, returning to the activity below rather
   * than opening the main screen.
   */
  @Override
  public void onPasswordConfirmed(String password) {
    PreferenceHelper.setAppIsUnlocked(true);
    finish();
  }

  @Override
  public void onPasswordNotCorrect(String message) {
    ToastUtils.show(TextUtils.isEmpty(message) ? getString(R.string.please_try_again) : message);
    AppUtils.vibrate(this, 100);
    try {
      mUnlockAppView.getIconAppLocked().startAnimation(getAnimShake());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onAuthenSuccess() {
    // The unlocked flag is set even when the screen is in the background, but the main screen
    // opens only while it is in front.
    if (mIsInforeGround) {
      startMainScreen();
    }
    PreferenceHelper.setAppIsUnlocked(true);
  }

  /**
   * NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, and makes the
   * given activity the new root.
   */
  public void startActivityClearTask(Class<? extends Activity> mainActivity) {
    Intent intent = new Intent(this, mainActivity);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  @Override
  public void forgotPassword() {
    startActivity(new Intent(this, ForgotPassActivity.class));
  }

  @Override
  public void onBackToPrevious() {
  }

  /*When pressing back button, instead of close app, we will minimize it here.*/
  @Override
  public void onBackPressed() {
    moveTaskToBack(true);
  }

  /**
   * Overridable hook for the screen opened after a fingerprint unlock.
   */
  public Class<? extends Activity> mainActivity() {
    return MainActivity.class;
  }

  private void startMainScreen() {
    startActivityClearTask(mainActivity());
  }
}
