/*
 * Checks three calendar rules through the code the tabs themselves call. The eighth day of Pesach
 * is read from EventsManager with HebrewCalendarApp's private static inIsrael flag set each way.
 * Purim against Purim Katan in a leap and a common year is read from MonthDaysBuilderV2 cells. The
 * converter fragment's Hebrew pickers are checked for Tishrei of a leap year and Adar of a common
 * one. The flag lives for the whole JVM, so it is written by reflection and put back to abroad
 * after every test.
 */
package com.fendelin.hebrewcalendar2.calendarv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.fragments.DateConvertFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import maof.programming.service.calendar.object.Day;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.tasks.EventsManager;
import maof.programming.service.tasks.object.Event;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The calendar rules the tabs rest on: leap and common years (Adar I/II against Adar), and the
 * second festival days kept only abroad. The Application is the plain one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarBranchesTest {

    /**
     * The field is static, so null is passed as the target object; the value stays in force for
     * later tests until something writes it again.
     */
    private static void setInIsrael(boolean inIsrael) throws Exception {
        Field f = HebrewCalendarApp.class.getDeclaredField("inIsrael");
        f.setAccessible(true);
        f.setBoolean(null, inIsrael);
    }

    @After
    public void abroad() throws Exception {
        // Runs after every test, including failed ones, so a test that switched to Israel cannot
        // change the events the next test sees.
        setInIsrael(false);
    }

    /**
     * A new EventsManager is built and initialised on each call, after the test has set the flag,
     * rather than reusing one made under the other setting.
     */
    private static List<String> titles(Calendar d) {
        EventsManager events = new EventsManager(RuntimeEnvironment.getApplication(), null);
        events.initialization();
        List<String> titles = new ArrayList<>();
        // Calendar.MONTH is zero-based, so one is added: 30 April gives 3 + 1 = 4. All six fields
        // come from the same Calendar so they describe one day.
        for (Event e : events.getEventsListByDate(d.get(Calendar.YEAR), d.get(Calendar.MONTH) + 1, d.get(Calendar.DAY_OF_WEEK),
                d.get(Calendar.DAY_OF_MONTH), d.get(Calendar.DAY_OF_YEAR), d.get(Calendar.WEEK_OF_YEAR))) {
            titles.add(e.title);
        }
        return titles;
    }

    @Test
    public void theEighthDayOfPesachIsAFestivalOnlyAbroad() throws Exception {
        // Noon keeps the time far from either end of the civil day.
        Calendar eighth = new GregorianCalendar(2024, Calendar.APRIL, 30, 12, 0); // 22 Nissan 5784
        String yomTov = RuntimeEnvironment.getApplication().getString(R.string.yom_tov);
        setInIsrael(false);
        List<String> abroad = titles(eighth);
        // Abroad, both the festival title from the resources and the literal "Pesach" must be
        // listed; the list is the assertion message so a failure shows what was found.
        assertTrue(abroad.toString(), abroad.contains(yomTov) && abroad.contains("Pesach"));
        setInIsrael(true);
        List<String> israel = titles(eighth);
        // In Israel neither title may appear. The next line also requires "Isru Chag", so the day
        // must be relabelled and not just dropped.
        assertFalse(israel.toString(), israel.contains(yomTov) || israel.contains("Pesach"));
        assertTrue(israel.toString(), israel.contains("Isru Chag"));
    }

    @Test
    public void purimFallsInAdarIIOfALeapYearAndInAdarOfACommonYear() {
        // 5784 is leap: 14 Adar I (23 Feb 2024) is Purim Katan; 5785 is common: 14 Adar is 14 March 2025.
        Calendar katan = new GregorianCalendar(2024, Calendar.FEBRUARY, 23, 12, 0);
        Calendar purim = new GregorianCalendar(2025, Calendar.MARCH, 14, 12, 0);
        // Both cells come from the V2 grid builder, so this checks the holiday index the grid
        // itself stores and not a separate calculation.
        assertEquals(JewishCalendar.PURIM_KATAN, cell(katan).getHolidayIndex());
        assertEquals(JewishCalendar.PURIM, cell(purim).getHolidayIndex());
    }

    /**
     * The same Calendar is passed as both of the builder's date arguments. Cells are matched on
     * month and day of month only, not year, and the first match is returned. An AssertionError
     * means the month grid held no cell for that day.
     */
    private static Day cell(Calendar c) {
        for (Day d : MonthDaysBuilderV2.build(RuntimeEnvironment.getApplication(), c, c)) {
            if (d.getMonth() == c.get(Calendar.MONTH) && d.getDayOfMonth() == c.get(Calendar.DAY_OF_MONTH)) return d;
        }
        throw new AssertionError("no cell");
    }

    @Test
    public void converterKeepsTishreiOfALeapYearAndAdarOfACommonYear() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DateConvertFragment()).commitNow();
        // Advances the main looper so work the fragment posted during creation runs before the
        // picker is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((DatePicker) activity.findViewById(R.id.date_picker)).updateDate(2023, Calendar.OCTOBER, 3);
        // Lets the date change reach the Hebrew text before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("18 Tishrei 5784", ((TextView) activity.findViewById(R.id.hebrew_full_date)).getText().toString());

        // The Hebrew pickers take over the date: Tishrei is the first month of the leap year too.
        ((RadioButton) activity.findViewById(R.id.button_hebrew_to_gregorian)).setChecked(true);
        NumberPicker year = activity.findViewById(R.id.hebrew_year);
        NumberPicker month = activity.findViewById(R.id.hebrew_month);
        NumberPicker day = activity.findViewById(R.id.hebrew_day);
        // Switching mode loads the Hebrew pickers from the current date. Index 0 is Tishrei in a
        // leap year as well, because the extra Adar comes later in the list.
        assertEquals(0, month.getValue());
        // The Gregorian result line must still show the same day after the mode switch.
        assertEquals("3 October 2023", ((TextView) activity.findViewById(R.id.gregorian_month_year)).getText().toString());

        // 14 Adar of the common year 5785 (index 5; there is no Adar II).
        year.setValue(5785);
        // NumberPicker.setValue does not notify its listener, so the change listener is called by
        // hand with the old and new values, as a user scroll would.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 5784, 5785);
        // In the common year 5785 the months run Tishrei (0) to Adar (5), with no Adar II, so
        // index 5 is Adar.
        month.setValue(5);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 0, 5);
        day.setValue(14);
        shadowOf(day).getOnValueChangeListener().onValueChange(day, 18, 14);
        // 14 Adar 5785 converts to 14 March 2025, the Purim date named in the previous test.
        assertEquals("14 March 2025", ((TextView) activity.findViewById(R.id.gregorian_month_year)).getText().toString());
    }
}
