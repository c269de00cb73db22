package com.fendelin.hebrewcalendar2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendelin.hebrewcalendar2.activities.MainActivity;
import com.fendelin.hebrewcalendar2.fragments.CalendarFragment;

import java.util.Calendar;

/**
 * MainActivity registers this for ACTION_TIME_TICK (every minute). When the date has changed since
 * the last tick, the calendar moves to the new today, which also updates the header date.
 */
public class DateReceiver extends BroadcastReceiver {

    private int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

    @Override
    public void onReceive(Context context, Intent intent) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (today == day) return;
        day = today;
        MainActivity main = MainActivity.sMainActivity;
        CalendarFragment calendar = main == null ? null : main.getCalendarFragment();
        if (calendar != null) calendar.selectCurrentDay();
    }
}
