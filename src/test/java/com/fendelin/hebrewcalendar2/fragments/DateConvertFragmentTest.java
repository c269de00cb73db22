/*
 * Drives DateConvertFragment inside an empty activity in both directions across Adar II of the
 * leap year 5784. The Gregorian date picker updates the Hebrew date and parasha lines. The radio
 * buttons switch to Hebrew pickers, which update the Gregorian line. The second test checks that
 * the after-sunset switch keeps its one-day shift through a round trip between the two modes.
 * After each Gregorian change the test idles the main looper. After each Hebrew picker change it
 * calls the picker's listener directly, because NumberPicker.setValue does not notify it.
 */
package com.fendelin.hebrewcalendar2.fragments;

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

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.R;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import maof.programming.service.jewish.Shabbat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The converter tab both ways, across Adar II of the leap year 5784. The Application is the
 * plain one: HebrewCalendarApp starts services this test does not need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateConvertFragmentTest {

    @Test
    public void convertsGregorianToHebrewAndHebrewToGregorian() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DateConvertFragment tab = new DateConvertFragment();
        // commitNow attaches the fragment synchronously so its views can be looked up at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Lets the fragment's posted start-up work run before the pickers are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // 24 March 2024 is Purim, 14 Adar II 5784; the week's parasha is Tzav.
        ((DatePicker) activity.findViewById(R.id.date_picker)).updateDate(2024, 2, 24);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("14 Adar II 5784", ((TextView) activity.findViewById(R.id.hebrew_full_date)).getText().toString());
        assertEquals("Tzav", ((TextView) activity.findViewById(R.id.hebrew_parasha_only)).getText().toString());

        // From there to 15 Nissan (index 7 of the leap year's months): Pesach, 23 April 2024.
        ((RadioButton) activity.findViewById(R.id.button_hebrew_to_gregorian)).setChecked(true);
        NumberPicker month = activity.findViewById(R.id.hebrew_month);
        NumberPicker day = activity.findViewById(R.id.hebrew_day);
        month.setValue(7);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 6, 7);
        day.setValue(15);
        shadowOf(day).getOnValueChangeListener().onValueChange(day, 14, 15);
        // 15 Nissan 5784 converts to 23 April 2024, the first day of Pesach.
        assertEquals("23 April 2024", ((TextView) activity.findViewById(R.id.gregorian_month_year)).getText().toString());

        // 25 Nissan, 3 May 2024: the line under the result names that week's parasha.
        day.setValue(25);
        shadowOf(day).getOnValueChangeListener().onValueChange(day, 15, 25);
        TextView parasha = activity.findViewById(R.id.hebrew_parasha_only);
        assertTrue(parasha.isShown());
        // The expected parasha is taken from the same library for 3 May 2024, so the check follows
        // the library's spelling instead of a fixed name.
        String expected = Shabbat.parshasHashavua(new GregorianCalendar(2024, Calendar.MAY, 3));
        // Guards against an empty text passing by matching an empty library result.
        assertFalse(expected.isEmpty());
        assertEquals(expected, parasha.getText().toString());
    }

    @Test
    public void afterSunsetDateStaysPutThroughTheHebrewMode() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DateConvertFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DatePicker picker = activity.findViewById(R.id.date_picker);
        picker.updateDate(2024, 2, 24);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After sunset on 24 March 2024 the Hebrew day is already 15 Adar II.
        ((SwitchCompat) activity.findViewById(R.id.after_sunset_checkbox)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.button_hebrew_to_gregorian)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.button_gregorian_to_hebrew)).setChecked(true);
        // The switch was turned on, then the mode went to Hebrew and back to Gregorian; idling
        // lets all three changes settle before reading the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The Hebrew date still carries the after-sunset shift after both mode changes.
        assertEquals("15 Adar II 5784", ((TextView) activity.findViewById(R.id.hebrew_full_date)).getText().toString());
        // The Gregorian picker stays on 24 March: the shift moves only the Hebrew result, not the
        // chosen civil date.
        assertEquals(24, picker.getDayOfMonth());
    }
}
