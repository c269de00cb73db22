/*
 * Draws the small widget. Its layout does not depend on size, so one RemoteViews is built from a
 * single WidgetData and pushed to every id at once. The midnight alarm is armed again on each
 * update so the date turns over.
 */
package com.fendelin.hebrewcalendar2.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.fendelin.hebrewcalendar2.R;

/** Small widget: Hebrew day, month and year and a short candle line; a tap opens the app. */
public class TodaysDateSmallProvider extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        WidgetUpdateWorker.enqueue(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small);
        WidgetRender.small(context, views, WidgetData.build(context));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
        WidgetAlarm.scheduleNextMidnight(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
