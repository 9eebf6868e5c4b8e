/*
 * View contract a splash presenter uses to leave for password setup.
 */
package com.melvevan.applock.ui.splash;

import com.melvevan.applock.ui.base.MvpView;

public interface SplashMvpView extends MvpView {
  void processToSetupPassword();
}
