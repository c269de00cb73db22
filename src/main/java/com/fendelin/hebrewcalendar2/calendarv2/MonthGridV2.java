package com.fendelin.hebrewcalendar2.calendarv2;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import maof.programming.service.Util;
import maof.programming.service.calendar.object.Day;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.tasks.object.Event;

/**
 * Month grid with a three-page horizontal pager.
 *
 *   • A {@link #pagerStrip} holds three month pages side by side
 *     (prev | current | next, mirrored in RTL) and rests one page in, so the
 *     current month is in view. A drag moves the strip 1:1 with the finger;
 *     on release it either snaps back or slides one full page and then
 *     rebuilds around the new month.
 *
 *   • Each week is one row with a fixed height: 1/6 of the space under the
 *     header and weekday bar.
 *
 *   • Tapping a tile moves the selection and highlights that tile.
 *
 *   • The grid can collapse to show only the selected week's row.
 */
public class MonthGridV2 extends LinearLayout {

    private static final float REF_TILE_DP = 64f;   // reference tile width the indicator sizes are given for

    // Per-bucket dimensions, indexed by swBucketOf(): 320, 360, 393, 411, 440, 600 dp.
    private static final int[] TILE_HEB_DIMENS = {R.dimen.cal2_tile_heb_sw320, R.dimen.cal2_tile_heb_sw360,
            R.dimen.cal2_tile_heb_sw393, R.dimen.cal2_tile_heb_sw411, R.dimen.cal2_tile_heb_sw440,
            R.dimen.cal2_tile_heb_sw600};
    /**
     * Every per-bucket array must keep six entries in the order of swBucketOf's results, because
     * they are indexed by it directly.
     */
    private static final int[] TILE_GREG_DIMENS = {R.dimen.cal2_tile_greg_sw320, R.dimen.cal2_tile_greg_sw360,
            R.dimen.cal2_tile_greg_sw393, R.dimen.cal2_tile_greg_sw411, R.dimen.cal2_tile_greg_sw440,
            R.dimen.cal2_tile_greg_sw600};
    private static final int[] TILE_HEB_OFFSET_DIMENS = {R.dimen.cal2_tile_heb_offset_sw320,
            R.dimen.cal2_tile_heb_offset_sw360, R.dimen.cal2_tile_heb_offset_sw393, R.dimen.cal2_tile_heb_offset_sw411,
            R.dimen.cal2_tile_heb_offset_sw440, R.dimen.cal2_tile_heb_offset_sw600};
    private static final int[] TILE_GREG_X_DIMENS = {R.dimen.cal2_tile_greg_x_sw320, R.dimen.cal2_tile_greg_x_sw360,
            R.dimen.cal2_tile_greg_x_sw393, R.dimen.cal2_tile_greg_x_sw411, R.dimen.cal2_tile_greg_x_sw440,
            R.dimen.cal2_tile_greg_x_sw600};
    private static final int[] TILE_GREG_Y_DIMENS = {R.dimen.cal2_tile_greg_y_sw320, R.dimen.cal2_tile_greg_y_sw360,
            R.dimen.cal2_tile_greg_y_sw393, R.dimen.cal2_tile_greg_y_sw411, R.dimen.cal2_tile_greg_y_sw440,
            R.dimen.cal2_tile_greg_y_sw600};
    private static final int[] TILE_LABEL_DIMENS = {R.dimen.cal2_tile_label_sw320, R.dimen.cal2_tile_label_sw360,
            R.dimen.cal2_tile_label_sw393, R.dimen.cal2_tile_label_sw411, R.dimen.cal2_tile_label_sw440,
            R.dimen.cal2_tile_label_sw600};
    private static final int[] TILE_DOT_Y_DIMENS = {R.dimen.cal2_tile_dot_y_sw320, R.dimen.cal2_tile_dot_y_sw360,
            R.dimen.cal2_tile_dot_y_sw393, R.dimen.cal2_tile_dot_y_sw411, R.dimen.cal2_tile_dot_y_sw440,
            R.dimen.cal2_tile_dot_y_sw600};
    private static final int[] TILE_MOON_X_DIMENS = {R.dimen.cal2_tile_moon_x_sw320, R.dimen.cal2_tile_moon_x_sw360,
            R.dimen.cal2_tile_moon_x_sw393, R.dimen.cal2_tile_moon_x_sw411, R.dimen.cal2_tile_moon_x_sw440,
            R.dimen.cal2_tile_moon_x_sw600};
    private static final int[] TILE_MOON_Y_DIMENS = {R.dimen.cal2_tile_moon_y_sw320, R.dimen.cal2_tile_moon_y_sw360,
            R.dimen.cal2_tile_moon_y_sw393, R.dimen.cal2_tile_moon_y_sw411, R.dimen.cal2_tile_moon_y_sw440,
            R.dimen.cal2_tile_moon_y_sw600};
    private static final int[] TILE_MOON_SIZE_DIMENS = {R.dimen.cal2_tile_moon_size_sw320,
            R.dimen.cal2_tile_moon_size_sw360, R.dimen.cal2_tile_moon_size_sw393, R.dimen.cal2_tile_moon_size_sw411,
            R.dimen.cal2_tile_moon_size_sw440, R.dimen.cal2_tile_moon_size_sw600};
    private static final int[] TILE_LABEL_Y_DIMENS = {R.dimen.cal2_tile_label_y_sw320, R.dimen.cal2_tile_label_y_sw360,
            R.dimen.cal2_tile_label_y_sw393, R.dimen.cal2_tile_label_y_sw411, R.dimen.cal2_tile_label_y_sw440,
            R.dimen.cal2_tile_label_y_sw600};
    private static final int[] TILE_FRAME_DIMENS = {R.dimen.cal2_tile_frame_sw320, R.dimen.cal2_tile_frame_sw360,
            R.dimen.cal2_tile_frame_sw393, R.dimen.cal2_tile_frame_sw411, R.dimen.cal2_tile_frame_sw440,
            R.dimen.cal2_tile_frame_sw600};
    static final int[] GRID_PCT_INTEGERS = {R.integer.cal2_grid_pct_sw320, R.integer.cal2_grid_pct_sw360,
            R.integer.cal2_grid_pct_sw393, R.integer.cal2_grid_pct_sw411, R.integer.cal2_grid_pct_sw440,
            R.integer.cal2_grid_pct_sw600};

    public interface OnDaySelected {
        /** @param day        the selected day (clone — safe to keep)
         *  @param eventsList events recorded for this day, or null */
        void onDaySelected(Calendar day, List<Event> eventsList);
    }

    private OnDaySelected listener;

    /**
     * Both fields are replaced with new or cloned instances, never the caller's object, and the
     * getter returns a clone.
     */
    private Calendar selectedDay = Calendar.getInstance();
    private Calendar currentDay  = Calendar.getInstance();   // "today", set by the host

    private TextView title;
    // Pager: pagerStrip is shifted by page width; pagePrev | rowsContainer |
    // pageNext are stacked horizontally, each exactly one full page wide.
    private SwipeFrame pagerFrame;
    private LinearLayout pagerStrip;
    private LinearLayout pagePrev, rowsContainer, pageNext;
    private boolean pagerAnimating = false;   // locks touch input until the swipe settles

    private final List<View>  cellViews = new ArrayList<>();
    private final List<Day>   cellDays  = new ArrayList<>();
    private final List<View>  sideCellViews = new ArrayList<>();
    private final List<Day>   sideCellDays  = new ArrayList<>();
    private final List<TextView> weekLabels = new ArrayList<>();

    // Monotonic generation token: bumped on every rebuild() so a deferred side
    // page build or dot load from an older rebuild bails out instead of applying.
    private int buildGeneration = 0;

    // Row height in px: 1/6 of the space under the header and weekday bar,
    // computed once and then locked.
    private int baseRowH = -1;

    // Collapsed state: when true, the grid folds down to showing just the
    // SELECTED week row (not always row 0). Expanding animates the rows back
    // to translation 0.
    private boolean collapsed = false;
    private ValueAnimator collapseAnim;

    public MonthGridV2(Context context) { super(context); init(context); }
    public MonthGridV2(Context context, AttributeSet attrs) { super(context, attrs); init(context); }
    public MonthGridV2(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(context); }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // The grid itself is always laid out LTR, and RTL order is produced explicitly by the
        // weekday header, the strip's child order and cellIndexFor. Letting the platform mirror as
        // well would reverse the order a second time.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        setBackgroundColor(ContextCompat.getColor(context, R.color.cal2_grid_line));
        buildChrome();
    }

    public void setOnDaySelectedListener(OnDaySelected l) { this.listener = l; }

    /** Set "today". */
    public void setCurrentDay(Calendar day) { this.currentDay = (Calendar) day.clone(); }

    public Calendar getSelectedDay() { return (Calendar) selectedDay.clone(); }

    public void setSelectedDay(Calendar day) {
        // A null day leaves the selection, the grid and the listener untouched.
        if (day == null) return;
        this.selectedDay = (Calendar) day.clone();
        // Rebuild directly instead of animating the pager, so jumps never
        // pass through intermediate months.
        rebuild();
        // The listener fires after the rebuild, even when the day is unchanged.
        notifySelection();
    }

    public void selectCurrentDay() { setSelectedDay(currentDay); }

    /** Moves the selection to the first day of the adjacent month. */
    public void moveMonth(boolean forward) {
        Calendar c = (Calendar) selectedDay.clone();
        if (AppUtil.isJewishCalendarView(getContext())) {
            // Jewish view: step to the 1st of the adjacent Jewish month.
            JewishCalendar jc = new JewishCalendar();
            jc.setDate((Calendar) c.clone());
            c.add(Calendar.DAY_OF_MONTH, 1 - jc.getJewishDayOfMonth());
            if (forward) {
                c.add(Calendar.DAY_OF_MONTH, jc.getDaysInJewishMonth());
            } else {
                c.add(Calendar.DAY_OF_MONTH, -1);
                jc.setDate((Calendar) c.clone());
                c.add(Calendar.DAY_OF_MONTH, 1 - jc.getJewishDayOfMonth());
            }
            setSelectedDay(c);
            return;
        }
        // Day 1 is set first, so the result is always the 1st of the adjacent month. Example: 31
        // Jan moves to 1 Feb or 1 Dec.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, forward ? 1 : -1);
        setSelectedDay(c);
    }

    // ────────────────────────────────────────────────────────── Chrome ──

    private void buildChrome() {
        Context c = getContext();
        int navy = ContextCompat.getColor(c, R.color.cal2_navy);

        // Header bar (navy): ‹ title ›
        LinearLayout header = new LinearLayout(c);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(navy);
        int pad = dp(10);
        header.setPadding(pad, dp(8), pad, dp(10));

        TextView prev = navArrow("‹");
        TextView next = navArrow("›");
        title = new TextView(c);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(15.5f);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        title.setLayoutParams(tlp);
        // In RTL, ← advances forward and → goes back.
        prev.setOnClickListener(v -> moveMonth(AppUtil.isRTL));
        next.setOnClickListener(v -> moveMonth(!AppUtil.isRTL));
        title.setOnClickListener(v -> setCollapsed(false)); // tapping the header re-expands

        header.addView(prev);
        header.addView(title);
        header.addView(next);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Weekday header row (laid out LTR, order reversed for RTL).
        LinearLayout weekRow = new LinearLayout(c);
        weekRow.setOrientation(HORIZONTAL);
        weekRow.setBackgroundColor(ContextCompat.getColor(c, R.color.cal2_navy_deep));

        String[] names = shortWeekdays();
        for (int col = 0; col < 7; col++) {
            // Column 6 is Saturday: leftmost in RTL, rightmost in LTR.
            int dow = AppUtil.isRTL ? (6 - col) : col;
            TextView tv = new TextView(c);
            tv.setText(names[dow]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13f);
            tv.setPadding(0, dp(7), 0, dp(7));
            // Saturday header in bright gold.
            int labelColor = (dow == 6)
                    ? ContextCompat.getColor(c, R.color.cal2_gold_bright)
                    : 0xFFAEB9D4;
            tv.setTextColor(labelColor);
            tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            weekLabels.add(tv);
            weekRow.addView(tv);
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Pager grid body: [prev | current | next] pages in one strip, shifted
        // by one page width so the CURRENT page is in view.
        pagerFrame = new SwipeFrame(c);
        pagerStrip   = new LinearLayout(c); pagerStrip.setOrientation(HORIZONTAL);
        pagePrev     = new LinearLayout(c); pagePrev.setOrientation(VERTICAL);
        rowsContainer= new LinearLayout(c); rowsContainer.setOrientation(VERTICAL);
        pageNext     = new LinearLayout(c); pageNext.setOrientation(VERTICAL);
        // In RTL the next month sits on the left.
        if (AppUtil.isRTL) {
            pagerStrip.addView(pageNext);
            pagerStrip.addView(rowsContainer);
            pagerStrip.addView(pagePrev);
        } else {
            pagerStrip.addView(pagePrev);
            pagerStrip.addView(rowsContainer);
            pagerStrip.addView(pageNext);
        }
        // Strip and pages do not clip, so rows shifted by the collapse translation still draw
        // outside page bounds.
        pagerStrip.setClipChildren(false); pagerStrip.setClipToPadding(false);
        for (LinearLayout p : new LinearLayout[]{pagePrev, rowsContainer, pageNext}) {
            p.setClipChildren(false); p.setClipToPadding(false);
        }
        // Only the frame clips, to the one visible page.
        pagerFrame.setClipChildren(true);
        // The width starts as WRAP_CONTENT, and applyReferenceScaleNow sets it to three view
        // widths.
        pagerFrame.addView(pagerStrip, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(pagerFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private void settlePager(float dx, float pw) {
        // Release decision: a fifth of a page commits, else snap back home.
        int dir;
        if (dx > pw / 5f)       dir = -1;       // toward the left page
        else if (dx < -pw / 5f) dir = +1;       // toward the right page
        else                    dir = 0;        // threshold not met

        // Home is one page left (-pw). Committing to the right page slides to -2pw, and committing
        // to the left page slides to 0. Example: with pw 1080 the threshold is 216 px, so a 300 px
        // drag to the right animates to 0 and then changes the month.
        float target = dir == 0 ? -pw : (dir == +1 ? -2f * pw : 0f);
        pagerAnimating = true;
        final int settledDir = dir;
        pagerStrip.animate().translationX(target).setDuration(200)
                .withEndAction(() -> {
                    // Cleared before moveMonth so the rebuild it triggers can reset the strip
                    // translation. applyReferenceScaleNow skips that reset while the flag is set.
                    pagerAnimating = false;
                    if (settledDir != 0) {
                        moveMonth(CalendarV2Logic.settleAdvancesToNextMonth(
                                AppUtil.isRTL, settledDir));
                    }
                })
                .start();
    }

    private TextView navArrow(String glyph) {
        TextView t = new TextView(getContext());
        t.setText(glyph);
        t.setTextColor(0xB3FFFFFF);
        t.setTextSize(24f);
        t.setPadding(dp(14), 0, dp(14), 0);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    private String[] shortWeekdays() {
        String[] out = new String[7];
        // If the locale lookup throws, English abbreviations are used. Either way the array is
        // filled Sunday first.
        try {
            String[] sdf = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
            // sdf: index 1..7 = Sunday..Saturday
            for (int i = 0; i < 7; i++) out[i] = sdf[i + 1];
            return out;
        } catch (Exception e) {
            String[] en = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
            System.arraycopy(en, 0, out, 0, 7);
            return out;
        }
    }

    // ──────────────────────────────────────────────────────── Build ──

    private void rebuild() {
        updateTitle();
        // The generation is bumped before anything deferred captures it. The posted side-page
        // build and every dot load compare against it and drop their work once a newer rebuild has
        // started.
        final int generation = ++buildGeneration;
        // buildMonthInto appends to these lists, so they must be emptied first. Otherwise indices
        // would no longer match cells, and cellDays.size() / 7 would report the wrong row count.
        cellViews.clear();
        cellDays.clear();
        sideCellViews.clear();
        sideCellDays.clear();
        // CENTRE page in this call — establishes the visible month in one shot.
        buildMonthInto(rowsContainer, selectedDay, cellViews, cellDays);
        // Before first layout the width is 0. applyReferenceScaleNow sets the centre position once
        // a width exists.
        if (pagerStrip != null && getWidth() > 0) pagerStrip.setTranslationX(-getWidth());
        loadDotsAsync(cellViews, cellDays);
        applyReferenceScale();
        // SIDE pages one frame later; a newer rebuild in between cancels this one.
        post(() -> {
            if (generation != buildGeneration) return;
            // Both side pages append into the same lists, so sideCellViews holds the previous
            // month's cells followed by the next month's.
            buildMonthInto(pagePrev, monthAtOffset(-1), sideCellViews, sideCellDays);
            buildMonthInto(pageNext, monthAtOffset(+1), sideCellViews, sideCellDays);
            applyReferenceScale();
            loadDotsAsync(sideCellViews, sideCellDays);
        });
    }

    /** First day of the month {@code offset} months from the current
     *  selection (-1 = previous, +1 = next). */
    private Calendar monthAtOffset(int offset) {
        // Example: a selection of 31 Mar with offset -1 gives 1 Feb.
        Calendar c = (Calendar) selectedDay.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return c;
    }

    /** Render one month's cells into a page, reusing existing rows and cells.
     *  Iterates rows outer / columns inner (visual order) and maps each visual
     *  column to its data index under the current direction via
     *  {@link CalendarV2Logic}.
     *  @param month date in the month to render; selection stays independent. */
    private void buildMonthInto(LinearLayout container, Calendar month,
                                List<View> viewOut, List<Day> dayOut) {
        Context c = getContext();
        List<Day> days = MonthDaysBuilderV2.build(c, month, currentDay);
        // The day list is treated as whole weeks: 35 days give 5 rows and 42 give 6. Any remainder
        // past the last full week is not drawn.
        int weeks = days.size() / 7;
        LayoutInflater inflater = LayoutInflater.from(c);
        boolean rtl = AppUtil.isRTL;

        // Drop surplus rows left over from a longer month.
        while (container.getChildCount() > weeks) {
            container.removeViewAt(container.getChildCount() - 1);
        }

        for (int row = 0; row < weeks; row++) {
            LinearLayout rowBar = (row < container.getChildCount())
                    ? (LinearLayout) container.getChildAt(row)
                    : null;
            if (rowBar == null) {
                rowBar = new LinearLayout(c);
                rowBar.setOrientation(HORIZONTAL);
                // New rows start with weight 1 and height 0. applyFixedRowHeights later switches
                // every row to the locked height with weight 0, and reused rows keep those params.
                rowBar.setLayoutParams(new LayoutParams(MATCH_PARENT, 0, 1f));
                container.addView(rowBar);
            }
            for (int col = 0; col < 7; col++) {
                // The visual-to-data column mapping must agree with the weekday header order built
                // in buildChrome (col, or 6 - col in RTL). Otherwise days would sit under the
                // wrong weekday names.
                Day d = days.get(CalendarV2Logic.cellIndexFor(rtl, row, col));
                View cell;
                if (col < rowBar.getChildCount()) {
                    cell = rowBar.getChildAt(col);
                } else {
                    cell = inflater.inflate(R.layout.calendar_cell_v2, rowBar, false);
                    rowBar.addView(cell);
                }
                // Rows and cells are reused across months. For that reason bindCell sets every
                // visual property on each call, including hiding the moon, label and dot, and
                // anything it left unset would carry over from the earlier month.
                bindCell(cell, d, month);
                viewOut.add(cell);
                dayOut.add(d);
            }
        }
    }

    /** Scales now if the view has a width, otherwise once the first layout
     *  pass gives it one. */
    private void applyReferenceScale() {
        // The listener removes itself only once a positive width is seen.
        if (getWidth() > 0) { applyReferenceScaleNow(); return; }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                if (getWidth() <= 0) return;
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                applyReferenceScaleNow();
            }
        });
    }

    /** Width of one grid column, falling back to the screen width before layout. */
    private float bindCellW() {
        int w = getWidth();
        if (w <= 0) w = getResources().getDisplayMetrics().widthPixels;
        return w / 7f;
    }

    /** A reference size in px, scaled by the column width relative to the
     *  reference tile, never below 8px. */
    private float refPx(float cellW, float refPx) {
        // Example: a 154 px column with reference 13 gives 154 * 13 / 64 ≈ 31.3 px. Tiny columns
        // never go below 8 px.
        return Math.max(8f, cellW * (refPx / REF_TILE_DP));
    }

    /** The smallest-width bucket of the device: 0 (below 360dp) up to 5 (600dp and above). */
    static int swBucketOf(Resources r) {
        // Example: smallest width 392 dp falls in bucket 1 (360), and 412 dp in bucket 3 (411).
        int sw = r.getConfiguration().smallestScreenWidthDp;
        if (sw >= 600) return 5;
        if (sw >= 440) return 4;
        if (sw >= 411) return 3;
        if (sw >= 393) return 2;
        if (sw >= 360) return 1;
        return 0;
    }

    /** A tile size in px for the device's width bucket, not scaled by the cell width. */
    private float tileFontPx(int[] dims) {
        return getResources().getDimension(dims[swBucketOf(getResources())]);
    }

    /** Scales the header text and sizes the three pager pages to the view width. */
    private void applyReferenceScaleNow() {
        float cellW = getWidth() / 7f;
        // Example: a 1080 px view gives cellW 154.3, so the title is 154.3 * 15.5 / 64 ≈ 37.4 px
        // and the weekday labels are about 31.3 px.
        if (title != null) title.setTextSize(TypedValue.COMPLEX_UNIT_PX, refPx(cellW, 15.5f));
        for (TextView tv : weekLabels) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, refPx(cellW, 13f));
        }
        int viewW = getWidth();
        // Pager strip is 3 pages wide; pages each one view-width.
        ViewGroup.LayoutParams stripLp = pagerStrip.getLayoutParams();
        // Only reassigned when the width changed, because setLayoutParams requests another layout
        // pass.
        if (stripLp != null && stripLp.width != viewW * 3) {
            stripLp.width = viewW * 3;
            pagerStrip.setLayoutParams(stripLp);
        }
        for (LinearLayout p : new LinearLayout[]{pagePrev, rowsContainer, pageNext}) {
            ViewGroup.LayoutParams pp = p.getLayoutParams();
            if (pp == null) pp = new LayoutParams(viewW, MATCH_PARENT);
            pp.width = viewW; pp.height = MATCH_PARENT;
            p.setLayoutParams(pp);
        }
        if (!pagerAnimating) pagerStrip.setTranslationX(-viewW); // centre page settled
        // Row heights are fixed by applyFixedRowHeights().
        applyFixedRowHeights();
    }

    // ────────────────────────────── Collapsed mode (Google-Cal style) ──
    /** True once the fixed row height is locked — collapse/expand only makes sense then. */
    public boolean isRowHeightLocked() { return baseRowH > 0; }

    /** Locks baseRowH on first use, then gives every row on all three pages that
     *  fixed height and sizes this view to the header plus this month's rows. */
    private void applyFixedRowHeights() {
        try {
            // Needs the header, the weekday bar and the pager frame added, a measured chrome, and
            // a view taller than that chrome. Until then the method returns and waits for a later
            // pass.
            if (getChildCount() < 3 || rowsContainer == null) return;
            int chromeH = headerWeekBarH();
            if (chromeH <= 0) return;
            // baseRowH is locked on the first call and never recomputed. Later calls set this
            // view's own height to the chrome plus the month's rows, so deriving it again from
            // getHeight() would shrink rows on every pass. Example: height 1200 and chrome 200
            // give (1200 - 200) / 6 = 166 px, and the 4 px remainder is dropped.
            if (baseRowH <= 0) {
                int h = getHeight();
                if (h <= chromeH) return;
                baseRowH = (h - chromeH) / 6;
            }
            // The row count comes from the centre page only. Before the first build it is 0 and
            // nothing is resized.
            int rows = cellDays.size() / 7;
            if (rows <= 0) return;
            for (LinearLayout p : new LinearLayout[]{pagePrev, rowsContainer, pageNext}) {
                for (int r = 0; r < p.getChildCount(); r++) {
                    LinearLayout.LayoutParams rlp =
                            (LinearLayout.LayoutParams) p.getChildAt(r).getLayoutParams();
                    rlp.height = baseRowH;
                    rlp.weight = 0f;
                    p.getChildAt(r).setLayoutParams(rlp);
                }
                ViewGroup.LayoutParams pp = p.getLayoutParams();
                if (pp != null) {
                    // Each page is sized to its own row count, so a 5-row side page can sit beside
                    // a 6-row centre page. An empty page still gets one row of height.
                    pp.height = Math.max(1, p.getChildCount()) * baseRowH;
                    p.setLayoutParams(pp);
                }
            }
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).weight = 0f;
                // With weight 0 and a fixed height, this view wraps exactly the current month's
                // rows instead of filling its parent. Example: 200 + 5 * 166 = 1030 px. This only
                // applies when the parent is a LinearLayout.
                lp.height = chromeH + rows * baseRowH;
                setLayoutParams(lp);
            }
            // Re-applied last, because the height set just above is the expanded height and would
            // otherwise undo a collapse.
            syncCollapsedState();
        } catch (Exception ignore) { }
    }

    public boolean isCollapsed() { return collapsed; }

    public boolean isCollapseSettling() { return collapseAnim != null && collapseAnim.isRunning(); }

    /** Height of the header (title row) plus the weekday bar above the rows. */
    private int headerWeekBarH() {
        // Child 0 is the header and child 1 the weekday bar. Both are 0 before layout.
        return getChildAt(0).getHeight() + getChildAt(1).getHeight();
    }

    /** The row that currently holds the selected day — the row collapse shows. */
    private int selectedRowIndex() {
        // Only the centre page is searched. Index 17 maps to row 2, and a selection not on the
        // page falls back to row 0.
        for (int i = 0; i < cellDays.size(); i++) {
            Day d = cellDays.get(i);
            if (d.getDayOfMonth() == selectedDay.get(Calendar.DAY_OF_MONTH)
                    && d.getMonth() == selectedDay.get(Calendar.MONTH)
                    && d.getYear() == selectedDay.get(Calendar.YEAR)) {
                return i / 7;
            }
        }
        return 0;
    }

    /** Collapse/expand: animates the view's height and the rows' translation
     *  together, so collapsing folds up to the selected row and expanding
     *  brings the translation back to 0. */
    public void setCollapsed(boolean c) {
        // This is a no-op until the row height is locked, or when the state already matches. The
        // flag flips before the animation so that a repeated call is ignored.
        if (c == collapsed || baseRowH <= 0) return;
        collapsed = c;
        try {
            int chromeH = headerWeekBarH();          // fixed Header + WeekBar
            int rowH = baseRowH;
            int rows = Math.max(1, cellDays.size() / 7);   // rows in this month
            int selRow = selectedRowIndex();
            // The animation starts from the current height and translation, not from the nominal
            // state. Reversing it midway therefore continues from where the grid is.
            int curH = getHeight();
            // Example: chrome 200, rowH 166 and 6 rows give 366 px collapsed and 1196 px expanded.
            // With the selection in row 3, endTy is -498.
            int targetH = chromeH + (c ? rowH : rows * rowH); // collapse to 1 or expand
            float startTy = rowsContainer != null ? rowsContainer.getTranslationY() : 0f;
            float endTy = c ? -selRow * (float) rowH : 0f;

            if (collapseAnim != null) collapseAnim.cancel();
            collapseAnim = ValueAnimator.ofFloat(0f, 1f);
            collapseAnim.setDuration(220);
            collapseAnim.setInterpolator(new DecelerateInterpolator());
            collapseAnim.addUpdateListener(a -> {
                float p = (float) a.getAnimatedValue();
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = Math.round(curH + (targetH - curH) * p);
                setLayoutParams(lp);
                setRowsTranslationY(startTy + (endTy - startTy) * p);
            });
            collapseAnim.start();
        } catch (Exception ignore) { }
    }

    /** Shifts all three pages vertically together. */
    private void setRowsTranslationY(float y) {
        if (pagePrev != null) pagePrev.setTranslationY(y);
        if (rowsContainer != null) rowsContainer.setTranslationY(y);
        if (pageNext != null) pageNext.setTranslationY(y);
    }

    /** Re-apply the collapsed height and translation for the CURRENT selected row. */
    private void syncCollapsedState() {
        if (baseRowH <= 0) return;
        if (!collapsed) { setRowsTranslationY(0f); return; }
        try {
            int chromeH = headerWeekBarH();
            int rowH = baseRowH;
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = chromeH + rowH;
            setLayoutParams(lp);
            int selRow = selectedRowIndex();
            setRowsTranslationY(-selRow * (float) rowH);
        } catch (Exception ignore) { }
    }

    // ────────────────────────────────────────────────────────── Cell ──

    private void bindCell(View cell, Day d, Calendar activeMonth) {
        Context c = getContext();

        // Cells follow the app's direction, not the grid's fixed LTR.
        cell.setLayoutDirection(AppUtil.isRTL ? View.LAYOUT_DIRECTION_RTL
                                               : View.LAYOUT_DIRECTION_LTR);
        View  cellRoot   = cell.findViewById(R.id.cell_root);
        TextView greg    = cell.findViewById(R.id.cell_greg);
        TextView heb     = cell.findViewById(R.id.cell_heb);
        TextView bottom  = cell.findViewById(R.id.cell_bottom);
        android.widget.ImageView moon = cell.findViewById(R.id.cell_moon);
        View  dot        = cell.findViewById(R.id.cell_dot);

        boolean inMonth  = isSameMonth(d, activeMonth);
        boolean isShabbat = d.getDayOfWeek() == Calendar.SATURDAY;

        greg.setText(String.valueOf(d.getDayOfMonth()));
        heb.setText(d.getHebrewDay());
        // Both numbers bold, the label semi-bold.
        heb.setTypeface(FontManager.get(c, R.string.Assistant_Bold));
        greg.setTypeface(FontManager.get(c, R.string.Assistant_Bold));
        bottom.setTypeface(FontManager.get(c, R.string.Assistant_SemiBold));
        // Sizes and offsets come from the width bucket, not the cell width.
        heb.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileFontPx(TILE_HEB_DIMENS));
        greg.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileFontPx(TILE_GREG_DIMENS));
        bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileFontPx(TILE_LABEL_DIMENS));
        heb.setTranslationY(tileFontPx(TILE_HEB_OFFSET_DIMENS));
        // The Gregorian number and the moon shift in opposite horizontal
        // directions, both mirrored in RTL.
        float gregSign = AppUtil.isRTL ? -1f : 1f;
        greg.setTranslationX(gregSign * tileFontPx(TILE_GREG_X_DIMENS));
        greg.setTranslationY(tileFontPx(TILE_GREG_Y_DIMENS));
        dot.setTranslationY(tileFontPx(TILE_DOT_Y_DIMENS));
        bottom.setTranslationY(tileFontPx(TILE_LABEL_Y_DIMENS));
        float moonSign = AppUtil.isRTL ? +1f : -1f;
        moon.setTranslationX(moonSign * tileFontPx(TILE_MOON_X_DIMENS));
        moon.setTranslationY(tileFontPx(TILE_MOON_Y_DIMENS));
        // Square moon icon, sized per bucket.
        int moonSize = Math.max(1, Math.round(tileFontPx(TILE_MOON_SIZE_DIMENS)));
        ViewGroup.LayoutParams moonLp = moon.getLayoutParams();
        if (moonLp != null && (moonLp.width != moonSize || moonLp.height != moonSize)) {
            moonLp.width = moonSize;
            moonLp.height = moonSize;
            moon.setLayoutParams(moonLp);
        }

        // Rosh Chodesh and the 15th show a moon: the 30th → ending moon,
        // the 1st → new moon, the 15th → full moon.
        String hd = d.getHebrewDay();
        boolean showMoon = d.isRoshChodesh() || "\u05d8\u05f4\u05d5".equals(hd);
        if (showMoon) {
            moon.setVisibility(View.VISIBLE);
            if ("\u05dc".equals(hd)) {
                moon.setImageResource(R.drawable.ic_end_moon_v2);
            } else if ("\u05d0".equals(hd)) {
                moon.setImageResource(R.drawable.ic_start_moon_v2);
            } else if ("\u05d8\u05f4\u05d5".equals(hd)) {
                moon.setImageResource(R.drawable.ic_full_moon_v2);
            } else {
                // Any other Rosh Chodesh day string also gets the new-moon icon.
                moon.setImageResource(R.drawable.ic_start_moon_v2);
            }
        } else {
            moon.setVisibility(View.GONE);
        }

        // Bottom label: holiday name, else parsha, at most two lines.
        bottom.setMaxLines(2);
        int hIdx = d.getHolidayIndex();
        if (hIdx > -1) {
            // A holiday index always wins over the parsha. If the holiday has no translation, the
            // label is hidden even when a parsha exists.
            String translated = Util.translateHolidayIndex(d.getHolidayIndex());
            bottom.setText(translated != null ? translated : "");
            bottom.setVisibility(translated != null ? View.VISIBLE : View.GONE);
        } else if (d.getParasha() != null) {
            bottom.setText(d.getParasha());
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setText("");
            bottom.setVisibility(View.GONE);
        }

        // Event dot starts hidden; loadDotsAsync sizes and shows it by the
        // day's event count.
        dot.setVisibility(View.GONE);

        applyFill(cellRoot, heb, greg, bottom, d, inMonth, isShabbat);
        // The listener is rebound on every bind, so a reused cell reports its new day.
        cell.setOnClickListener(v -> onCellTapped(d));
    }

    /** Paint the cell background + text based on today / selection / yom tov / shabbat. */
    private void applyFill(View cellRoot, TextView heb, TextView greg, TextView bottom,
                           Day d, boolean inMonth, boolean isShabbat) {
        Context c = getContext();
        // Priority is today, then selection, then yom tov, then Shabbat, then the plain fill.
        // Today keeps its gold fill even when it is also selected.
        boolean isCurDay = d.isCurrentDay();
        // Only in-month cells can show the selection fill. A boundary cell belonging to another
        // month never does, even with a matching date.
        boolean isSel = inMonth && d.getDayOfMonth() == selectedDay.get(Calendar.DAY_OF_MONTH)
                && d.getMonth() == selectedDay.get(Calendar.MONTH)
                && d.getYear()  == selectedDay.get(Calendar.YEAR);

        int bg;
        int hebColor;
        int gregColor;
        int bottomColor;
        if (isCurDay) {
            bg = ContextCompat.getColor(c, R.color.cal2_gold);
            hebColor = ContextCompat.getColor(c, R.color.cal2_on_gold);
            gregColor = ContextCompat.getColor(c, R.color.cal2_on_gold);
            bottomColor = ContextCompat.getColor(c, R.color.cal2_on_gold);
        } else if (isSel) {
            bg = ContextCompat.getColor(c, R.color.cal2_navy);
            hebColor = ContextCompat.getColor(c, R.color.cal2_on_coin);
            gregColor = 0xCCFFFFFF;
            bottomColor = ContextCompat.getColor(c, R.color.cal2_gold_bright);
        } else {
            boolean isYTov = false;
            // If the yom tov check throws, the day is painted as an ordinary day.
            try { isYTov = d.isYomTov(); } catch (Exception ignore) { }
            bg = isYTov ? ContextCompat.getColor(c, R.color.cal2_yomtov)
               : (isShabbat ? ContextCompat.getColor(c, R.color.cal2_shabbat)
               : ContextCompat.getColor(c, R.color.cal2_cell_bg));
            hebColor = inMonth ? ContextCompat.getColor(c, R.color.cal2_heb)
                               : ContextCompat.getColor(c, R.color.cal2_dim);
            gregColor = ContextCompat.getColor(c, R.color.cal2_greg);
            bottomColor = categoryColor(d);
        }

        GradientDrawable fill = new GradientDrawable();
        fill.setColor(bg);
        fill.setStroke(borderPx(), ContextCompat.getColor(c, R.color.cal2_cell_border));    // border width per width bucket
        cellRoot.setBackground(fill);
        // Out-of-month cells fade as a whole, fill and text together.
        cellRoot.setAlpha(inMonth ? 1f : 0.45f);

        heb.setTextColor(hebColor);
        greg.setTextColor(gregColor);
        bottom.setTextColor(bottomColor);
    }

    /** Label colour family (fast / holiday / parsha) — independent of selection. */
    private int categoryColor(Day d) {
        Context c = getContext();
        if (d.getHolidayIndex() > -1) {
            return ContextCompat.getColor(c, isFast(d) ? R.color.cal2_label_fast : R.color.cal2_label_holiday);
        }
        return ContextCompat.getColor(c, R.color.cal2_label_parsha);
    }

    // ──────────────────────────────────────────────────── Interaction ──

    private void onCellTapped(Day d) {
        // clear() zeroes all time fields, so the selection holds the date alone at midnight.
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(d.getYear(), d.getMonth(), d.getDayOfMonth());
        // Checked against the previous selection, before selectedDay is replaced. A tap on a
        // dimmed boundary cell of another month therefore rebuilds around that month instead of
        // only repainting.
        boolean sameMonth = isSameMonth(d);
        selectedDay = chosen;

        // Before the first build there are no cells to repaint, so a full rebuild is used.
        if (sameMonth && !cellViews.isEmpty()) {
            // Same month: just repaint the highlight in place.
            updateSelectionHighlight();
        } else {
            rebuild();
        }
        notifySelection();
    }

    /** Re-paint selection fill on the existing cells without rebuilding. */
    private void updateSelectionHighlight() {
        // Only centre-page cells are repainted, and the side pages keep their fills until the next
        // rebuild.
        for (int i = 0; i < cellViews.size(); i++) {
            try {
                View cell = cellViews.get(i);
                Day d = cellDays.get(i);
                View cellRoot = cell.findViewById(R.id.cell_root);
                TextView heb = cell.findViewById(R.id.cell_heb);
                TextView greg = cell.findViewById(R.id.cell_greg);
                TextView bottom = cell.findViewById(R.id.cell_bottom);
                boolean inMonth = isSameMonth(d);
                boolean shabbat = d.getDayOfWeek() == Calendar.SATURDAY;
                applyFill(cellRoot, heb, greg, bottom, d, inMonth, shabbat);
            } catch (Exception ignore) { }
        }
        // Collapsed mode: the newly-selected day may live in a DIFFERENT row.
        syncCollapsedState();
    }

    /** Cell border width in px for the width bucket; 0 disables the border. */
    private int borderPx() {
        // Example: 0.6 px rounds up to 1 and 1.4 px rounds to 1. Zero or less turns the border
        // off.
        float px = getResources().getDimension(TILE_FRAME_DIMENS[swBucketOf(getResources())]);
        if (px <= 0f) return 0;
        return Math.max(1, Math.round(px));
    }

    /** True when this day belongs to the month currently shown.
     *  Normal view: same Gregorian month/year. Jewish view: same Jewish month.
     *  Boundary cells are "different month" and render dimmed. */
    private boolean isSameMonth(Day d) {
        return isSameMonth(d, selectedDay);
    }

    private boolean isSameMonth(Day d, Calendar activeMonth) {
        if (AppUtil.isJewishCalendarView(getContext())) {
            try {
                JewishCalendar dayJc = new JewishCalendar();
                Calendar dayCal = Calendar.getInstance();
                dayCal.clear();
                // Calendar.set takes a 0-based month, matching Day.getMonth as it is used
                // throughout this class.
                dayCal.set(d.getYear(), d.getMonth(), d.getDayOfMonth());
                dayJc.setDate(dayCal);

                JewishCalendar selJc = new JewishCalendar();
                selJc.setDate((Calendar) activeMonth.clone());

                return dayJc.getJewishMonth() == selJc.getJewishMonth();
            } catch (Exception e) {
                // If the Jewish conversion throws, the day counts as in-month and renders at full
                // opacity.
                return true;
            }
        }
        return d.getMonth() == activeMonth.get(Calendar.MONTH)
                && d.getYear() == activeMonth.get(Calendar.YEAR);
    }

    private boolean isFast(Day d) {
        try {
            JewishCalendar jc = new JewishCalendar();
            Calendar cal = Calendar.getInstance();
            cal.clear();  // clear time fields
            cal.set(d.getYear(), d.getMonth(), d.getDayOfMonth());
            jc.setInIsrael(com.fendelin.hebrewcalendar2.HebrewCalendarApp.isInIsrael());
            jc.setDate(cal);
            return jc.isTaanis();
        } catch (Exception e) {
            return false;
        }
    }

    private void updateTitle() {
        try {
            if (AppUtil.isJewishCalendarView(getContext())) {
                HebrewDateFormatter hdf = new HebrewDateFormatter();
                hdf.setHebrewFormat(AppUtil.isHebrew);
                JewishCalendar jc = new JewishCalendar();
                jc.setDate(selectedDay);
                String heb = hdf.formatMonth(jc);
                String year = AppUtil.isHebrew
                        ? hdf.formatHebrewNumber(jc.getJewishYear())
                        : String.valueOf(jc.getJewishYear());
                title.setText(heb + " " + year);
            } else {
                String secondary = new java.text.SimpleDateFormat(
                        "MMMM yyyy", java.util.Locale.getDefault()).format(selectedDay.getTime());

                Calendar startOfMonth = (Calendar) selectedDay.clone();
                startOfMonth.set(Calendar.DAY_OF_MONTH, 1);
                Calendar endOfMonth = (Calendar) selectedDay.clone();
                // The Hebrew part covers the first and last day of the Gregorian month. When those
                // fall in different Hebrew months it shows "start - end". The year comes from the
                // last day, so a month crossing into a new Hebrew year shows only the new year.
                endOfMonth.set(Calendar.DAY_OF_MONTH, selectedDay.getActualMaximum(Calendar.DAY_OF_MONTH));

                HebrewDateFormatter hdf = new HebrewDateFormatter();
                hdf.setHebrewFormat(AppUtil.isHebrew);

                JewishCalendar startJc = new JewishCalendar();
                startJc.setDate(startOfMonth);
                JewishCalendar endJc = new JewishCalendar();
                endJc.setDate(endOfMonth);

                String startHeb = hdf.formatMonth(startJc);
                String endHeb = hdf.formatMonth(endJc);
                String hebrewRange = startHeb.equals(endHeb) ? startHeb : startHeb + " - " + endHeb;
                String year = AppUtil.isHebrew
                        ? hdf.formatHebrewNumber(endJc.getJewishYear())
                        : String.valueOf(endJc.getJewishYear());
                String hebrew = hebrewRange + " " + year;
                // In RTL the Hebrew text leads and the Gregorian text follows. Any exception
                // leaves the title empty.
                title.setText(AppUtil.isRTL ? (hebrew + " / " + secondary) : (secondary + " / " + hebrew));
            }
        } catch (Exception e) { title.setText(""); }
    }

    // ───────────────────────────────────────────────────── Events ──

    /** Events for a day from the events manager (month0 is 0-based), or null
     *  if there is no manager or the lookup fails. */
    private List<Event> fetchEvents(int year, int month0, int dow, int dom, int doy, int woy) {
        try {
            if (AppUtil.eventsManager == null) return null;
            // The events manager takes a 1-based month, so January is passed as 1.
            return AppUtil.eventsManager
                    .getEventsListByDate(year, month0 + 1, dow, dom, doy, woy);
        } catch (Exception e) { return null; }
    }

    private void notifySelection() {
        if (listener == null) return;
        Calendar day = (Calendar) selectedDay.clone();
        // Unlike the dot counts, this lookup runs on the calling thread.
        List<Event> evs = fetchEvents(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_WEEK), day.get(Calendar.DAY_OF_MONTH),
                day.get(Calendar.DAY_OF_YEAR), day.get(Calendar.WEEK_OF_YEAR));
        listener.onDaySelected(day, evs);
    }

    /** Fill each cell's event dot asynchronously — event-store reads stay off
     *  the main thread. Results are dropped if a newer rebuild started meanwhile. */
    private void loadDotsAsync(List<View> views, List<Day> days) {
        final int generation = buildGeneration;
        // A later rebuild() clears the live lists, so the thread works on copies.
        final List<View> viewsSnap = new ArrayList<>(views);
        final List<Day> daysSnap = new ArrayList<>(days);
        new Thread(() -> {
            // PHASE 1 (bg) — count normal events only; no views touched.
            final int[] counts = new int[daysSnap.size()];
            for (int i = 0; i < daysSnap.size(); i++) {
                try {
                    Day d = daysSnap.get(i);
                    List<Event> evs = fetchEvents(d.getYear(), d.getMonth(),
                            d.getDayOfWeek(), d.getDayOfMonth(), d.getDayOfYear(), d.getWeekOfYear());
                    int n = 0;
                    if (evs != null) {
                        // Only EVENT_TYPE_NORMAL entries count toward the dot. Null entries are
                        // skipped.
                        for (Event ev : evs) if (ev != null && ev.type == Event.EVENT_TYPE_NORMAL) n++;
                    }
                    // A day whose lookup fails keeps count 0, and its dot stays hidden.
                    counts[i] = n;
                } catch (Exception ignore) { }
            }
            // PHASE 2 (main, ONE post) — apply all dots at once.
            new Handler(Looper.getMainLooper()).post(() -> {
                // The check runs on the main thread, where buildGeneration is written, so a stale
                // result is always dropped before any view is touched.
                if (generation != buildGeneration) return;
                int color = ContextCompat.getColor(getContext(), R.color.cal2_c_event);
                // Cell width for sizing.
                float cellW = getWidth() > 0 ? (getWidth() / 7f) : dp(64);
                for (int i = 0; i < counts.length && i < viewsSnap.size(); i++) {
                    try {
                        View dot = viewsSnap.get(i).findViewById(R.id.cell_dot);
                        int n = counts[i];
                        if (n == 0) {
                            dot.setVisibility(View.GONE);
                        } else {
                            // Pill size for this count on the reference tile,
                            // scaled to the actual cell width.
                            float refW = CalendarV2Logic.indicatorRefWidth(n);
                            float refH = CalendarV2Logic.indicatorRefHeight(n);
                            ViewGroup.MarginLayoutParams lp =
                                    (ViewGroup.MarginLayoutParams) dot.getLayoutParams();
                            // Example: if indicatorRefWidth returned 12 on a 154 px column, the
                            // width is round(154 * 12 / 64) = 29 px. The minimum is 4 by 3 px.
                            lp.width = Math.max(4, Math.round(cellW * (refW / REF_TILE_DP)));
                            lp.height = Math.max(3, Math.round(cellW * (refH / REF_TILE_DP)));
                            dot.setLayoutParams(lp);
                            GradientDrawable pill = new GradientDrawable();
                            pill.setColor(color);
                            // A corner radius equal to the height gives fully rounded ends at any
                            // width.
                            pill.setCornerRadius(lp.height);   // full pill/oval
                            dot.setBackground(pill);
                            dot.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ignore) { }
                }
            });
        }, "cal2-dots").start();
    }

    private int dp(int d) {
        return Math.round(d * getResources().getDisplayMetrics().density);
    }

    /** Frame around the pager strip: turns horizontal drags into 1:1 strip
     *  moves and, while collapsed, a downward drag into an expand. */
    private class SwipeFrame extends FrameLayout {
        private float downX, downY, downRawY;
        private boolean dragging;
        SwipeFrame(Context context) { super(context); }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Intercepting every event while settling keeps taps from reaching cells mid-slide.
            // onTouchEvent swallows them too.
            if (pagerAnimating) return true; // swallow touches while the pager settles
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw Y is in screen coordinates, so the collapse gesture is not affected by
                    // this frame being resized while the grid collapses or expands.
                    downX = ev.getX(); downY = ev.getY(); downRawY = ev.getRawY();
                    dragging = false; return false;
                case MotionEvent.ACTION_MOVE: {
                    float dx = ev.getX() - downX, dy = ev.getY() - downY;
                    int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    float rawDy = ev.getRawY() - downRawY;
                    // A clearly downward drag on the collapsed grid expands it.
                    if (!dragging && collapsed && rawDy > slop * 2 && Math.abs(rawDy) > Math.abs(dx) * 1.5f) {
                        setCollapsed(false);
                        return false;
                    }
                    // Horizontal swipe on the month pager, claimed as soon as the
                    // gesture is clearly horizontal.
                    if (!dragging && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy) * 1.5f) {
                        // Stops scrolling parents from taking over the horizontal drag.
                        dragging = true; requestDisallowInterceptTouchEvent(true); return true;
                    }
                    return false;
                }
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            float width = getWidth();
            if (pagerAnimating || width <= 0 || pagerStrip == null) return true;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    requestDisallowInterceptTouchEvent(true);
                    // Home is the centre page; the strip follows the finger up to
                    // one page either way.
                    float home = -width;
                    // The offset is clamped to one page either way. Example: width 1080 with a
                    // 1500 px drag stops at 0, showing the left page fully.
                    float tx = Math.max(-width, Math.min(width, ev.getX() - downX));
                    pagerStrip.setTranslationX(home + tx);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Parents may intercept again once the finger lifts. The settle decision uses
                    // the total distance since the down event.
                    requestDisallowInterceptTouchEvent(false);
                    settlePager(ev.getX() - downX, width);
                    return true;
                default:
                    return true;
            }
        }
    }
}
