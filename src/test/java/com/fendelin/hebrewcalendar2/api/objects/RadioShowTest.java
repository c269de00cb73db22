/*
 * Parses a small XML schedule and asks the resulting broadcast which show runs at given times. It
 * checks that Hebrew day letters map to Calendar weekdays and that start and end times are read as
 * HH:MM. It also checks that a show's end minute still counts as inside it, and that an entry with
 * an unreadable time is dropped.
 */
package com.fendelin.hebrewcalendar2.api.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.fendelin.hebrewcalendar2.api.parser.RadioBroadcastParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioShowTest {

    /**
     * Builds one schedule entry, and the broadcaster is fixed because no check reads it.
     */
    private static String entry(String title, String day, String start, String end) {
        return "<entry><title>" + title + "</title><day>" + day + "</day><start>" + start + "</start><end>" + end
                + "</end><broadcaster>Host</broadcaster></entry>";
    }

    @Test
    public void scheduleEntriesLandOnTheirWeekdayAndHours() throws Exception {
        // The third entry's start is not HH:MM, so the parser leaves it out.
        String xml = "<entries>" + entry("Morning", "א", "06:00", "09:30") + entry("Motzash", "ש", "21:05", "23:00")
                + entry("Noon", "ב", "noon", "13:00") + "</entries>";
        RadioBroadcast broadcast = RadioBroadcastParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        // This query falls on a Saturday at 22:00, inside 21:05–23:00; the show's day is 7, the
        // value of the letter ש, which matches Calendar's Saturday.
        RadioShow saturday = broadcast.getCurrentRadioShow(new GregorianCalendar(2024, Calendar.OCTOBER, 5, 22, 0));
        assertEquals("Motzash", saturday.name);
        assertEquals(7, saturday.day);
        // startMinute keeps only the minutes of 21:05.
        assertEquals(5, saturday.startMinute);
        // The next day is a Sunday (day 1, letter א), and 07:00 falls inside 06:00–09:30.
        assertEquals("Morning", broadcast.getCurrentRadioShow(new GregorianCalendar(2024, Calendar.OCTOBER, 6, 7, 0)).name);
        // A time that is not HH:MM drops its entry.
        assertNull(broadcast.getCurrentRadioShow(new GregorianCalendar(2024, Calendar.OCTOBER, 7, 12, 30)));
    }

    @Test
    public void aShowEndsAtItsEndMinute() throws Exception {
        String xml = "<entries>" + entry("Morning", "א", "06:00", "09:30") + entry("Late", "א", "09:45", "12:00") + "</entries>";
        RadioBroadcast broadcast = RadioBroadcastParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // 09:30 equals Morning's end minute and still returns it, 09:40 sits in the gap before
        // Late and gives null, and 09:50 is inside Late.
        assertEquals("Morning", broadcast.getCurrentRadioShow(new GregorianCalendar(2024, Calendar.OCTOBER, 6, 9, 30)).name);
        assertNull(broadcast.getCurrentRadioShow(new GregorianCalendar(2024, Calendar.OCTOBER, 6, 9, 40)));
        assertEquals("Late", broadcast.getCurrentRadioShow(new GregorianCalendar(2024, Calendar.OCTOBER, 6, 9, 50)).name);
    }

    @Test
    public void dayLettersAndHourTextTranslate() {
        String letters = "אבגדהו";
        for (int i = 0; i < letters.length(); i++) {
            // The six letters in order give 1 through 6.
            assertEquals(i + 1, RadioShow.translateDayToNum(letters.substring(i, i + 1)));
        }
        assertEquals(7, RadioShow.translateDayToNum("ש"));
        // A letter outside the table gives 0.
        assertEquals(0, RadioShow.translateDayToNum("x"));
        assertArrayEquals(new int[]{21, 5}, RadioShow.splitHour("21:05"));
        // Text without a colon gives null rather than a partial array.
        assertNull(RadioShow.splitHour("21"));
    }
}
