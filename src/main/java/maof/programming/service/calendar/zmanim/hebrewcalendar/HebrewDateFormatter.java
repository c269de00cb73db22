package maof.programming.service.calendar.zmanim.hebrewcalendar;

import java.lang.reflect.Field;

import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar.Parsha;

/**
 * KosherJava's {@link com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter} for the app's
 * {@link JewishCalendar}, plus the app's short date forms and names by index. Hebrew or
 * transliterated text follows {@link #setHebrewFormat(boolean)}, as in KosherJava.
 */
public class HebrewDateFormatter extends com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter {

    public HebrewDateFormatter() {
        // KosherJava 2.5.0 builds the day-of-week format only in setLongWeekFormat; formatDayOfWeek
        // in transliterated mode needs it (its default is the long form).
        setLongWeekFormat(isLongWeekFormat());
    }

    public String formatParsha(JewishCalendar jewishCalendar) {
        return formatParsha(jewishCalendar.toKosherJava());
    }

    public String formatOmer(JewishCalendar jewishCalendar) {
        return formatOmer(jewishCalendar.toKosherJava());
    }

    public String formatRoshChodesh(JewishCalendar jewishCalendar) {
        return formatRoshChodesh(jewishCalendar.toKosherJava());
    }

    /** The name of the day's yom tov (with the night of Chanukah), "" when none. */
    public String formatYomTov(JewishCalendar jewishCalendar) {
        int index = jewishCalendar.getYomTovIndex();
        return index == JewishCalendar.EREV_CHANUKAH ? getYomTovName(index) : formatYomTov(jewishCalendar.toKosherJava());
    }

    /** Month and year, e.g. "שבט תשפ״ו" or "Shevat 5786". */
    public String formatNoDay(JewishDate jewishDate) {
        return formatMonth(jewishDate) + " " + (isHebrewFormat()
                ? formatHebrewNumber(jewishDate.getJewishYear()) : String.valueOf(jewishDate.getJewishYear()));
    }

    /** Day and month, e.g. "כ״א שבט" or "21 Shevat". */
    public String formatNoYear(JewishDate jewishDate) {
        return (isHebrewFormat() ? formatHebrewNumber(jewishDate.getJewishDayOfMonth())
                : String.valueOf(jewishDate.getJewishDayOfMonth())) + " " + formatMonth(jewishDate);
    }

    /** The parsha at index 0..53 in Torah order (0 = Bereshis ... 53 = Vezos Habracha). */
    public String getParshaByIndex(int index) {
        final Parsha parsha = Parsha.values()[index + 1];
        // KosherJava names a parsha only for a calendar; this one's parsha is the one asked for.
        return formatParsha(new com.kosherjava.zmanim.hebrewcalendar.JewishCalendar() {
            @Override
            public Parsha getParshah() {
                return parsha;
            }
        });
    }

    /** The name of yom tov index {@code index} ({@link JewishCalendar} constants), without a day number. */
    public String getYomTovName(int index) {
        return isHebrewFormat() ? hebrewHolidays()[index] : getTransliteratedHolidayList()[index];
    }

    /** KosherJava's Hebrew holiday names, which it gives out only for a calendar's own day. */
    private String[] hebrewHolidays() {
        try {
            Field field = com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter.class.getDeclaredField("hebrewHolidays");
            field.setAccessible(true);
            return (String[]) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
