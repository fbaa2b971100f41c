package com.ralnoria.superwords.main;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The reminder scheduled on the first launch: posts the notification with the text stored then.
 */
public class ReminderJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        MainActivity.showNotification(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
