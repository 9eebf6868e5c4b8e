/*
 * Restarts the app-checking service each time a broadcast reaches this receiver, by passing the
 * receiving context to AppCheckServices.startMy.
 */
package com.melvevan.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvevan.applock.service.AppCheckServices;

import timber.log.Timber;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("AlarmReceiver onReceive");
        AppCheckServices.startMy(context);
    }
}
