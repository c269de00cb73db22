/*
 * Builds the parasha screen as six list items: a hero card for the current or chosen parasha, then
 * one block per book of the Torah. Each book block is itself a header plus a card holding one row
 * per parasha, with dividers between them, so taps are handled by listeners on the rows and the
 * hero, not by the list. Every tap calls Listener.open with a zero-based parasha index. Names come
 * from HebrewDateFormatter.getParshaByIndex, and the row whose index equals currentIndex is
 * highlighted.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.R;

import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;

/**
 * Parasha list: a HERO item for the current week followed by one section per book,
 * whose rows each open the matching parasha when tapped.
 */
public class ParashaListAdapter extends BaseAdapter {

    /**
     * Receives the zero-based index of the tapped parasha.
     */
    public interface Listener { void open(int parsha); }

    private static final int TYPE_HERO = 0;
    private static final int TYPE_BOOK = 1;

    /** First/last parasha index per book — bereshit 0-11, shemot 12-22, vayikra 23-32, bamidbar 33-42, devarim 43-53. */
    private static final int[] BOOK_START = {0, 12, 23, 33, 43};
    private static final int[] BOOK_END   = {11, 22, 32, 42, 53};
    private static final int[] BOOK_NAME_RES = {
        R.string.parasha_book_bereshit, R.string.parasha_book_shemot, R.string.parasha_book_vayikra,
        R.string.parasha_book_bamidbar, R.string.parasha_book_devarim,
    };

    private final Context context;
    private final LayoutInflater inflater;
    private final HebrewDateFormatter hdf;
    private final String currentName;
    private final int currentIndex;
    private final Listener listener;

    /**
     * currentIndex may be negative when no parasha is current; currentName may be null or empty,
     * and the formatter's name is used instead.
     */
    public ParashaListAdapter(Context context, HebrewDateFormatter hdf, String currentName, int currentIndex, Listener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.hdf = hdf;
        this.currentName = currentName;
        this.currentIndex = currentIndex;
        this.listener = listener;
    }

    /**
     * One hero plus five book blocks, so the count is always 6.
     */
    @Override public int getCount() { return BOOK_START.length + 1; }

    /**
     * A negative current index falls back to the first parasha for the hero's name and tap.
     */
    private int heroIndex() { return currentIndex >= 0 ? currentIndex : 0; }

    /**
     * Returns the book whose range holds idx, or -1 for an index outside 0 to 53.
     */
    private int bookOf(int idx) {
        for (int b = 0; b < BOOK_START.length; b++) if (idx >= BOOK_START[b] && idx <= BOOK_END[b]) return b;
        return -1;
    }

    @Override public int getViewTypeCount() { return 2; }
    @Override public int getItemViewType(int position) { return position == 0 ? TYPE_HERO : TYPE_BOOK; }
    /**
     * Items are disabled so the list does not select whole book blocks; rows and the hero handle
     * clicks themselves.
     */
    @Override public boolean isEnabled(int position) { return false; }
    @Override public boolean areAllItemsEnabled() { return false; }
    @Override public Object getItem(int position) { return null; }
    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are rebuilt on each call and convertView is ignored, since each book block has its
        // own set of rows.
        if (position == 0) return heroView(parent);
        return bookView(position - 1, parent);
    }

    private View heroView(ViewGroup parent) {
        View v = inflater.inflate(R.layout.parasha_hero, parent, false);
        TextView name = v.findViewById(R.id.parasha_hero_name);
        TextView meta = v.findViewById(R.id.parasha_hero_meta);
        // A given currentName takes priority over the formatter's name for heroIndex.
        name.setText(currentName != null && !currentName.isEmpty() ? currentName : hdf.getParshaByIndex(heroIndex()));
        // The book line uses the raw currentIndex, so it is hidden when the index is negative even
        // though the hero still shows parasha 0.
        int book = bookOf(currentIndex);
        if (book >= 0) {
            meta.setText(context.getString(R.string.parasha_meta_book, context.getString(BOOK_NAME_RES[book])));
            meta.setVisibility(View.VISIBLE);
        } else {
            meta.setVisibility(View.GONE);
        }
        // The whole hero and its call-to-action button share one handler that opens the hero's
        // parasha.
        View.OnClickListener open = x -> { if (listener != null) listener.open(heroIndex()); };
        v.findViewById(R.id.parasha_hero).setOnClickListener(open);
        v.findViewById(R.id.parasha_hero_cta).setOnClickListener(open);
        return v;
    }

    private View bookView(int book, ViewGroup parent) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both ends of the range are inclusive, e.g. book 0 spans 0 to 11, so count is 12.
        int start = BOOK_START[book], end = BOOK_END[book], count = end - start + 1;

        // Section header
        View section = inflater.inflate(R.layout.parasha_section, block, false);
        ((TextView) section.findViewById(R.id.parasha_section_name)).setText(BOOK_NAME_RES[book]);
        ((TextView) section.findViewById(R.id.parasha_section_count))
            .setText(context.getString(R.string.parasha_count, count));
        block.addView(section);

        // Card with rows + dividers
        CardView card = new CardView(context);
        // Corner radius and elevation are given in dp and converted to pixels for the device.
        card.setRadius(dp(16));
        card.setCardElevation(dp(2));
        card.setCardBackgroundColor(Color.WHITE);
        card.setUseCompatPadding(false);
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cp.leftMargin = cp.rightMargin = (int) dp(11);
        cp.bottomMargin = (int) dp(6);
        card.setLayoutParams(cp);

        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        card.addView(rows, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A divider goes only between rows, so a book with 12 rows gets 11 dividers.
        for (int i = start; i <= end; i++) {
            rows.addView(rowView(i, rows));
            if (i < end) rows.addView(divider(rows));
        }

        block.addView(card);
        return block;
    }

    private View rowView(int idx, ViewGroup parent) {
        View row = inflater.inflate(R.layout.parasha_row, parent, false);
        TextView name = row.findViewById(R.id.parasha_row_name);
        TextView idxText = row.findViewById(R.id.parasha_row_idx);
        TextView badge = row.findViewById(R.id.parasha_row_badge);
        View bar = row.findViewById(R.id.parasha_row_bar);
        FrameLayout tile = row.findViewById(R.id.parasha_row_tile);
        ImageView icon = row.findViewById(R.id.parasha_row_icon);

        // The label shows the one-based number, e.g. index 0 displays as 1.
        name.setText(hdf.getParshaByIndex(idx));
        idxText.setText(String.valueOf(idx + 1));

        // The current row gets a highlight background, a side bar and a badge that replaces its
        // number, plus a recoloured icon and bold 17 sp text.
        if (idx == currentIndex) {
            row.setBackgroundResource(R.drawable.parasha_current_bg);
            row.setContentDescription("current_parsha");
            bar.setVisibility(View.VISIBLE);
            badge.setVisibility(View.VISIBLE);
            idxText.setVisibility(View.GONE);
            tile.setBackgroundResource(R.drawable.parasha_tile_current_bg);
            icon.setColorFilter(ContextCompat.getColor(context, R.color.brand_navy_dark), PorterDuff.Mode.SRC_IN);
            name.setTypeface(name.getTypeface(), Typeface.BOLD);
            name.setTextSize(17);
        }

        // Each row captures its own index, so a tap opens that parasha even when it is not the
        // current one.
        row.setOnClickListener(x -> { if (listener != null) listener.open(idx); });
        return row;
    }

    private View divider(ViewGroup parent) {
        View d = new View(context);
        d.setBackgroundColor(0xFFF0EEE4);
        // Height is at least one pixel even when 1 dp rounds down to 0 on low-density screens.
        d.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp(1))));
        return d;
    }

    private float dp(float v) {
        // Converts dp to pixels with the display density, e.g. dp(16) gives 32 px at density 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }
}
