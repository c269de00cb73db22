package maof.programming.service.calendar.zmanim.hebrewcalendar;

import java.util.Calendar;

/**
 * KosherJava's {@link com.kosherjava.zmanim.hebrewcalendar.TefilaRules} for the app's
 * {@link JewishCalendar}, with the app's String forms of the tachanun and rain-phrase rules.
 */
public class TefilaRules extends com.kosherjava.zmanim.hebrewcalendar.TefilaRules {

    /** Same values as {@link JewishCalendar#getTahanunIndex()}, under this object's minhag settings. */
    int tahanunIndex(JewishCalendar jewishCalendar) {
        com.kosherjava.zmanim.hebrewcalendar.JewishCalendar day = jewishCalendar.toKosherJava();
        int dayOfWeek = day.getDayOfWeek();
        if (dayOfWeek == Calendar.SATURDAY) {
            // Would this date omit tachanun on a weekday? The copy answers as a Monday.
            com.kosherjava.zmanim.hebrewcalendar.JewishCalendar weekday = new com.kosherjava.zmanim.hebrewcalendar.JewishCalendar(
                    day.getJewishYear(), day.getJewishMonth(), day.getJewishDayOfMonth(), day.getInIsrael()) {
                @Override
                public int getDayOfWeek() {
                    return Calendar.MONDAY;
                }
            };
            weekday.setUseModernHolidays(day.isUseModernHolidays());
            return isTachanunRecitedShacharis(weekday) ? 0 : 2;
        }
        if (!isTachanunRecitedShacharis(day)) {
            return 1;
        }
        // No Friday Mincha has tachanun; only a Mincha before a day without it is marked.
        return dayOfWeek != Calendar.FRIDAY && !isTachanunRecitedMincha(day) ? 3 : 0;
    }

    /**
     * "" when tachanun is said; "Shacharit, Mincha" when it is omitted all day, "Mincha" when only
     * at Mincha, "Shabbat" on a Shabbat that omits it (see {@link JewishCalendar#getTahanunIndex()}).
     */
    public String daysOnWhichTachanunIsOmitted(JewishCalendar jewishCalendar) {
        switch (tahanunIndex(jewishCalendar)) {
            case 1: return "Shacharit, Mincha";
            case 2: return "Shabbat";
            case 3: return "Mincha";
            default: return "";
        }
    }

    /** The phrase when it is recited, else "". */
    public String getIsMashivHaruachRecited(JewishCalendar jewishCalendar) {
        return isMashivHaruachRecited(jewishCalendar) ? "משיב הרוח ומוריד הגשם" : "";
    }

    /** The phrase when it is recited, else "". */
    public String getIsMoridHatalRecited(JewishCalendar jewishCalendar) {
        return isMoridHatalRecited(jewishCalendar) ? "מוריד הטל" : "";
    }

    public boolean isMashivHaruachRecited(JewishCalendar jewishCalendar) {
        return isMashivHaruachRecited(jewishCalendar.toKosherJava());
    }

    public boolean isMoridHatalRecited(JewishCalendar jewishCalendar) {
        return isMoridHatalRecited(jewishCalendar.toKosherJava());
    }

    public boolean isVeseinTalUmatarRecited(JewishCalendar jewishCalendar) {
        return isVeseinTalUmatarRecited(jewishCalendar.toKosherJava());
    }

    public boolean isVeseinBerachaRecited(JewishCalendar jewishCalendar) {
        return isVeseinBerachaRecited(jewishCalendar.toKosherJava());
    }

    public boolean isHallelRecited(JewishCalendar jewishCalendar) {
        return isHallelRecited(jewishCalendar.toKosherJava());
    }

    public boolean isAlHanissimRecited(JewishCalendar jewishCalendar) {
        return isAlHanissimRecited(jewishCalendar.toKosherJava());
    }

    public boolean isYaalehVeyavoRecited(JewishCalendar jewishCalendar) {
        return isYaalehVeyavoRecited(jewishCalendar.toKosherJava());
    }
}
