/*
 * Part of the stand-in for Firebase JobDispatcher (not served): alarms don't survive a reboot, so
 * at boot this schedules again each Lifetime.FOREVER job that GooglePlayDriver kept.
 */
package com.firebase.jobdispatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        GooglePlayDriver driver = new GooglePlayDriver(context);
        Map<String, ?> jobs = context.getSharedPreferences(GooglePlayDriver.PREFS, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : jobs.entrySet()) {
            String[] job = String.valueOf(entry.getValue()).split(",");
            try {
                driver.schedule(new Job.Builder()
                        .setService(Class.forName(job[0]).asSubclass(JobService.class))
                        .setTag(entry.getKey())
                        .setRecurring(Boolean.parseBoolean(job[1]))
                        .setReplaceCurrent(true)
                        .setLifetime(Lifetime.FOREVER)
                        .setTrigger(Trigger.executionWindow(Integer.parseInt(job[2]), Integer.parseInt(job[3])))
                        .build());
            } catch (ClassNotFoundException e) {
                // The job's service is gone from the app; nothing to run.
            }
        }
    }
}
