/*
 * Lists the weekly Torah portions, highlighting this week's portion and scrolling to its book.
 * updateUI styles the header. loadData finds this week's portion title, resolves it to an index,
 * builds the adapter, and gives it openReading as the row-tap callback. openReading opens a
 * bundled HTML page for the portion.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.adapter.ParashaListAdapter;
import com.fendelin.hebrewcalendar2.analytics.FirstRunFunnel;

import java.util.Calendar;

import maof.programming.service.Util;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.jewish.Shabbat;

public class ParashaActivity extends AbsListActivity {

    // Parsha index range for each of the 5 books of the Torah.
    private static final int[] BOOK_START = {0, 12, 23, 33, 43};
    /**
     * The ranges cover indices 0..53 with no gaps, which matches the 54 indices that
     * findParshaIndex scans.
     */
    private static final int[] BOOK_END   = {11, 22, 32, 42, 53};

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.prayers));
        simpleHeader.setTitle(getString(R.string.parasha_screen_title));
        // Navy header with a gold rule beneath it.
        simpleHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_navy));
        addGoldHeaderBorder();
    }

    @Override
    protected void loadData() {
        AppUtil.logEvent(this, "Parashat_Hashavua");
        FirstRunFunnel.firstValue(this, "parasha_open");

        HebrewDateFormatter formatter = new HebrewDateFormatter();
        formatter.setHebrewFormat(AppUtil.isHebrew);

        // If no title is returned, the title inherited from the base list activity is used
        // instead. That fallback can then fail to match, leaving current at -1.
        String parsha = Shabbat.parshasHashavua((Calendar) Calendar.getInstance().clone());
        if (parsha == null || parsha.isEmpty())
            parsha = title;
        int current = findParshaIndex(parsha, formatter);

        // The adapter receives both the raw title and the resolved index, so it can mark this
        // week's row.
        adapter = new ParashaListAdapter(this, formatter, parsha, current, this::openReading);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_cream));
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        listView.setClipToPadding(false);
        listView.setPadding(0, 0, 0, dp(16));

        if (listContainer != null && loadingIndicator != null) {
            // The list is ready at this point, so the loading indicator is removed from the
            // container for good.
            listContainer.removeView(loadingIndicator);
        }

        // Scroll to a position derived from the current parsha's book once the list is laid out.
        if (current >= 0) {
            // bookIndexOf is shifted by one to get an adapter position. For example, current=15
            // falls in book 1 (12..22), so the list scrolls to position 2, placed 64dp below the
            // top.
            int top = bookIndexOf(current) + 1;
            // This is posted so the selection is applied after the list has been laid out with the
            // new adapter.
            listView.post(() -> listView.setSelectionFromTop(top, dp(64)));
        }
    }

    /** Resolves the parsha title to its parsha index, or -1 if not found. */
    private int findParshaIndex(String title, HebrewDateFormatter formatter) {
        if (title == null)
            return -1;
        String t = title.trim();
        // Exact matches are tried across all indices first, so a single title never matches
        // through a longer title's prefix.
        for (int i = 0; i < 54; i++) {
            String p = formatter.getParshaByIndex(i);
            if (p != null && p.equals(t))
                return i;
        }
        // Fallback: combined titles such as "אחרי מות / קדושים".
        for (int i = 0; i < 54; i++) {
            String p = formatter.getParshaByIndex(i);
            // Appending a space means "X / Y" matches X only as a whole word at the start. For
            // example, "אחרי מות / קדושים" resolves to the index whose title is "אחרי מות".
            if (p != null && !p.isEmpty() && t.startsWith(p + " "))
                return i;
        }
        return -1;
    }

    /** Returns the 0-based book (0..4) that contains the given parsha index. */
    private int bookIndexOf(int parshaIndex) {
        for (int b = 0; b < BOOK_START.length; b++) {
            if (parshaIndex >= BOOK_START[b] && parshaIndex <= BOOK_END[b])
                return b;
        }
        // Any out-of-range index falls back to the first book.
        return 0;
    }

    private void openReading(int idx) {
        // Asset files are numbered from 1, so index 0 opens 1.html. The page is bundled, so it
        // opens with no connection too.
        openWebPage(WebKtActivity.Companion.createIntent(getBaseContext(), "file:///android_asset/parsha/" + (idx + 1) + ".html", false), false);
    }

    /** Draws a thin gold rule beneath the navy header. */
    private void addGoldHeaderBorder() {
        try {
            ViewParent p = simpleHeader.getParent();
            if (p instanceof LinearLayout) {
                LinearLayout parent = (LinearLayout) p;
                // The rule is inserted at i+1, directly below the header. Any other parent type
                // gets no rule.
                int i = parent.indexOfChild(simpleHeader);
                View gold = new View(this);
                gold.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_gold));
                parent.addView(gold, i + 1,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                Math.max(1, dp(2))));
            }
        } catch (Exception ignore) {
        }
    }

    private int dp(int v) {
        // Converts dp to pixels by truncating. For example, 16dp at density 2.75 is 44.0, which
        // gives 44.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private void openWebPage(Intent intent, boolean online) {
        if (intent == null)
            return;
        // The connection check applies only when online is true. openReading passes false, so
        // bundled pages always open.
        if (online && !Util.isOnline(getBaseContext())) {
            Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppUtil.adsManager != null) {
            try {
                // Unpauses ads when this screen is destroyed, and any failure is ignored.
                AppUtil.setAdsPaused(false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps go through the callback passed to ParashaListAdapter.
    }
}
