/*
 * Job that starts AppCheckServices whenever it finds the service not running, finishing all its
 * work inside onStartJob.
 */
package com.melvevan.applock.service;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import timber.log.Timber;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AppLockJobService extends JobService {

    public static final String TAG = "AppLockJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Timber.d("onStartJobH: ");
        boolean amRunning = AppCheckServices.isAmRunning(this);
        if (!amRunning) {
            AppCheckServices.startMy(getApplicationContext());
        }

        // Returning false means no work continues after this call, so jobFinished need not be
        // called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks that a stopped job not be retried.
        return false;
    }
}
