/*
 * Shows the splash layout while a SplashPresenter waits, then moves on to SetupActivity when the
 * presenter calls processToSetupPassword; the presenter is attached in onCreate and detached in
 * onDestroy, which cancels a callback that is still pending.
 */
package com.melvevan.applock.ui.splash;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.base.BaseActivity;
import com.melvevan.applock.ui.setup.SetupActivity;

public class SplashActivity extends BaseActivity implements SplashMvpView {

  public SplashPresenter mSplashPresenter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    mSplashPresenter = new SplashPresenter();
    mSplashPresenter.attachView(this);
    mSplashPresenter.initData();
  }

  @Override
  public void processToSetupPassword() {
    // With no transition animation, the setup screen replaces the splash at once.
    overridePendingTransition(0, 0);
    startActivityNow(SetupActivity.class);
    finish();
  }

  @Override
  public void onDestroy() {
    mSplashPresenter.detachView();
    super.onDestroy();
  }
}
