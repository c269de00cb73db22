/*
 * Redraws all placed widgets of the three date providers at once; the midnight receiver calls
 * updateAll. updateAll fetches the widget manager and hands each provider class to update, which
 * looks up that provider's widget ids and runs its onUpdate. Each provider is handled in
 * isolation, so one failing doesn't stop the rest.
 */
package com.fendelin.hebrewcalendar2.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

/** Triggers an immediate redraw of every pinned widget. */
final class WidgetRefresh {

    private WidgetRefresh() {
    }

    static void updateAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        update(context, manager, TodaysDateBigProvider.class);
        update(context, manager, TodaysDateProvider.class);
        update(context, manager, TodaysDateSmallProvider.class);
    }

    private static void update(Context context, AppWidgetManager manager,
                               Class<? extends AppWidgetProvider> provider) {
        try {
            ComponentName name = new ComponentName(context, provider);
            int[] ids = manager.getAppWidgetIds(name);
            if (ids != null && ids.length > 0) {
                // A fresh provider instance is created by reflection, which needs a no-argument
                // constructor; if it is missing, the catch below swallows the error.
                provider.newInstance().onUpdate(context, manager, ids);
            }
        } catch (Throwable ignored) {
            // Fail soft: a failing provider must not stop the others.
        }
    }
}
