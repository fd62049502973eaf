/*
 * Job-scheduler entry point that runs SyncService.syncAll once, between 1 and 60 seconds after
 * schedule is called.
 */
package com.game.puzzle.escape.saving.noah.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

public class SyncServiceJbS extends JobService {

    public static void schedule(Context context) {
        ComponentName serviceName = new ComponentName(context, SyncServiceJbS.class);
        // Fixed id 8888, so scheduling again replaces any pending job with this id.
        JobInfo.Builder builder = new JobInfo.Builder(8888, serviceName);
        builder.setMinimumLatency(1000);
        builder.setOverrideDeadline(1000 * 60);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        SyncService.syncAll(this);
        // false tells the system the work finished inside this call, so jobFinished is not needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // false asks the system not to reschedule the job if it is stopped.
        return false;
    }
}
