/*
 * Draws the big home-screen widget and picks the normal or the tall layout for each widget from
 * its minimum height. onUpdate builds one WidgetData, renders every id with it, then arms the
 * midnight alarm so the date is redrawn. A resize arrives through onAppWidgetOptionsChanged and is
 * rendered again, because the layout depends on size.
 */
package com.fendelin.hebrewcalendar2.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.fendelin.hebrewcalendar2.R;

/**
 * Big widget: countdown line, date and up to 4 rows; a widget resized to at least
 * {@link #TALL_MIN_HEIGHT_DP} high gets the tall layout with up to 6 rows.
 */
public class TodaysDateBigProvider extends AppWidgetProvider {

    /** Minimum height (dp) from which the 6-row tall layout is used. */
    static final int TALL_MIN_HEIGHT_DP = 320;

    @Override
    public void onEnabled(Context context) {
        WidgetUpdateWorker.enqueue(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetData data = WidgetData.build(context);
        for (int id : appWidgetIds) {
            render(context, appWidgetManager, id, data);
        }
        WidgetAlarm.scheduleNextMidnight(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        render(context, appWidgetManager, appWidgetId, WidgetData.build(context));
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    private static void render(Context context, AppWidgetManager manager, int id, WidgetData data) {
        Bundle options = manager.getAppWidgetOptions(id);
        // Missing options count as height 0 and so give the normal layout.
        int minHeight = options == null ? 0 : options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        RemoteViews views;
        // At exactly 320 dp the tall layout is used; at 319 dp the normal one.
        if (minHeight >= TALL_MIN_HEIGHT_DP) {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_big_tall);
            WidgetRender.bigTall(context, views, data);
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_big);
            WidgetRender.big(context, views, data);
        }
        // Each id gets its own RemoteViews because two widgets may be sized differently.
        manager.updateAppWidget(id, views);
    }
}
