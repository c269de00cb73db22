package com.fendelin.hebrewcalendar2.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives {@link #ACTION_MIDNIGHT}, refreshes all widgets, and schedules the
 * next midnight tick via {@link WidgetAlarm}.
 */
public class WidgetMidnightReceiver extends BroadcastReceiver {

    /** Action for the midnight tick. */
    public static final String ACTION_MIDNIGHT = "com.fendelin.hebrewcalendar2.WIDGET_MIDNIGHT";

    /**
     * Each tick arms only its successor. If this method stopped before the re-arm call, no later
     * midnight refresh would follow until something else scheduled one.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The refresh is wrapped so that a failure there can never prevent
        // re-arming the next tick.
        try {
            WidgetRefresh.updateAll(context);
        } catch (Throwable ignored) {
            // Fail soft: no widget update is better than a receiver crash.
        }
        // Re-arm for the next midnight.
        WidgetAlarm.scheduleNextMidnight(context);
    }
}
