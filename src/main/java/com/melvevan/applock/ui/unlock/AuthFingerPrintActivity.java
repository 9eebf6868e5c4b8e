/*
 * The scan helper and the finish-now receiver are created together in startAuth and released
 * together in stopAuth, so the receiver stays registered only while a helper exists. A tap on the
 * root view, a finish-now broadcast or a success each stop the scan and close the screen. Failures
 * are broadcast but leave the scan running.
 */
package com.melvevan.applock.ui.unlock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvevan.applock.BaseApplication;
import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.service.AppCheckServices;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.FingerPrintStatus;
import com.melvevan.applock.utils.IntentConstants;
import com.melvevan.applock.utils.MyFingerPrintUtils;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;

import timber.log.Timber;

/**
 * Transient activity that starts fingerprint auth and reports the result by local broadcast on
 * "com.melvevan.applock.result.authen".
 */
public class AuthFingerPrintActivity extends Activity implements FingerPrintAuthCallback {

  public static final int USER_CLICK_BACK_AND_NOT_AUTHEN = 133;

  public FingerPrintAuthHelper mFingerPrintAuthHelper;
  public final String TAG = AuthFingerPrintActivity.class.getSimpleName();
  public boolean isPortrait;
  public BroadcastReceiver mMessageReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // A broadcast on "com.melvevan.applock.action" with errorMessage "finish_now" stops
          // the sensor and closes this screen.
          if (intent != null && AppCheckServices.FINISH_FINGER_PRINT_AUTH_NOW.equals(intent.getStringExtra(Constants.errorMessage))) {
            stopAuth();
            finish();
          }
        }
      };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auth_finger_print);

    findViewById(R.id.view_root).setOnClickListener(v -> {
      stopAuth();
      finish();
    });

    startAuth();
    finish();
  }

  @Override
  public void onDestroy() {
    Timber.d("onDestroy");
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    Timber.d(" onResume");
    // Closes the screen whenever it resumes while app lock is off or fingerprint unlock is not
    // usable.
    if (!PreferenceHelper.isAppLockEnabled() || !isEnableAuthenFingerPrint()) {
      finish();
    }
  }

  /**
   * Usable means the sensor status is READY_FOR_USE and the AppUtils fingerprint setting is
   * enabled; startAuth and onResume both depend on this check.
   */
  private boolean isEnableAuthenFingerPrint() {
    return MyFingerPrintUtils.isFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE
        && AppUtils.isEnableUseFingerPrint(this);
  }

  /**
   * The hardware-missing, no-enrolled-finger and old-platform callbacks are ignored, so nothing is
   * broadcast in those cases.
   */
  @Override
  public void onNoFingerPrintHardwareFound() {

  }

  @Override
  public void onNoFingerPrintRegistered() {

  }

  @Override
  public void onBelowMarshmallow() {

  }

  @Override
  public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
    // The success code is 442; receivers must not treat it as a failure code. The
    // scan is over, so the receiver is released with the helper.
    sendMessageStatusAuthen(Constants.CODE_SUCCESS, Constants.STATUS_CODE_SUCCESS);
    stopAuth();
    finish();
  }

  /**
   * The helper's failure code and message are forwarded unchanged; the scan is not stopped here.
   */
  @Override
  public void onAuthFailed(int errorCode, String errorMessage) {
    sendMessageStatusAuthen(errorCode, errorMessage);
  }

  /**
   * Sent through LocalBroadcastManager, so only receivers inside this app's process see the
   * result.
   */
  public void sendMessageStatusAuthen(int errorCode, String message) {
    Intent intent = new Intent(IntentConstants.FingerprintResultAuthen);
    intent.putExtra(Constants.errorCode, errorCode);
    intent.putExtra(Constants.errorMessage, message);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  /**
   * Started from the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK
   * is required.
   */
  public static void startMy(BaseApplication baseApplication) {
    baseApplication.startActivity(new Intent(baseApplication, AuthFingerPrintActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  public void startAuth() {
    Timber.d(" startAuth");
    // When fingerprint is not usable, nothing is registered and mFingerPrintAuthHelper stays null,
    // so a later stopAuth does nothing.
    if (isEnableAuthenFingerPrint()) {
      Timber.d(" startAuth isEnableAuthenFingerPrint");
      LocalBroadcastManager.getInstance(AuthFingerPrintActivity.this)
          .registerReceiver(mMessageReceiver, new IntentFilter(IntentConstants.ActionFromUnlockView));
      mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
      mFingerPrintAuthHelper.startAuth();
    }
  }

  public void stopAuth() {
    // The null check makes a repeat call do nothing, so the receiver is not unregistered twice.
    if (mFingerPrintAuthHelper != null) {
      Timber.d(" stopAuth");
      mFingerPrintAuthHelper.stopAuth();
      mFingerPrintAuthHelper = null;
      LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
}
