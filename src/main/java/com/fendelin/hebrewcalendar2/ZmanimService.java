package com.fendelin.hebrewcalendar2;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

public class ZmanimService extends JobService{
    @Override
    public boolean onStartJob(JobParameters params)
    {
        PersistableBundle extras = params.getExtras();
        String title = extras.getString("reminder");

        // The job's "reminder" extra is the reminder's JSON, which the popup reads its title and
        // time from.
        AppUtil.showReminderPopup(this, title);

        // The work is done here, so the job is finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
