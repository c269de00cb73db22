/*
 * Robolectric tests that save a home location, host a ZmaneyHayomFragment in a minimal
 * BaseActivity subclass, point it at one fixed day and check the computed times against expected
 * clock readings. showFor sets the JVM default zone to the home's zone before anything reads it,
 * saves the home, builds the activity, attaches the fragment, and only then sets the day and
 * refreshes. The tests then read the fragment's zmaneyHayom map, its candleLights array and its
 * views. Because the default zone is process-wide, restoreZone puts the device zone back after
 * each test.
 */
package com.fendelin.hebrewcalendar2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;


import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.base.BaseActivity;
import com.fendelin.hebrewcalendar2.location.LocationStore;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The zmanim tab for a saved home, in Israel and abroad, on Friday 21 June 2024 (published
 * times: Jerusalem sunrise 05:33, sunset 19:47, candles 40 minutes before; New York sunrise 05:25,
 * sunset 20:31, candles 18 minutes before). The Application is the plain one: the app's own
 * HebrewCalendarApp starts services these tests do not need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZmaneyHayomFragmentTest {

    /** A host like MainActivity: the fragment reads the picker fields of BaseActivity. */
    public static class Host extends BaseActivity {
        /**
         * The body is empty, so location callbacks do nothing in this host and the fragment works
         * only from the saved home.
         */
        @Override
        public void onLocationChanged(Location location) {
        }
    }

    /**
     * This is captured when the test instance is built, before showFor changes the default, so
     * restoreZone can undo it.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // The TimeZone default is JVM-wide, so without this a later test would compute and format
        // times in the last home's zone.
        TimeZone.setDefault(deviceZone);
    }

    /**
     * Order matters here. The default zone is set first so that the Calendar below and the
     * fragment's formatting use the home's zone, and the day is set only after the fragment is
     * attached and its posted work has run, then refreshDate recomputes for that day.
     */
    private ZmaneyHayomFragment showFor(String zone, double lat, double lng, String city) {
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        Calendar day = new GregorianCalendar(2024, Calendar.JUNE, 21, 10, 0); // in the home's zone
        LocationStore.saveHome(RuntimeEnvironment.getApplication(), lat, lng, zone, city, 18);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ZmaneyHayomFragment fragment = new ZmaneyHayomFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // This runs what the fragment posted on attach, including tasks delayed up to one second,
        // before the test sets its own day.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.setCurrentDay(day);
        fragment.refreshDate();
        // The main looper is drained so that anything refreshDate posted has run before assertions
        // read the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Only hour and minute in the default zone are compared, within 2 minutes. For example,
     * expecting 05:33 (333 minutes), a computed 05:34:59 gives 334, a difference of 1, which
     * passes, while 05:36 gives 336, a difference of 3, which fails.
     */
    private static void assertAt(String what, int hour, int minute, Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int minutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        assertTrue(what + " was " + c.getTime(), Math.abs(minutes - (hour * 60 + minute)) <= 2);
    }

    @Test
    public void jerusalemHomeGivesTheDaysTimesAndCandlesFortyMinutesBeforeSunset() {
        ZmaneyHayomFragment f = showFor("Asia/Jerusalem", 31.77749, 35.2358, "Jerusalem");
        assertAt("sunrise", 5, 33, f.zmaneyHayom.get(f.getString(R.string.netz_hachama)));
        assertAt("sunset", 19, 47, f.zmaneyHayom.get(f.getString(R.string.sunset)));
        // The expected sunset of 19:47 minus 40 minutes gives 19:07.
        assertAt("candle lighting", 19, 7, f.candleLights[0].getTime());
        assertEquals(14, f.zmaneyHayom.size());
        assertEquals("Jerusalem", f.locationText.getText().toString());
    }

    @Test
    public void newYorkHomeGivesLocalTimesAndCandlesEighteenMinutesBeforeSunset() {
        ZmaneyHayomFragment f = showFor("America/New_York", 40.7128, -74.006, "New York");
        assertAt("sunrise", 5, 25, f.zmaneyHayom.get(f.getString(R.string.netz_hachama)));
        assertAt("sunset", 20, 31, f.zmaneyHayom.get(f.getString(R.string.sunset)));
        // The expected sunset of 20:31 minus 18 minutes gives 20:13.
        assertAt("candle lighting", 20, 13, f.candleLights[0].getTime());
        // Shabbat ends on Saturday night, after Friday's sunset.
        assertTrue(f.candleLights[1].get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY);
    }

    @Test
    public void eachHomesTimesAreShownInThatHomesZone() {
        // Whatever zone the app started in, each place's times read in its own zone.
        ZmaneyHayomFragment newYork = showFor("America/New_York", 40.7128, -74.006, "New York");
        // This is built second, so the default zone is Jerusalem's when both views are read, and
        // the New York text must still be the one formatted during its own showFor, while the
        // default was New York's.
        ZmaneyHayomFragment jerusalem = showFor("Asia/Jerusalem", 31.77749, 35.2358, "Jerusalem");
        TextView nySunrise = newYork.requireView().findViewById(R.id.sunrise_time);
        TextView jerusalemSunrise = jerusalem.requireView().findViewById(R.id.sunrise_time);
        assertEquals(newYork.getString(R.string.netz_hachama) + ": 05:25", nySunrise.getText().toString());
        // This compares exact text, not the ±2 tolerance, so the displayed Jerusalem sunrise must
        // read 05:34.
        assertEquals(jerusalem.getString(R.string.netz_hachama) + ": 05:34", jerusalemSunrise.getText().toString());
    }

    @Test
    public void theDayPickerStaysOpenOnItsDayWhenTheScreenRotates() {
        ZmaneyHayomFragment f = showFor("Asia/Jerusalem", 31.77749, 35.2358, "Jerusalem");
        // The header's calendar button opens the day picker, and recreate then stands in for a
        // rotation.
        f.getHeaderMenu().findViewById(R.id.imgv_calendar_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        f.requireActivity().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must be the one restored after recreation, still open and still on day
        // 21.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(21, dialog.getDatePicker().getDayOfMonth());
    }
}
