package com.fendelin.hebrewcalendar2.calendarv2;

/**
 * Pure logic with no Android dependencies.
 */
public final class CalendarV2Logic {

    private CalendarV2Logic() {}

    /**
     * Maps a grid cell (week row, visual column 0..6) to its flat index; in RTL the columns
     * are mirrored.
     *
     * @return the flat cell index {@code row * 7 + column}.
     */
    public static int cellIndexFor(boolean rtl, int row, int col) {
        // LTR row 1, col 2 gives 9; RTL row 1, col 2 gives 1*7+4 = 11.
        return row * 7 + (rtl ? (6 - col) : col);
    }

    /**
     * Whether settling toward the given target moves to the next month: -1 in RTL, 1 in LTR.
     */
    public static boolean settleAdvancesToNextMonth(boolean rtl, int settleTarget) {
        // The same settle target means the opposite month in RTL.
        return rtl ? settleTarget == -1 : settleTarget == 1;
    }

    /**
     * Reference indicator width for a level, clamped to 1..5.
     */
    public static float indicatorRefWidth(int level) {
        float[] t = {5f, 10f, 14f, 18f, 22f};
        // Out-of-range levels clamp: level 0 gives 5, level 9 gives 22.
        int i = Math.min(Math.max(level, 1), 5) - 1;
        return t[i];
    }

    public static float indicatorRefHeight(int level) {
        return (level == 1) ? 5f : 2.5f;
    }

    /**
     * Molad row subtitle: the first line of the text, with seconds dropped from h:mm:ss times.
     */
    public static String moladRowSubtitle(String zmTimeSchedule) {
        // A null input gives an empty string.
        if (zmTimeSchedule == null) return "";
        int nl = zmTimeSchedule.indexOf('\n');
        // nl > 0, so a text starting with a newline is kept whole. For example, "12:34:56" becomes
        // "12:34".
        String s = (nl > 0) ? zmTimeSchedule.substring(0, nl) : zmTimeSchedule;
        // drop seconds only when they directly follow h:mm (leave any other MM:SS untouched)
        return s.replaceAll("(\\d{1,2}:\\d{2}):\\d{2}", "$1").trim();
    }
}
