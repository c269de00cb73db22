package com.fendelin.hebrewcalendar.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.widget.RemoteViews;

import com.fendelin.hebrewcalendar.R;

import java.util.Calendar;
import java.util.Date;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate;

public class TodaysDateProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // One view is built and applied to every widget id passed in.
        RemoteViews updateView = buildUpdate(context);
        appWidgetManager.updateAppWidget(appWidgetIds,
                updateView);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    private RemoteViews buildUpdate(Context context) {
        Calendar calendar = Calendar.getInstance();
        // The deprecated Date getters return the year minus 1900 and a 0-based month, which is
        // exactly what this deprecated constructor expects. The result is today at local midnight.
        JewishDate jd = new JewishDate(new Date(
                calendar.getTime().getYear(),
                calendar.getTime().getMonth(),
                calendar.getTime().getDate()
                ));
        HebrewDateFormatter hf = new HebrewDateFormatter();
        hf.setHebrewFormat(true);
        Time time = new Time();
        time.setToNow();

        String month = hf.formatMonth(jd) + " " + hf.formatHebrewNumber(jd.getJewishYear());
        RemoteViews updateView = new RemoteViews(context.getPackageName(),
                R.layout.widget_layout);
        JewishCalendar jc = new JewishCalendar(Calendar.getInstance());

        // The omer line is set only while getDayOfOmer is positive; otherwise this update leaves
        // that view untouched.
        if (jc.getDayOfOmer() > 0) {
            updateView.setTextViewText(R.id.omer, context.getString(R.string.omer_count) + String.valueOf(jc.getDayOfOmer()));
        }
        updateView.setTextViewText(R.id.Date, hf.formatHebrewNumber(jd.getJewishDayOfMonth()));
        updateView.setTextViewText(R.id.Month, month);
        updateView.setTextViewText(R.id.WeekDay, hf.formatDayOfWeek(jd));

        Intent launchIntent = new Intent();
        // Explicit component, so a tap opens the splash screen. NEW_TASK is needed because the
        // activity is started from outside an activity.
        launchIntent.setComponent(new ComponentName("com.fendelin.hebrewcalendar", "com.fendelin.hebrewcalendar.activities.SplashScreen"));
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);
        updateView.setOnClickPendingIntent(R.id.Base, pendingIntent);
        return updateView;
    }
}
