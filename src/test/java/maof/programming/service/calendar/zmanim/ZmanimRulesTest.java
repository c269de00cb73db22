/*
 * Plain JUnit tests, without Robolectric, of the calendar library: conversions, holidays, parsha
 * and tachanun indices, formatting and prayer forms. JewishCalendar gives the indices and
 * conversions, HebrewDateFormatter turns them into Hebrew or transliterated text, and TefilaRules
 * gives the prayer forms. Each case builds a JewishCalendar for a fixed Gregorian day through
 * day(). That helper sets the Israel or diaspora flag and enables modern holidays, so results
 * depend on both settings.
 */
package maof.programming.service.calendar.zmanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.calendar.zmanim.hebrewcalendar.TefilaRules;

public class ZmanimRulesTest {

    /**
     * The month argument is Calendar's zero-based constant, so OCTOBER is 9. The date falls at
     * midnight in the default time zone.
     */
    private static JewishCalendar day(int year, int month, int dayOfMonth, boolean inIsrael) {
        JewishCalendar jc = new JewishCalendar(new GregorianCalendar(year, month, dayOfMonth));
        jc.setInIsrael(inIsrael);
        // Turns on modern holidays, which the calendar leaves off unless this is set.
        jc.setUseModernHolidays(true);
        return jc;
    }

    /**
     * true gives Hebrew letters with geresh and gershayim, false gives transliterated English.
     */
    private static HebrewDateFormatter formatter(boolean hebrew) {
        HebrewDateFormatter hdf = new HebrewDateFormatter();
        hdf.setHebrewFormat(hebrew);
        return hdf;
    }

    @Test
    public void hebrewDateOfGregorianDateAndItsShortForms() {
        JewishCalendar jc = day(2024, Calendar.OCTOBER, 3, true);
        assertEquals(5785, jc.getJewishYear());
        assertEquals(JewishCalendar.TISHREI, jc.getJewishMonth());
        assertEquals(1, jc.getJewishDayOfMonth());
        // format gives day, month and year. formatNoDay drops the day, and formatNoYear drops the
        // year.
        assertEquals("א׳ תשרי תשפ״ה", formatter(true).format(jc));
        assertEquals("תשרי תשפ״ה", formatter(true).formatNoDay(jc));
        assertEquals("1 Tishrei", formatter(false).formatNoYear(jc));

        // forward moves both calendars one day: the Jewish day goes from 1 to 2 and the Gregorian
        // day from 3 to 4.
        jc.forward();
        assertEquals(2, jc.getJewishDayOfMonth());
        assertEquals(4, jc.getGregorianDayOfMonth());
    }

    @Test
    public void leapYearKeepsAdarIAndAdarIIApart() {
        JewishCalendar adarI = day(2024, Calendar.FEBRUARY, 23, true);
        JewishCalendar adarII = day(2024, Calendar.MARCH, 24, true);
        // In a leap year the constant ADAR stands for Adar I, and its 14th is Purim Katan rather
        // than Purim.
        assertEquals(JewishCalendar.ADAR, adarI.getJewishMonth());
        assertEquals(JewishCalendar.ADAR_II, adarII.getJewishMonth());
        assertEquals(JewishCalendar.PURIM_KATAN, adarI.getYomTovIndex());
        assertEquals(JewishCalendar.PURIM, adarII.getYomTovIndex());
        assertEquals("י״ד אדר א׳", formatter(true).formatNoYear(adarI));
        assertEquals("14 Adar II", formatter(false).formatNoYear(adarII));
    }

    @Test
    public void parshaIndexFollowsIsraelOrDiaspora() {
        // The 8th day of Pesach 5782 fell on Shabbat: Israel moved on, the diaspora read no parsha.
        assertEquals(28, day(2022, Calendar.APRIL, 23, true).getParshaIndex());
        // -1 means the Shabbat has no parsha in that location.
        assertEquals(-1, day(2022, Calendar.APRIL, 23, false).getParshaIndex());
        assertEquals(29, day(2022, Calendar.APRIL, 30, true).getParshaIndex());
        assertEquals(28, day(2022, Calendar.APRIL, 30, false).getParshaIndex());
        // Tazria-Metzora gives its first part; a weekday has none.
        assertEquals(26, day(2025, Calendar.MAY, 3, true).getParshaIndex());
        assertEquals(-1, day(2025, Calendar.MAY, 4, true).getParshaIndex());

        JewishCalendar shira = day(2025, Calendar.FEBRUARY, 8, true);
        assertEquals(15, shira.getParshaIndex());
        // getSpecialShabbos gives the name for a special Shabbat and an empty string otherwise.
        assertEquals("שבת שירה", shira.getSpecialShabbos());
        assertEquals("", day(2025, Calendar.FEBRUARY, 15, true).getSpecialShabbos());
        // Indices run from 0 for the first parsha to 53 for the last. The formatter names one in
        // the language it was set to.
        assertEquals("בשלח", formatter(true).getParshaByIndex(15));
        assertEquals("Bereshis", formatter(false).getParshaByIndex(0));
        assertEquals("Vezos Habracha", formatter(false).getParshaByIndex(53));
    }

    @Test
    public void holidayIndicesIncludeErevChanukahAndDiasporaSecondDays() {
        JewishCalendar erev = day(2024, Calendar.DECEMBER, 25, false);
        assertEquals(JewishCalendar.EREV_CHANUKAH, erev.getYomTovIndex());
        assertEquals("ערב חנוכה", formatter(true).getYomTovName(erev.getYomTovIndex()));
        assertEquals(JewishCalendar.CHANUKAH, day(2024, Calendar.DECEMBER, 26, false).getYomTovIndex());
        // -1 means the day has no holiday.
        assertEquals(-1, day(2025, Calendar.FEBRUARY, 18, false).getYomTovIndex());

        // 16 Nissan 5785: Yom Tov outside Israel, Chol Hamoed in Israel.
        JewishCalendar diaspora = day(2025, Calendar.APRIL, 14, false);
        JewishCalendar israel = day(2025, Calendar.APRIL, 14, true);
        assertEquals(JewishCalendar.PESACH, diaspora.getYomTovIndex());
        // Only the diaspora day counts as Yom Tov, so isYomTovMinHatorah splits on the Israel
        // flag.
        assertTrue(diaspora.isYomTovMinHatorah());
        assertEquals(JewishCalendar.CHOL_HAMOED_PESACH, israel.getYomTovIndex());
        assertFalse(israel.isYomTovMinHatorah());
    }

    @Test
    public void tachanunIndexAndItsTefilaForms() {
        TefilaRules rules = new TefilaRules();
        JewishCalendar ordinary = day(2025, Calendar.FEBRUARY, 18, true);
        JewishCalendar ereRoshChodesh = day(2025, Calendar.JANUARY, 29, true);
        JewishCalendar nissan = day(2025, Calendar.MARCH, 30, true);
        // The indices seen here are as follows. 0 means tachanun is said and gives empty text. 1
        // gives text naming Shacharit. 3 gives exactly "Mincha". 2 appears on Shabbat Rosh
        // Chodesh, while an ordinary Shabbat gives 0.
        assertEquals(0, ordinary.getTahanunIndex());
        assertEquals("", rules.daysOnWhichTachanunIsOmitted(ordinary));
        assertEquals(1, nissan.getTahanunIndex());
        assertTrue(rules.daysOnWhichTachanunIsOmitted(nissan).contains("Shacharit"));
        assertEquals(3, ereRoshChodesh.getTahanunIndex());
        assertEquals("Mincha", rules.daysOnWhichTachanunIsOmitted(ereRoshChodesh));
        // Shabbat Rosh Chodesh Adar against an ordinary Shabbat.
        assertEquals(2, day(2025, Calendar.MARCH, 1, true).getTahanunIndex());
        assertEquals(0, day(2025, Calendar.FEBRUARY, 22, true).getTahanunIndex());

        JewishCalendar winter = day(2025, Calendar.JANUARY, 15, true);
        JewishCalendar summer = day(2025, Calendar.JULY, 15, true);
        // Each method returns text when its form is recited and an empty string otherwise: Mashiv
        // Haruach in winter, Morid Hatal in summer.
        assertFalse(rules.getIsMashivHaruachRecited(winter).isEmpty());
        assertTrue(rules.getIsMoridHatalRecited(winter).isEmpty());
        assertTrue(rules.getIsMashivHaruachRecited(summer).isEmpty());
        assertFalse(rules.getIsMoridHatalRecited(summer).isEmpty());
    }

    @Test
    public void moladShowsOnTheFirstDayOfRoshChodeshOnly() {
        // With a two-day Rosh Chodesh, the molad shows on the 30th of the month before, not on the
        // 1st. After a 29-day month, Rosh Chodesh is the 1st alone, so the molad shows on that
        // day.
        assertTrue(day(2025, Calendar.FEBRUARY, 28, true).isRoshChodeshForMolad());   // 30 Shevat
        assertFalse(day(2025, Calendar.MARCH, 1, true).isRoshChodeshForMolad());      // 1 Adar
        assertTrue(day(2025, Calendar.JULY, 26, true).isRoshChodeshForMolad());       // 1 Av after 29-day Tammuz
    }
}
