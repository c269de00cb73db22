/*
 * Checks one date, Purim 5784 at noon, in both month calendars. In the first (V1) calendar,
 * CalendarView reports the Hebrew date of the selected day to a recording listener, and
 * EventsManager supplies the day's holiday and parasha. In the V2 calendar, MonthDaysBuilderV2's
 * Day cells carry the Hebrew day, holiday index and parasha. CalendarFragmentV2 reports the
 * selection to the same listener, and MonthGridV2's next arrow is checked in Jewish-month display.
 * Host collects the selected-day texts in the order they arrive.
 */
package com.fendelin.hebrewcalendar2.calendarv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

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

import maof.programming.service.cache.Preference;
import maof.programming.service.calendar.CalendarView;
import maof.programming.service.calendar.interfaces.CalendarListener;
import maof.programming.service.calendar.object.Day;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.tasks.EventsManager;
import maof.programming.service.tasks.object.Event;

/**
 * Purim 5784 (Sunday 24 March 2024, 14 Adar II of a leap year) and the Shabbat before it
 * (parashat Vayikra) in both month calendars. The Application is the plain one: HebrewCalendarApp
 * starts services these tests do not need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarVersionsTest {

    /**
     * Shared by all three tests. It is static, so no test may change it.
     */
    private static final Calendar PURIM = new GregorianCalendar(2024, Calendar.MARCH, 24, 12, 0);

    /** Records what the calendar tells its host (MainActivity) about the selected day. */
    static class Host implements CalendarListener {
        /**
         * Filled in call order. The V1 test reads the first entry; the V2 test reads the last,
         * which comes from its own selection.
         */
        final List<String> hebrewDates = new ArrayList<>();

        @Override
        public void onSelectedDayChanged(CalendarView view, Calendar day) {
            // Stores the view's own textual Jewish date at the time of the callback, not the
            // Calendar passed in, so the test checks what the host would display.
            hebrewDates.add(view.getJewishTextualDate());
        }

        @Override
        public void onCurrentDayChanged(CalendarView view, Calendar day) {
        }
    }

    /**
     * Keeps the order EventsManager returned and returns an empty list when no event has the type.
     */
    private static List<String> titles(List<Event> events, int type) {
        List<String> titles = new ArrayList<>();
        for (Event e : events) if (e.type == type) titles.add(e.title);
        return titles;
    }

    @Test
    public void v1GridAndListShowTheHebrewDateHolidayAndParasha() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarView grid = new CalendarView(activity);
        activity.setContentView(grid);
        // Lets the view's posted layout and setup work run before a day is selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host host = new Host();
        grid.setCalendarListener(host);
        // The assertion follows with no idling, so the listener must be called synchronously from
        // setSelectedDay.
        grid.setSelectedDay(PURIM);
        assertEquals("י״ד Adar II תשפ״ד", host.hebrewDates.get(0));

        // The day's list (TasksAdapter) shows what EventsManager gives for the selected day.
        EventsManager events = new EventsManager(activity, null);
        events.initialization();
        // Arguments are year, one-based month, day of week, day of month, day of year and week of
        // year. 24 March 2024 is day 31 + 29 + 24 = 84 of the leap year 2024, in week 13.
        List<Event> purim = events.getEventsListByDate(2024, 3, Calendar.SUNDAY, 24, 84, 13);
        assertTrue(titles(purim, Event.EVENT_TYPE_HOLIDAY).toString(), titles(purim, Event.EVENT_TYPE_HOLIDAY).contains("Purim"));
        // The day before: day 83 of the year, week 12.
        List<Event> shabbat = events.getEventsListByDate(2024, 3, Calendar.SATURDAY, 23, 83, 12);
        // get(0) throws if no parasha event was returned, so an empty list fails here as well.
        assertTrue(titles(shabbat, Event.EVENT_TYPE_PARASHA).toString(), titles(shabbat, Event.EVENT_TYPE_PARASHA).get(0).contains("Vayikra"));
    }

    @Test
    public void v2GridCellsAndHostHeaderShowTheHebrewDateHolidayAndParasha() {
        List<Day> month = MonthDaysBuilderV2.build(RuntimeEnvironment.getApplication(), PURIM, PURIM);
        Day purim = null, shabbat = null;
        // Scans every cell; a later cell with the same month and day would overwrite an earlier
        // one.
        for (Day d : month) {
            if (d.getMonth() == Calendar.MARCH && d.getDayOfMonth() == 24) purim = d;
            if (d.getMonth() == Calendar.MARCH && d.getDayOfMonth() == 23) shabbat = d;
        }
        assertEquals("יד", purim.getHebrewDay());
        assertEquals(JewishCalendar.PURIM, purim.getHolidayIndex());
        // The cell for the date passed to the builder is marked as the current day.
        assertTrue(purim.isCurrentDay());
        assertEquals("Vayikra", shabbat.getParasha());

        // Choosing a day in the V2 tab tells the host, which shows the date in the header.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarFragmentV2 tab = new CalendarFragmentV2();
        Host host = new Host();
        // The listener is set before the fragment is attached.
        tab.setCalendarListener(host);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Runs the fragment's posted setup so setSelectedDay acts on built views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tab.setSelectedDay(PURIM);
        assertNotNull(host.hebrewDates);
        // The last entry is read because attaching the fragment may already have reported a day.
        assertEquals("י״ד Adar II תשפ״ד", host.hebrewDates.get(host.hebrewDates.size() - 1));
    }

    @Test
    public void v2NextArrowInTheJewishViewMovesFromPurimToNissan() {
        Application app = RuntimeEnvironment.getApplication();
        Preference settings = new Preference(app);
        // The preference is set and committed before MonthGridV2 is constructed.
        settings.getEditor().putBoolean(app.getString(R.string.pref_jewish_calendar_display), true);
        settings.getEditor().commit();
        MonthGridV2 grid = new MonthGridV2(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        grid.setSelectedDay(PURIM);
        // One step forward from Purim must land in the next Hebrew month, not the next Gregorian
        // month.
        grid.moveMonth(true); // 1 April 2024 is still 22 Adar II
        // The selected Gregorian day is converted back to a Hebrew date; Nissan means the arrow
        // moved by Hebrew month, since 1 April 2024 would still be Adar II.
        JewishCalendar shown = new JewishCalendar();
        shown.setDate(grid.getSelectedDay());
        assertEquals(JewishCalendar.NISSAN, shown.getJewishMonth());
    }
}
