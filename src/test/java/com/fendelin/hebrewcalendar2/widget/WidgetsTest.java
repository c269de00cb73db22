/*
 * Robolectric tests of the home-screen widgets. Each placement test binds a widget through the
 * shadow AppWidgetManager, reads the TextViews its provider drew, and compares them with strings
 * built from today's JewishDate in non-Hebrew format. The @Before step clears the static
 * WorkManager and androidx.startup singletons and installs the startup provider again, so every
 * test starts as a fresh process would, with WorkManager set up by the app's own initializers. One
 * test follows the enable broadcast through WorkManager into the JobScheduler and runs that job by
 * hand. Another checks that the midnight receiver arms an alarm for the next local midnight.
 */
package com.fendelin.hebrewcalendar2.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    /**
     * The application context used by every test; the widget manager, job scheduler and alarm
     * manager all come from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void processStart() {
        // The expected strings are built with setHebrewFormat(false), so the providers must draw
        // in English too. The flag is static and would otherwise keep whatever value an earlier
        // test left.
        AppUtil.isHebrew = false;
        // A new process has no WorkManager yet (Robolectric keeps statics between tests); the host
        // installs the app's providers, whose androidx.startup one initialises WorkManager.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        // Clearing AppInitializer's singleton as well makes the provider below run its
        // initializers again, instead of finding them already done.
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        // The authority is the package name plus ".androidx-startup". setupContentProvider creates
        // the provider, and that creation runs the discovered initializers.
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
    }

    @Test
    public void placedMediumWidgetShowsTodaysHebrewDate() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // createWidget instantiates the provider and delivers its update for a new id. That id is
        // then used to fetch the view that was drawn.
        int id = shadowOf(manager).createWidget(TodaysDateProvider.class, R.layout.widget_layout);

        View view = shadowOf(manager).getViewFor(id);
        JewishDate today = new JewishDate(Calendar.getInstance());
        HebrewDateFormatter hf = new HebrewDateFormatter();
        hf.setHebrewFormat(false);
        // The day line is "<day> <month>", so day 15 of Tishrei gives "15 Tishrei". It is computed
        // at run time, so the expectation changes each day.
        assertEquals(today.getJewishDayOfMonth() + " " + hf.formatMonth(today),
                ((TextView) view.findViewById(R.id.w_day)).getText().toString());
        // Only the ending is compared, because the subline holds more text before the year.
        assertTrue(((TextView) view.findViewById(R.id.w_subline)).getText().toString()
                .endsWith(String.valueOf(today.getJewishYear())));
    }

    @Test
    public void placedSmallWidgetShowsTodaysHebrewDate() {
        // The small layout splits the day number from the month and year, so each part is checked
        // on its own view.
        View view = placed(TodaysDateSmallProvider.class, R.layout.widget_layout_small);
        JewishDate today = new JewishDate(Calendar.getInstance());
        assertEquals(String.valueOf(today.getJewishDayOfMonth()), text(view, R.id.w_day));
        assertEquals(monthYear(today), text(view, R.id.w_monthyear));
    }

    @Test
    public void placedBigWidgetShowsTodaysHebrewDateBesideTheGregorian() {
        View view = placed(TodaysDateBigProvider.class, R.layout.widget_layout_big);
        JewishDate today = new JewishDate(Calendar.getInstance());
        assertEquals(String.valueOf(today.getJewishDayOfMonth()), text(view, R.id.w_day));
        // The big layout appends " · " and the English Gregorian month and day, for example
        // "Tishrei 5785 · Oct 3".
        assertEquals(monthYear(today) + " \u00b7 " + new java.text.SimpleDateFormat("MMM d", java.util.Locale.ENGLISH).format(new java.util.Date()),
                text(view, R.id.w_monthyear));
    }

    /**
     * Places a new widget of the given provider with the given layout and returns the view the
     * provider drew for it.
     */
    private View placed(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        return shadowOf(manager).getViewFor(shadowOf(manager).createWidget(provider, layout));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds "<month> <year>" in non-Hebrew format, for example "Tishrei 5785". The small and big
     * tests share it.
     */
    private static String monthYear(JewishDate day) {
        HebrewDateFormatter hf = new HebrewDateFormatter();
        hf.setHebrewFormat(false);
        return hf.formatMonth(day) + " " + day.getJewishYear();
    }

    /** The host binds a first widget and enables its provider; the refresh that enqueues, run by the job scheduler, draws it. */
    @Test
    public void firstWidgetEnabledEnqueuesTheRefreshWhichDrawsIt() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Id 7 is bound to the small provider before the enable broadcast, so the refresh has a
        // widget to draw.
        shadowOf(manager).bindAppWidgetId(7, new ComponentName(context, TodaysDateSmallProvider.class));
        // setComponent makes the broadcast explicit, so only this provider receives it.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
                .setComponent(new ComponentName(context, TodaysDateSmallProvider.class)));
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The wait is bounded at 100 rounds of 50 ms, about 5 s. Idling the main looper runs
        // posted work, and the sleep gives WorkManager's threads time to act.
        for (int i = 0; i < 100 && jobs.getAllPendingJobs().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50); // WorkManager enqueues on its own threads
        }
        JobInfo job = jobs.getAllPendingJobs().get(0);
        // JobParameters is built with the pending job's id and extras, so SystemJobService can
        // match it to its WorkManager work. The remaining constructor arguments are left null or
        // false.
        Robolectric.buildService(SystemJobService.class).create().get().onStartJob(new JobParameters(null, null, job.getId(),
                job.getExtras(), null, null, 0, false, false, false, null, null, null));
        // Waits until the worker has drawn widget 7, again bounded at about 5 s.
        for (int i = 0; i < 100 && shadowOf(manager).getViewFor(7) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        JewishDate today = new JewishDate(Calendar.getInstance());
        assertEquals(String.valueOf(today.getJewishDayOfMonth()), text(shadowOf(manager).getViewFor(7), R.id.w_day));
        // The unique work name "widget_update" is the one the refresh enqueues under.
        WorkInfo work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("widget_update").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, work.getState()); // again, for the next hour
    }

    @Test
    public void midnightTickArmsTheNextMidnight() {
        // The receiver is called directly with the action the alarm would carry.
        new WidgetMidnightReceiver().onReceive(context, new Intent(WidgetMidnightReceiver.ACTION_MIDNIGHT));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The expected trigger is tomorrow at 00:00:00.000 local time. A tick at 14:30 expects the
        // next day's 00:00.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Strict equality means the alarm must be set to the exact millisecond of midnight.
        assertEquals(midnight.getTimeInMillis(), alarm.getTriggerAtMs());
        // The pending intent must carry ACTION_MIDNIGHT, so that the next alarm reaches this
        // receiver again.
        assertEquals(WidgetMidnightReceiver.ACTION_MIDNIGHT,
                shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
