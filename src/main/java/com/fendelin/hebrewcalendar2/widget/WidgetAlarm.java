package com.fendelin.hebrewcalendar2.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/** Arms the alarm that redraws the widgets when the date changes. */
public final class WidgetAlarm {

    private WidgetAlarm() {
    }

    /**
     * Sets (or replaces) one alarm at the next local midnight that sends
     * {@link WidgetMidnightReceiver#ACTION_MIDNIGHT} to {@link WidgetMidnightReceiver}.
     */
    public static void scheduleNextMidnight(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(context, WidgetMidnightReceiver.class);
        intent.setAction(WidgetMidnightReceiver.ACTION_MIDNIGHT);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.setAndAllowWhileIdle(AlarmManager.RTC, midnight.getTimeInMillis(), pi);
    }
}
