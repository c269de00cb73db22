/*
 * Keeps the medium home-screen widget up to date. Enabling it enqueues WidgetUpdateWorker, and
 * each update renders WidgetData.build into the layout, applies it, then calls
 * WidgetAlarm.scheduleNextMidnight.
 */
package com.fendelin.hebrewcalendar2.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.fendelin.hebrewcalendar2.R;

/** Medium widget: weekday, Hebrew day and month, a subline and up to 2 rows; a tap opens the app. */
public class TodaysDateProvider extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        WidgetUpdateWorker.enqueue(context);
    }

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // One RemoteViews is filled and applied to all ids at once, so every instance shows the
        // same content.
        RemoteViews updateView = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        WidgetRender.medium(context, updateView, WidgetData.build(context));
        appWidgetManager.updateAppWidget(appWidgetIds, updateView);
        WidgetAlarm.scheduleNextMidnight(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
