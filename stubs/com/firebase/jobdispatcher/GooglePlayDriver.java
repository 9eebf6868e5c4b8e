/*
 * Stand-in for com.firebase.jobdispatcher.GooglePlayDriver (Firebase JobDispatcher, not served).
 * No Play services: a job becomes an AlarmManager alarm whose PendingIntent starts the job's
 * JobService at the window start, repeating every window end for a recurring job. A
 * Lifetime.FOREVER job is also kept in preferences, and BootReceiver schedules it again at boot.
 */
package com.firebase.jobdispatcher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class GooglePlayDriver {
    static final String PREFS = "com.firebase.jobdispatcher";
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    void schedule(Job job) {
        if (job.service == null || job.tag == null || job.trigger == null) {
            throw new IllegalArgumentException("A job needs a service, a tag and a trigger");
        }
        Intent intent = new Intent(context, job.service).putExtra(JobService.EXTRA_TAG, job.tag);
        int requestCode = job.tag.hashCode();
        if (!job.replaceCurrent && PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (job.lifetime == Lifetime.FOREVER) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(job.tag, job.service.getName()
                    + "," + job.recurring + "," + job.trigger.windowStart + "," + job.trigger.windowEnd).apply();
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        long start = SystemClock.elapsedRealtime() + job.trigger.windowStart * 1000L;
        if (job.recurring) {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, start,
                    Math.max(1, job.trigger.windowEnd) * 1000L, pendingIntent);
        } else {
            alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, start,
                    (job.trigger.windowEnd - job.trigger.windowStart) * 1000L, pendingIntent);
        }
    }
}
