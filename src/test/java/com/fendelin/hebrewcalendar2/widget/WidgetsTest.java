package com.fendelin.hebrewcalendar2.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void english() {
        AppUtil.isHebrew = false;
    }

    @Test
    public void placedMediumWidgetShowsTodaysHebrewDate() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int id = shadowOf(manager).createWidget(TodaysDateProvider.class, R.layout.widget_layout);

        View view = shadowOf(manager).getViewFor(id);
        JewishDate today = new JewishDate(Calendar.getInstance());
        HebrewDateFormatter hf = new HebrewDateFormatter();
        hf.setHebrewFormat(false);
        assertEquals(today.getJewishDayOfMonth() + " " + hf.formatMonth(today),
                ((TextView) view.findViewById(R.id.w_day)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.w_subline)).getText().toString()
                .endsWith(String.valueOf(today.getJewishYear())));
    }

    @Test
    public void placedSmallWidgetShowsTodaysHebrewDate() {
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
        assertEquals(monthYear(today) + " \u00b7 " + new java.text.SimpleDateFormat("MMM d", java.util.Locale.ENGLISH).format(new java.util.Date()),
                text(view, R.id.w_monthyear));
    }

    private View placed(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        return shadowOf(manager).getViewFor(shadowOf(manager).createWidget(provider, layout));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String monthYear(JewishDate day) {
        HebrewDateFormatter hf = new HebrewDateFormatter();
        hf.setHebrewFormat(false);
        return hf.formatMonth(day) + " " + day.getJewishYear();
    }

    @Test
    public void midnightTickArmsTheNextMidnight() {
        new WidgetMidnightReceiver().onReceive(context, new Intent(WidgetMidnightReceiver.ACTION_MIDNIGHT));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis(), alarm.getTriggerAtMs());
        assertEquals(WidgetMidnightReceiver.ACTION_MIDNIGHT,
                shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
