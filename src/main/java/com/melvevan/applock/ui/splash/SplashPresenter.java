package com.melvevan.applock.ui.splash;

import android.os.Handler;

import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BasePresenter;

import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenter<SplashMvpView> {

  public static final int TIME_SPLASH = 1;

  public final Handler mHandler = new Handler();

  private void processToNextScreen() {
    // The Handler posts to the main looper after one second; detachView cancels it, so a splash
    // left early opens nothing.
    mHandler.postDelayed(() -> getMvpView().processToSetupPassword(), TimeUnit.SECONDS.toMillis(TIME_SPLASH));
  }

  @Override
  public void detachView() {
    mHandler.removeCallbacksAndMessages(null);
    super.detachView();
  }

  public void initData() {
    processToNextScreen();
    // The flag is written before the delay fires, so StartupActivity skips the splash on later
    // launches even if this one is left early.
    PreferenceHelper.setIsSplashScreenShown(true);
  }
}
