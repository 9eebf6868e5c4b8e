/*
 * Shows an overlay dialog asking whether a newly installed app should be locked. onStartCommand
 * stores the app name and package from the intent extras. onCreate inflates the dialog and, if the
 * overlay permission check passes, adds it as a window and posts initViews. initViews fills in the
 * icon and question and wires three buttons: Yes adds the package to DataManager's locked list, No
 * dismisses and Open launches the app. Each button ends with stopSelf, after which onDestroy
 * removes the window.
 */
package com.melvevan.applock.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvevan.applock.R;
import com.melvevan.applock.data.DataManager;
import com.melvevan.applock.receiver.NewInstalledAppReceiver;
import com.melvevan.applock.ui.startup.StartupActivity;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.IntentConstants;
import com.melvevan.applock.utils.ToastUtils;
import com.utility.RuntimePermissions;

import timber.log.Timber;

public class NewInstalledAppService extends Service {

    public Context mContext;

    public View promptsView;
    public static final int LOCK_NEW_APP_NOTIFICATION_ID_FOREGROUND = 13;
    /**
     * Both start empty, and onStartCommand overwrites them from the intent extras. getStringExtra
     * returns null when an extra is missing.
     */
    public String mAppName = "";
    public String mPackageName = "";

    public WindowManager windowManager;

    /**
     * Reads mAppName and mPackageName as they stand when the post runs. The question text is built
     * as HTML with the app name in a coloured font tag and passed through Html.fromHtml.
     */
    private void initViews() {

        ImageView imageViewAppIcon = promptsView.findViewById(R.id.img_app_icon);
        imageViewAppIcon.setImageDrawable(AppUtils.getIconLauncherOfApp(mContext, mPackageName));

        ((TextView) promptsView.findViewById(R.id.tv_lock_app)).setText(
            Html.fromHtml(string(R.string.msg_do_you_wan_to_lock_2)
                + " '<font color='#FF4500'>"
                + mAppName
                + "'</font>"
                + " ?"));
        promptsView.findViewById(R.id.btn_no).setOnClickListener(v -> stopSelf());
        promptsView.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            DataManager.getInstance(mContext).addLocked(mPackageName);
            stopSelf();
        });
        promptsView.findViewById(R.id.btn_open_it).setOnClickListener(v -> {
            AppUtils.openAppInstalled(mContext, mPackageName);
            stopSelf();
        });
    }

    private void openCurrApp(String action) {

        //Tao event de kill AllActivity
        Intent intentKillAllAndOpenNew =
            new Intent(IntentConstants.KILL_ALL_ACTIVITY);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentKillAllAndOpenNew);

        try {
            Intent intent = new Intent(this, StartupActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Constants.ACTION_PARRAM, action);

            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.please_try_again));
        }
    }

    /**
     * Registers a silent channel, attaches it to an ongoing notification and promotes the service
     * to the foreground.
     */
    @RequiresApi(api = Build.VERSION_CODES.O) private void startInForeground() {
        final String channelId = Constants.APP_LOCK_NEW_APP_NOTIFICATION_CHANNEL_ID;
        NotificationCompat.Builder notificationBuilder =
            new NotificationCompat.Builder(this, channelId).setOngoing(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.action_lock_screen))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(null)
                .setCategory(NotificationCompat.CATEGORY_SERVICE);

        NotificationChannel channel = new NotificationChannel(channelId, Constants.APP_LOCK_NEW_APP_NOTIFICATION_NAME,
            NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(null, null);
        channel.enableLights(false);
        channel.enableVibration(false);

        notificationBuilder.setChannelId(channelId);
        NotificationManager notificationManager =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        startForeground(LOCK_NEW_APP_NOTIFICATION_ID_FOREGROUND, notificationBuilder.build());
    }

    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Resolves string resources through mContext, so it needs onCreate to have run first.
     */
    private String string(int id) {
        return mContext.getString(id);
    }

    /**
     * On M and later, a missing overlay permission stops the service and returns false, which
     * tells onCreate to skip the UI setup; a failure to add the window does the same. When the
     * permission is present, or on older versions, the window is added and the call returns true.
     */
    public boolean checkPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(mContext)) {
                    //User has not enabled the permission
                    stopSelf();
                    return false;
                }
                displayOverdraw();
                return true;
            } else {
                displayOverdraw();
                return true;
            }
        } catch (Exception e) {
            Timber.d("checkPermission %s", e.getMessage());
            stopSelf();
            return false;
        }
    }

    /**
     * A second permission guard through RuntimePermissions: without permission it returns without
     * adding anything. Otherwise it adds a full-screen translucent window, vertically centred.
     */
    public void displayOverdraw() {
        if (!RuntimePermissions.checkOverlayPermission(this)) return;

        Timber.d(" displayOverdraw");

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

        lpt.gravity = Gravity.CENTER_VERTICAL;
        lpt.windowAnimations = android.R.style.Animation_Translucent;
        windowManager.addView(promptsView, lpt);
    }

    /**
     * The dialog is inflated before checkPermission, because displayOverdraw adds promptsView and
     * needs it to be non-null.
     */
    @Override public void onCreate() {
        super.onCreate();
        mContext = this;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        try {
            promptsView =
                LayoutInflater.from(mContext).inflate(R.layout.dialog_new_installed_app, null);

            // Check permission overlay
            boolean hasPermissionOverlay = checkPermission();
            if (hasPermissionOverlay) {

                promptsView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                // Bind the views once the dialog view has been attached.
                promptsView.post(() -> {
                    try {
                        initViews();
                    } catch (Exception e) {
                        Timber.e(e);
                        stopSelf();
                    }
                });
            }
        } catch (Exception ex) {
            Timber.e(ex);
            stopSelf();
        }
    }

    /**
     * Removes the dialog window if it was attached, ignoring failures before the superclass
     * teardown.
     */
    @Override public void onDestroy() {
        Timber.d("onDestroy ");
        try {
            if (promptsView != null && windowManager != null) {
                windowManager.removeView(promptsView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Promotes to the foreground from O on.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInForeground();
        }

        // A null intent keeps the previous values, which by default are empty strings.
        if (intent != null) {
            mAppName = intent.getStringExtra(NewInstalledAppReceiver.APP_NAME);
            mPackageName = intent.getStringExtra(NewInstalledAppReceiver.PACKAGE_NAME);
            // A prompt already on screen is shown again for this app, which its buttons act on.
            if (promptsView != null && promptsView.isAttachedToWindow()) {
                try {
                    initViews();
                } catch (Exception e) {
                    Timber.e(e);
                    stopSelf();
                }
            }
        }

        Timber.d(new StringBuilder("APP_Info: ")
            .append(mAppName)
            .append("|")
            .append(mPackageName)
            .toString());
        return START_NOT_STICKY;
    }
}
