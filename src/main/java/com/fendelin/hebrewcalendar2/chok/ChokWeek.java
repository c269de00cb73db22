package com.fendelin.hebrewcalendar2.chok;

import com.fendelin.hebrewcalendar2.AppUtil;

import java.util.Calendar;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.jewish.Shabbat;

/**
 * Resolves the parsha of the current week and today's day index.
 *
 * <p>The parsha name comes from {@link Shabbat#parshasHashavua} and is located in the
 * formatter's zero-based parsha ordering: first by exact name, then as a name that
 * begins with a known parsha followed by a space.</p>
 */
public class ChokWeek {

    /** Returned when no parsha matches. */
    public static final int NO_PARSHA = -1;

    private ChokWeek() {
    }

    /** @return the current week's parsha name, or null when there is none or on error */
    public static String currentParshaName() {
        try {
            // The library is given its own copy of the Calendar, so changes it makes to that
            // object stay local.
            String name = Shabbat.parshasHashavua((Calendar) Calendar.getInstance().clone());

            if (name == null)
                return null;

            name = name.trim();

            return name.isEmpty() ? null : name;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** @return the current week's parsha index in the formatter's ordering, or NO_PARSHA */
    public static int currentParshaIndex() {
        HebrewDateFormatter formatter = new HebrewDateFormatter();
        // Matching uses plain string equality. Candidates must be formatted in the same language
        // as the name being looked up.
        formatter.setHebrewFormat(AppUtil.isHebrew);

        return findParshaIndex(currentParshaName(), formatter);
    }

    private static int findParshaIndex(String parshaName, HebrewDateFormatter formatter) {
        if (parshaName == null)
            return NO_PARSHA;

        String name = parshaName.trim();
        // Indices 0 through 53 are tried.
        int total = 54;

        for (int i = 0; i < total; i++) {
            String candidate = formatter.getParshaByIndex(i);

            // The exact match pass runs first, so a full name never resolves through the prefix
            // pass.
            if (candidate != null && candidate.equals(name))
                return i;
        }

        for (int i = 0; i < total; i++) {
            String candidate = formatter.getParshaByIndex(i);

            if (candidate == null || candidate.isEmpty())
                continue;

            // A name such as "A B" resolves to A's index. Among several candidate prefixes, the
            // lowest index wins.
            if (name.startsWith(candidate + " "))
                return i;
        }

        return NO_PARSHA;
    }

    /** @return Calendar.SUNDAY..Calendar.SATURDAY mapped to 0..6 */
    public static int todayIndex() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        // SUNDAY (1) maps to 0 and SATURDAY (7) maps to 6. The clamp keeps the result within 0..6.
        return Math.max(0, Math.min(6, day - 1));
    }
}
