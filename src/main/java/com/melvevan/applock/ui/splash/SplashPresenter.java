package com.melvevan.applock.ui.splash;

import android.os.Handler;

import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BasePresenter;

import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenter<SplashMvpView> {

  public static final int TIME_SPLASH = 1;

  private void processToNextScreen() {
    // The Handler posts to the main looper after one second; getMvpView() is read when the delay
    // fires, not when it is scheduled.
    new Handler().postDelayed(() -> getMvpView().processToSetupPassword(), TimeUnit.SECONDS.toMillis(TIME_SPLASH));
  }

  public void initData() {
    processToNextScreen();
    // The flag is written before the delay fires, so StartupActivity skips the splash on later
    // launches even if this one is left early.
    PreferenceHelper.setIsSplashScreenShown(true);
  }
}
