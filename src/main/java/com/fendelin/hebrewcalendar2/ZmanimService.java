package com.fendelin.hebrewcalendar2;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;

public class ZmanimService extends JobService{
    @Override
    public boolean onStartJob(JobParameters params)
    {
        Bundle extras = params.getExtras();
        String title = extras.getString("reminder");

        // The job's "reminder" extra becomes the popup title; a job scheduled without it passes
        // null.
        AppUtil.showReminderPopup(this, title);

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
