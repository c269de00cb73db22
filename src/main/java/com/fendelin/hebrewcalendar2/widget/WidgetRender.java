package com.fendelin.hebrewcalendar2.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.fendelin.hebrewcalendar2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the widget RemoteViews layouts from a {@link WidgetData}.
 *
 * The variants (small, medium, big and big-tall) render the same data with
 * different amounts of detail.
 */
final class WidgetRender {

    /** A single activity row: an icon on the leading edge + its text. */
    private static final class Row {
        /**
         * Icon is a drawable resource id. Text is never null or empty, because add() is the only
         * place rows are built.
         */
        final int icon;
        final String text;

        Row(int icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }

    // Row slots of the big layout: up to 4 rows.
    private static final int[] BIG_ROWS = {R.id.w_row_parasha, R.id.w_row_candle, R.id.w_row_omer, R.id.w_row_extra};
    /**
     * The ROWS, TXT and ICO arrays are parallel. Index i of each must belong to the same row, and
     * TXT and ICO must be at least as long as ROWS, because fillRows indexes them by the ROWS
     * length.
     */
    private static final int[] BIG_TXT = {R.id.w_parasha, R.id.w_candle, R.id.w_omer, R.id.w_extra};
    private static final int[] BIG_ICO = {R.id.w_ic1, R.id.w_ic2, R.id.w_ic3, R.id.w_ic4};

    // Row slots of the medium layout: up to 2 rows.
    private static final int[] MED_ROWS = {R.id.w_row_parasha, R.id.w_row_candle};
    /**
     * These reuse the first two view ids of the big layout's slots.
     */
    private static final int[] MED_TXT = {R.id.w_parasha, R.id.w_candle};
    private static final int[] MED_ICO = {R.id.w_ic1, R.id.w_ic2};

    // Tall variant: its own row budget of 6.
    private static final int[] TALL_ROWS = {R.id.w_trow1, R.id.w_trow2, R.id.w_trow3,
            R.id.w_trow4, R.id.w_trow5, R.id.w_trow6};
    /**
     * Same parallel rule as the big arrays, six entries each.
     */
    private static final int[] TALL_TXT = {R.id.w_ttxt1, R.id.w_ttxt2, R.id.w_ttxt3,
            R.id.w_ttxt4, R.id.w_ttxt5, R.id.w_ttxt6};
    private static final int[] TALL_ICO = {R.id.w_tic1, R.id.w_tic2, R.id.w_tic3,
            R.id.w_tic4, R.id.w_tic5, R.id.w_tic6};

    private WidgetRender() {
    }

    /** Fills the big layout: countdown line, date and up to 4 rows. */
    static void big(Context context, RemoteViews views, WidgetData data) {
        // Hidden when empty, so no blank line is left above the date.
        setOrHide(views, R.id.w_countdown, data.countdown);
        views.setTextViewText(R.id.w_day, orEmpty(data.hebrewDay));
        // join drops empty parts: ("A", null) gives "A", ("A", "B") gives "A · B", and two empty
        // parts give null.
        views.setTextViewText(R.id.w_monthyear, join(" \u00b7 ", data.hebrewMonthYear, data.gregorian));
        fillRows(views, BIG_ROWS, BIG_TXT, BIG_ICO, rows(data, false));
        // Every variant uses the SmallBase id as its tap target.
        views.setOnClickPendingIntent(R.id.SmallBase, openApp(context));
    }

    /** Fills the tall layout: countdown line, date and up to 6 rows. */
    static void bigTall(Context context, RemoteViews views, WidgetData data) {
        setOrHide(views, R.id.w_countdown, data.countdown);
        views.setTextViewText(R.id.w_day, orEmpty(data.hebrewDay));
        views.setTextViewText(R.id.w_monthyear, join(" \u00b7 ", data.hebrewMonthYear, data.gregorian));
        fillRows(views, TALL_ROWS, TALL_TXT, TALL_ICO, rows(data, false));
        views.setOnClickPendingIntent(R.id.SmallBase, openApp(context));
    }

    /**
     * Fills the medium layout: weekday, day and month, a subline and up to 2 rows. It uses the
     * compact rows, so the candle row shows only the time and the countdown is a row.
     */
    static void medium(Context context, RemoteViews views, WidgetData data) {
        views.setTextViewText(R.id.w_weekday, orEmpty(data.weekday));
        views.setTextViewText(R.id.w_day, orEmpty(data.hebrewDayMonth));
        views.setTextViewText(R.id.w_subline, join(" \u00b7 ", data.gregorian, data.hebrewYear));
        fillRows(views, MED_ROWS, MED_TXT, MED_ICO, rows(data, true));
        // The whole canvas opens the app.
        views.setOnClickPendingIntent(R.id.SmallBase, openApp(context));
    }

    /** Builds the rows that have content, in priority order. {@code compact}
     *  shortens the candle line (time only) and adds the countdown row, for
     *  the medium variant. */
    private static List<Row> rows(WidgetData data, boolean compact) {
        List<Row> rows = new ArrayList<>();
        // The order here is the display priority. fillRows keeps only the first slots, so the
        // medium layout shows just the first two non-empty entries.
        add(rows, R.drawable.ic_w_flame, compact ? candleCompact(data) : candle(data));
        add(rows, R.drawable.ic_w_scroll, data.parasha);
        add(rows, R.drawable.ic_w_book, data.dafYomi);
        add(rows, R.drawable.ic_w_star, data.yaalehVeyavo);
        add(rows, R.drawable.ic_w_star, data.alHanissim);
        add(rows, R.drawable.ic_w_star, data.omer);
        add(rows, R.drawable.ic_w_clock, data.sofZmanShma);
        add(rows, R.drawable.ic_w_drop, data.amidah);
        // Compact variant only: it has no separate countdown line, so the
        // countdown becomes a row.
        if (compact) {
            // On the medium layout this shows only when fewer than two earlier rows have content.
            add(rows, R.drawable.ic_w_hourglass, data.countdown);
        }
        // When both parts are empty, join returns null and add skips the row.
        add(rows, R.drawable.ic_w_moon, join(" · ", data.roshChodesh, data.tachanun));
        // The event gets a row only when flagged special, even if its text is set.
        if (data.eventIsSpecial) {
            add(rows, R.drawable.ic_w_star, data.event);
        }
        return rows;
    }

    private static void add(List<Row> rows, int icon, String text) {
        if (text != null && !text.isEmpty()) {
            rows.add(new Row(icon, text));
        }
    }

    /** Shows the first rows.size() slots (icon+text), hides the rest so empty
     *  rows carry no padding. Extra rows are ignored. */
    private static void fillRows(RemoteViews views, int[] rowIds, int[] txtIds,
                                 int[] icoIds, List<Row> rows) {
        // Every slot is set or hidden on each pass, so a slot shown by an earlier update with more
        // rows is hidden now.
        for (int i = 0; i < rowIds.length; i++) {
            if (i < rows.size()) {
                Row r = rows.get(i);
                views.setImageViewResource(icoIds[i], r.icon);
                views.setTextViewText(txtIds[i], r.text);
                views.setViewVisibility(rowIds[i], View.VISIBLE);
            } else {
                views.setViewVisibility(rowIds[i], View.GONE);
            }
        }
    }

    /** Fills the small layout: a date stack whose third line is the short
     *  candle text. No activity icons. */
    static void small(Context context, RemoteViews views, WidgetData data) {
        views.setTextViewText(R.id.w_day, orEmpty(data.hebrewDay));
        views.setTextViewText(R.id.w_monthyear, orEmpty(data.hebrewMonthYear));
        // Falls back to a special event or the plain Gregorian date when
        // there is no short candle text.
        String sub = data.candleShort;
        // Only null falls back. An empty candleShort shows as an empty line.
        if (sub == null) {
            sub = data.eventIsSpecial ? data.event : data.gregorian;
        }
        views.setTextViewText(R.id.w_subline, orEmpty(sub));
        views.setOnClickPendingIntent(R.id.SmallBase, openApp(context));
    }

    private static String candle(WidgetData data) {
        // Labelled time when there is one, otherwise the prompt text.
        if (data.candleTime != null) {
            // Label "L" with time "T" gives "L · T".
            return data.candleLabel + " · " + data.candleTime;
        }
        return data.candlePrompt;
    }

    // Compact form: the time without its label, otherwise the prompt text.
    private static String candleCompact(WidgetData data) {
        return (data.candleTime != null) ? data.candleTime : data.candlePrompt;
    }

    /** Sets a TextView's text and shows its row; if there is no content, hides
     *  the whole row so no gap is left. */
    private static void row(RemoteViews views, int rowId, int textId, String text) {
        if (text != null && !text.isEmpty()) {
            views.setTextViewText(textId, text);
            views.setViewVisibility(rowId, View.VISIBLE);
        } else {
            views.setViewVisibility(rowId, View.GONE);
        }
    }

    /** Sets a text view and shows it, or hides it if there is no content. */
    private static void setOrHide(RemoteViews views, int textId, String value) {
        if (value != null && !value.isEmpty()) {
            views.setTextViewText(textId, value);
            views.setViewVisibility(textId, View.VISIBLE);
        } else {
            views.setViewVisibility(textId, View.GONE);
        }
    }

    /**
     * Null becomes "" so the view's previous text is replaced, not left in place.
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Joins the non-empty parts with a separator (null if all empty). */
    private static String join(String sep, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(sep);
                }
                sb.append(p);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** PendingIntent that launches the app through its splash screen. */
    static PendingIntent openApp(Context context) {
        Intent launch = new Intent();
        // The activity is named by string, so a rename is not caught at compile time and only the
        // tap breaks.
        launch.setComponent(new ComponentName(context.getPackageName(),
                "com.fendelin.hebrewcalendar2.activities.splash.SplashScreenActivity"));
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Same request code and an equal intent on every call, so all widgets receive the same
        // PendingIntent.
        return PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_IMMUTABLE);
    }
}
