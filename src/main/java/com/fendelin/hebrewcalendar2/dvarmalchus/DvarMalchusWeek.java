package com.fendelin.hebrewcalendar2.dvarmalchus;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import maof.programming.service.jewish.Shabbat;

/**
 * Week helpers for the archive: the current parsha, matching a label against
 * a week, and formatting an issue's publishing date.
 */
public final class DvarMalchusWeek {

    // Publishing dates are formatted on the publisher's clock, not the device's.
    private static final TimeZone PUBLISHER_ZONE = TimeZone.getTimeZone("Asia/Jerusalem");

    private DvarMalchusWeek() {
    }

    /**
     * The parsha of the current week from the Shabbat service, trimmed.
     * Empty when the service yields nothing or fails.
     */
    public static String currentParsha() {
        // Any failure from the service yields "", which matchesWeek never matches.
        try {
            String parsha = Shabbat.parshasHashavua(Calendar.getInstance());
            return parsha == null ? "" : parsha.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Whether a candidate label names the given week: both labels are
     * flattened, then they match if equal, or if the week label has several
     * words and one of them equals the candidate.
     */
    public static boolean matchesWeek(String candidate, String week) {
        String folded = flatten(candidate);
        String weekFolded = flatten(week);
        if (TextUtils.isEmpty(folded) || TextUtils.isEmpty(weekFolded)) {
            return false;
        }
        if (folded.equals(weekFolded)) {
            return true;
        }
        // For example, a flattened week "A B" matches the candidate "A" or "B". A one-word week
        // only matches the equality test above.
        String[] reads = weekFolded.split(" ");
        if (reads.length < 2) {
            return false;
        }
        for (String read : reads) {
            // Empty tokens are skipped, which can come from a leading or trailing space left after
            // flattening.
            if (!read.isEmpty() && read.equals(folded)) {
                return true;
            }
        }
        return false;
    }

    private static String flatten(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Hyphen, en dash, em dash and Hebrew maqaf become spaces, and whitespace runs collapse to
        // one space before folding. This lets joined week names split into words.
        return DvarMalchusIssue.fold(value.replaceAll("[-–—־]", " ").replaceAll("\\s+", " "));
    }

    /**
     * The issue's publishing date in the reader's locale, on the publisher's
     * clock. Empty when there is no date or formatting fails.
     */
    public static String dateLabel(Context context, long publishedMillis) {
        // Zero or negative millis mean no date is known.
        if (publishedMillis <= 0) {
            return "";
        }
        try {
            Locale locale = locale(context);
            // Lets the locale choose the order and separators of day, month and year.
            String pattern = DateFormat.getBestDateTimePattern(locale, "d MMMM y");
            SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
            // Without this, an issue stamped near midnight could show the neighbouring day on a
            // device in another zone.
            format.setTimeZone(PUBLISHER_ZONE);
            return format.format(new Date(publishedMillis));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Locale locale(Context context) {
        try {
            Configuration configuration = context.getResources().getConfiguration();
            // getLocales exists from API 24. Its first entry is the primary locale, while older
            // versions have only the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return configuration.getLocales().get(0);
            }
            return configuration.locale;
        } catch (Exception e) {
            return Locale.getDefault();
        }
    }
}
