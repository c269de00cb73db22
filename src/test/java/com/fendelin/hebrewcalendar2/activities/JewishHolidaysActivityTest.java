/*
 * Tests the holidays list screen and the HolidayDataManager data behind it, with the plain
 * Application. The first test drives the screen: it waits for rows, clicks the first row's
 * calendar button, and checks the returned selected_date against the manager's entry with the same
 * name and Hebrew date. The other tests call getAllEventsForYear for 5784 directly. They check
 * that the year stops before the next Rosh Hashana and that the in-Israel preference moves Isru
 * Chag. dayOf truncates instants to the local day, so entries compare by date whatever time of day
 * they carry.
 */
package com.fendelin.hebrewcalendar2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Jump to a holiday: the list of the year's holidays and the date it hands back to the
 * calendar. The Application is the plain one (HebrewCalendarApp is not needed here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JewishHolidaysActivityTest {

    @Test
    public void choosingAHolidayReturnsItsDateAsSelectedDate() throws Exception {
        JewishHolidaysActivity activity = Robolectric.buildActivity(JewishHolidaysActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.holidaysRecyclerView);
        // Polls up to 100 times, about 5 s real and 10 s of looper time, until the adapter has
        // items and rows are laid out.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View row = list.getChildAt(0);
        String title = ((TextView) row.findViewById(R.id.titleText)).getText().toString();
        String hebDate = ((TextView) row.findViewById(R.id.hebrewDateText)).getText().toString();
        // The row's button sets RESULT_OK with selected_date and finishes the screen.
        row.findViewById(R.id.calendarButton).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
        // A missing extra reads as 0, which is 1970-01-01 and cannot match a holiday's day.
        long chosen = shadow.getResultIntent().getLongExtra("selected_date", 0);
        Holiday expected = null;
        // The expected entry is the one that matches both name and Hebrew date among the major
        // holidays of the year a new JewishCalendar reports. The first row must be one of them.
        for (Holiday h : HolidayDataManager.INSTANCE.getMajorHolidaysForYear(activity,
                new maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar().getJewishYear())) {
            if (h.getName().equals(title) && h.getHebDate().equals(hebDate)) expected = h;
        }
        // The list's dates carry the time of day they were computed at; the day is what counts.
        assertEquals(dayOf(expected.getGregorianDate().getTime()), dayOf(chosen));
    }

    /**
     * Returns local midnight of the given instant in the default zone. For example, 2024-03-23
     * 15:40 gives the millis of 2024-03-23 00:00.
     */
    private static long dayOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
    }

    @Test
    public void theListEndsWithTheHebrewYear() {
        // Rosh Hashana 5785 fell on 2024-10-03, so every 5784 entry must fall on an earlier day.
        long roshHashana5785 = new GregorianCalendar(2024, Calendar.OCTOBER, 3).getTimeInMillis();
        for (Holiday h : HolidayDataManager.INSTANCE.getAllEventsForYear(RuntimeEnvironment.getApplication(), 5784)) {
            assertTrue(h.getName(), dayOf(h.getGregorianDate().getTime()) < roshHashana5785);
        }
    }

    /**
     * Days of every 5784 entry named exactly "Isru Chag", as local-midnight millis, in list order.
     */
    private static List<Long> isruChagDays(Context ctx) {
        List<Long> days = new ArrayList<>();
        for (Holiday h : HolidayDataManager.INSTANCE.getAllEventsForYear(ctx, 5784)) {
            if (h.getName().equals("Isru Chag")) {
                days.add(dayOf(h.getGregorianDate().getTime()));
            }
        }
        return days;
    }

    @Test
    public void theListFollowsTheIsraelSettingTheSettingsScreenWrites() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Pesach 5784 began on 2024-04-23. Isru Chag follows the last festival day: April 30 in
        // Israel and May 1 abroad.
        long israel = new GregorianCalendar(2024, Calendar.APRIL, 30).getTimeInMillis();
        long diaspora = new GregorianCalendar(2024, Calendar.MAY, 1).getTimeInMillis();
        // With the preference not yet written, the list follows the Israel schedule.
        assertTrue(isruChagDays(ctx).contains(israel));

        // Writes false under the same key the settings screen uses, and the next list is expected
        // to follow it.
        new maof.programming.service.cache.Preference(ctx).getEditor()
                .putBoolean(ctx.getString(R.string.pref_in_israel_key), false).commit();
        List<Long> abroad = isruChagDays(ctx);
        assertTrue(abroad.contains(diaspora));
        assertTrue(!abroad.contains(israel));
    }
}
