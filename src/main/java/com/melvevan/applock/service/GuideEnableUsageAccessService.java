/*
 * Shows a timed full-screen guide overlay and stops itself when the user taps it or after
 * TIME_SHOW seconds. onCreate inflates the guide layout, attaches it with displayOverdraw, applies
 * immersive flags and then posts initViews so the handlers are set after the add. Any failure in
 * that path stops the service, and onDestroy removes the window. onStartCommand makes the service
 * a foreground service on Android O and later, and returns START_NOT_STICKY.
 */
package com.melvevan.applock.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.melvevan.applock.R;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.TimeSpan;

import timber.log.Timber;

public class GuideEnableUsageAccessService extends Service {

  public static final int APP_LOCK_GUIDE_NOTIFICATION_ID_FOREGROUND = 15;
  public Context mContext;
  public View promptsView;
  public WindowManager windowManager;
  /**
   * Display time in seconds. It is converted with TimeSpan.fromSeconds, and postDelayed takes that
   * value as milliseconds.
   */
  public int TIME_SHOW = 6;

  /**
   * A tap anywhere on the root view or the timed post ends the service, whichever happens first.
   */
  private void initViews() {
    promptsView.findViewById(R.id.view_root).setOnClickListener(v -> stopSelf());

    promptsView.postDelayed(this::stopSelf, TimeSpan.fromSeconds(TIME_SHOW));
  }

  /**
   * Creates a silent channel and an ongoing notification, then promotes the service; both are
   * required on Android O and later.
   */
  @RequiresApi(api = Build.VERSION_CODES.O) private void startInForeground() {
    final String channelId = Constants.APP_LOCK_GUIDE_NOTIFICATION_CHANNEL_ID;
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(this, channelId).setOngoing(true)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.action_lock_screen))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setSound(null)
            .setCategory(NotificationCompat.CATEGORY_SERVICE);

    NotificationChannel channel =
        new NotificationChannel(channelId, Constants.APP_LOCK_GUIDE_NOTIFICATION_NAME, NotificationManager.IMPORTANCE_DEFAULT);
    channel.setSound(null, null);
    channel.enableLights(false);
    channel.enableVibration(false);

    notificationBuilder.setChannelId(channelId);
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.createNotificationChannel(channel);
    startForeground(APP_LOCK_GUIDE_NOTIFICATION_ID_FOREGROUND, notificationBuilder.build());
  }

  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Adds a full-screen translucent overlay locked to portrait, using TYPE_APPLICATION_OVERLAY on O
   * and later and TYPE_PHONE before that. It stops the service if there is no view to show.
   */
  public void displayOverdraw() {
    if (promptsView == null) {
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

    lpt.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    lpt.gravity = Gravity.CENTER;
    lpt.windowAnimations = android.R.style.Animation_Translucent;
    windowManager.addView(promptsView, lpt);
  }

  @Override public void onCreate() {
    Timber.i("onCreate() ");
    super.onCreate();
    mContext = this;
    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    // Inflation, the window add and the UI flags are in one try block, so any failure stops the
    // service before a partly shown overlay stays up.
    try {
      promptsView = LayoutInflater.from(mContext)
          .inflate(R.layout.layout_guide_enable_usage_access, null);

      displayOverdraw();

      promptsView.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      // Bind the views once the guide view has been attached.
      promptsView.post(() -> {
        try {
          initViews();
        } catch (Exception e) {
          stopSelf();
        }
      });
    } catch (Exception ex) {
      Timber.e(ex);
      stopSelf();
    }
  }

  /**
   * The view may never have been attached, so removal is guarded and exceptions are swallowed
   * before the superclass teardown.
   */
  @Override public void onDestroy() {
    Timber.i("onDestroy() ");
    try {
      if (promptsView != null && windowManager != null) {
        windowManager.removeView(promptsView);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    Timber.i("onStartCommand() ");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startInForeground();
    }
    return START_NOT_STICKY;
  }
}
