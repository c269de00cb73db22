/*
 * Checks the reminder date engine directly. OccurrenceResolver, built over KosherJavaHebrewPort,
 * turns a reminder's Hebrew or Gregorian anchor into its next date and fire time, and clamps days
 * that a target month lacks. SchedulePlanner builds its alarms on the same resolver, and
 * ReminderValidator rejects bad input. Each test builds a fixed reminder through the reminder
 * helper and compares against dates or millis worked out in UTC, so results do not depend on the
 * machine's zone.
 */
package com.fendelin.hebrewcalendar2.reminders.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fendelin.hebrewcalendar2.reminders.model.AnchorDate;
import com.fendelin.hebrewcalendar2.reminders.model.GregDate;
import com.fendelin.hebrewcalendar2.reminders.model.HebDate;
import com.fendelin.hebrewcalendar2.reminders.model.Reminder;
import com.fendelin.hebrewcalendar2.reminders.model.RepeatPolicy;
import com.fendelin.hebrewcalendar2.reminders.schedule.PlannedAlarm;
import com.fendelin.hebrewcalendar2.reminders.schedule.SchedulePlanner;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/** The v2 occurrence engine: Hebrew and Gregorian anchors, repeats, month-length edges, eve-of. */
public class OccurrenceResolverTest {

    /**
     * JUnit makes a new test instance for each method, so this resolver carries nothing from one
     * test to the next.
     */
    private final OccurrenceResolver resolver = new OccurrenceResolver(new KosherJavaHebrewPort());

    /**
     * Fills the fixed fields so a test varies only the anchor, the repeat, the minute of day and
     * eve-of. Minutes count from midnight: 540 is 9:00 and 510 is 8:30, as the eve-of test
     * confirms.
     */
    private static Reminder reminder(AnchorDate anchor, RepeatPolicy repeat, int minutes, boolean eve) {
        return new Reminder("id", "Yahrzeit", anchor, repeat, minutes, eve, true, null, null, 0L, 0L, 1);
    }

    @Test
    public void yearlyHebrewAdarOfPlainYearFallsInAdarIIOfLeapYear() {
        // The anchor is month 12 of a common year, so when a later year is a leap year the
        // resolver must move the day into Adar II rather than keep month 12.
        Reminder r = reminder(new AnchorDate.Hebrew(new HebDate(5785, 12, 14)), RepeatPolicy.YEARLY, 540, false);
        // 5787 is a leap year: 14 Adar II 5787 is 23 March 2027.
        assertEquals(new GregDate(2027, 3, 23), resolver.nextOccurrenceDate(r, new GregDate(2027, 3, 1)));
    }

    @Test
    public void dayThirtyClampsInShortMonthsAndFeb29InPlainYears() {
        // Cheshvan has 30 days in 5785 and 29 in 5786.
        assertEquals(new HebDate(5786, 8, 29), resolver.resolveHebrewInYear(new HebDate(5785, 8, 30), 5786));
        // Gregorian anchors clamp the same way: 29 February asked for in 2025, which has no leap
        // day, gives the 28th.
        assertEquals(new GregDate(2025, 2, 28), resolver.resolveGregorianInYear(new GregDate(2024, 2, 29), 2025));
    }

    @Test
    public void oneTimePastDateExpires() {
        Reminder r = reminder(new AnchorDate.Gregorian(new GregDate(2020, 1, 1)), RepeatPolicy.NONE, 540, false);
        // A non-repeating anchor that lies before the from-date has no next occurrence, and the
        // resolver gives null rather than the past date.
        assertNull(resolver.nextOccurrenceDate(r, new GregDate(2026, 12, 16)));
    }

    @Test
    public void eveOfFiresTheDayBeforeAtTheChosenMinute() {
        // With eve-of on a 1 January anchor and minute 510, the alarm should fire at 8:30 on the
        // day before, crossing the year boundary into 31 December 2026.
        Reminder r = reminder(new AnchorDate.Gregorian(new GregDate(2027, 1, 1)), RepeatPolicy.YEARLY, 510, true);
        TimeZone utc = TimeZone.getTimeZone("UTC");
        GregorianCalendar expected = new GregorianCalendar(utc);
        // clear zeroes the seconds and milliseconds, which set leaves as they were, so the
        // expected millis are exact.
        expected.clear();
        expected.set(2026, Calendar.DECEMBER, 31, 8, 30);
        assertEquals(expected.getTimeInMillis(), resolver.fireTimeMillis(r, new GregDate(2027, 1, 1), utc));
    }

    @Test
    public void yearlyHebrewReminderThatFiredTodayIsPlannedOnNextHebrewYearsDay() {
        // 1 Tishrei 5786 is 23 September 2025; 1 Tishrei 5787 is 12 September 2026, earlier in the year.
        Reminder r = reminder(new AnchorDate.Hebrew(new HebDate(5786, 7, 1)), RepeatPolicy.YEARLY, 540, false);
        TimeZone utc = TimeZone.getTimeZone("UTC");
        GregorianCalendar noon = new GregorianCalendar(utc);
        noon.clear();
        noon.set(2025, Calendar.SEPTEMBER, 23, 12, 0);
        // Planning at noon on the anchor's own day, after its 9:00 fire time has passed, the
        // planner must skip this year's date and return one alarm for next year's Hebrew date,
        // even though that Gregorian date falls earlier in the year.
        List<PlannedAlarm> plan = new SchedulePlanner(resolver).plan(List.of(r), new GregDate(2025, 9, 23), utc, noon.getTimeInMillis());
        assertEquals(List.of(new PlannedAlarm("id", resolver.fireTimeMillis(r, new GregDate(2026, 9, 12), utc))), plan);
    }

    @Test
    public void validatorRejectsEmptyLongAndOutOfRangeInput() {
        // Each case breaks one field and keeps the rest valid: a title of spaces counts as empty,
        // 121 characters is over the limit, and Hebrew month 14 is out of range.
        assertEquals(new ReminderValidator.Result.Invalid(ReminderValidator.Reason.EMPTY_TITLE),
                ReminderValidator.INSTANCE.validate(new Reminder("i", "   ",
                        new AnchorDate.Gregorian(new GregDate(2027, 1, 1)), RepeatPolicy.NONE, 540, false, true, null, null, 0L, 0L, 1)));
        assertEquals(new ReminderValidator.Result.Invalid(ReminderValidator.Reason.TITLE_TOO_LONG),
                ReminderValidator.INSTANCE.validate(new Reminder("i", "x".repeat(121),
                        new AnchorDate.Gregorian(new GregDate(2027, 1, 1)), RepeatPolicy.NONE, 540, false, true, null, null, 0L, 0L, 1)));
        assertEquals(new ReminderValidator.Result.Invalid(ReminderValidator.Reason.BAD_DATE),
                ReminderValidator.INSTANCE.validate(reminder(new AnchorDate.Hebrew(new HebDate(5786, 14, 1)), RepeatPolicy.NONE, 540, false)));
    }
}
