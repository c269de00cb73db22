/*
 * Runs under WorkManager to redraw every placed widget of the three date providers about once an
 * hour. enqueue registers a single named periodic request. WorkManager builds the worker through
 * the (Context, WorkerParameters) constructor and calls doWork. doWork looks up each provider's
 * widget ids and calls that provider's onUpdate directly, skipping providers that have no widgets.
 */
package com.fendelin.hebrewcalendar2.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

/**
 * Worker that refreshes every pinned widget.
 */
public class WidgetUpdateWorker extends Worker {

    public WidgetUpdateWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /** Keeps one hourly refresh for as long as a widget is placed; a widget's onEnabled calls it. */
    static void enqueue(Context context) {
        // KEEP leaves an already queued "widget_update" request untouched, so repeated calls don't
        // restart the hourly period or add a second schedule.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("widget_update", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(WidgetUpdateWorker.class, 1, TimeUnit.HOURS).build());
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        try {
            // Each provider sits in its own try block, so an exception while updating one still
            // lets the others run.
            int[] ids = appWidgetManager.getAppWidgetIds(
                    new ComponentName(context, TodaysDateBigProvider.class));
            if (ids != null && ids.length > 0) {
                new TodaysDateBigProvider().onUpdate(context, appWidgetManager, ids);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int[] ids = appWidgetManager.getAppWidgetIds(
                    new ComponentName(context, TodaysDateProvider.class));
            if (ids != null && ids.length > 0) {
                new TodaysDateProvider().onUpdate(context, appWidgetManager, ids);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int[] ids = appWidgetManager.getAppWidgetIds(
                    new ComponentName(context, TodaysDateSmallProvider.class));
            if (ids != null && ids.length > 0) {
                new TodaysDateSmallProvider().onUpdate(context, appWidgetManager, ids);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Failures are only printed, so every run reports success and WorkManager never retries a
        // run.
        return ListenableWorker.Result.success();
    }
}
