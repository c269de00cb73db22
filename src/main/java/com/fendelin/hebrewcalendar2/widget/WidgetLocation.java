/*
 * Wraps LocationStore so that each save also broadcasts an update to every placed instance of the
 * three widget providers, and reads back the stored City that WidgetData uses for candle lighting
 * and Shema times. The store is written first and refreshWidgets runs after it, so the redrawn
 * widgets see the new location.
 */
package com.fendelin.hebrewcalendar2.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fendelin.hebrewcalendar2.location.LocationStore;

import maof.programming.service.jewish.object.City;

/** Stores and reads the location used by the widgets. */
public final class WidgetLocation {

    private WidgetLocation() {}

    /** Remembers an exact position under source code 18. */
    public static void save(Context ctx, double latitude, double longitude, String name) {
        // Unlike the other savers, this one always stores an empty region.
        LocationStore.saveResolved(ctx, latitude, longitude, name, "", 18);
        refreshWidgets(ctx);
    }

    /** Saves the home location and refreshes the widgets. */
    public static void saveHome(Context ctx, double latitude, double longitude,
                                String name, String region, int source) {
        LocationStore.saveHome(ctx, latitude, longitude, name, region, source);
        refreshWidgets(ctx);
    }

    /** Saves a resolved position and refreshes the widgets. */
    public static void saveResolved(Context ctx, double latitude, double longitude,
                                    String name, String region, int source) {
        LocationStore.saveResolved(ctx, latitude, longitude, name, region, source);
        refreshWidgets(ctx);
    }

    /**
     * WidgetData treats a null result as "no location" and skips its candle and Shema lines.
     */
    static City read(Context ctx) {
        return LocationStore.readCity(ctx);
    }

    /** Asks every placed widget to redraw with the saved location. */
    private static void refreshWidgets(Context ctx) {
        try {
            Class<?>[] providers = new Class<?>[] {
                    TodaysDateBigProvider.class,
                    TodaysDateProvider.class,
                    TodaysDateSmallProvider.class
            };
            AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
            for (Class<?> cls : providers) {
                int[] ids = manager.getAppWidgetIds(new ComponentName(ctx, cls));
                // A provider with no placed widgets gets no broadcast.
                if (ids == null || ids.length == 0) continue;
                Intent update = new Intent(ctx, cls);
                update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // AppWidgetProvider calls onUpdate only when this ids extra is present.
                update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                ctx.sendBroadcast(update);
            }
        } catch (Throwable ignored) {}
    }
}
