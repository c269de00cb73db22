/*
 * A RecyclerView adapter that shows a flat list of Row values as two kinds of card: one hero card
 * and parsha cards. setRows replaces the whole list and redraws every row. getItemViewType picks
 * the layout from Row.isHero, and onBindViewHolder hands each row to the matching holder class.
 * Both holders share the adapter's context, listener and todayIndex. todayIndex is read from
 * ChokWeek when the adapter is built and again on each setRows call, so the hero's day label only
 * changes when rows are replaced. Taps go to the listener, which may be null, in which case they
 * are ignored.
 */
package com.fendelin.hebrewcalendar2.chok;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.R;

import java.util.ArrayList;
import java.util.List;

/** Renders the chok screen: one featured hero card, then a card per parsha. */
public class ChokListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_HERO as a parsha row.
     */
    private static final int TYPE_HERO = 0;
    private static final int TYPE_PARSHA = 1;

    /** Receives the user's taps. */
    public interface Listener {
        void onParshaClicked(ChokParsha parsha);

        void onHeroClicked(ChokParsha parsha);
    }

    /** One adapter row — the hero card or a parsha. */
    public static class Row {
        final ChokParsha parsha;
        /**
         * Decides both the view type and, through it, which holder binds the row.
         */
        final boolean isHero;
        /** Whether the row shows its book name. */
        final boolean showsBook;
        /** Whether this is the current parsha. */
        final boolean isCurrent;

        Row(ChokParsha parsha, boolean isHero, boolean showsBook, boolean isCurrent) {
            this.parsha = parsha;
            this.isHero = isHero;
            this.showsBook = showsBook;
            this.isCurrent = isCurrent;
        }

        /**
         * A hero row always counts as current and never shows its book name, since HeroHolder puts
         * the book in its meta line instead.
         */
        public static Row hero(ChokParsha parsha) {
            return new Row(parsha, true, false, true);
        }

        public static Row parsha(ChokParsha parsha, boolean showsBook, boolean isCurrent) {
            return new Row(parsha, false, showsBook, isCurrent);
        }
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final Listener listener;
    private final List<Row> rows = new ArrayList<>();
    /**
     * Day of the week from 0 to 6 as given by ChokWeek.todayIndex; only the hero's day label uses
     * it.
     */
    private int todayIndex;

    public ChokListAdapter(Context context, Listener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.todayIndex = ChokWeek.todayIndex();
        // With no stable ids, RecyclerView cannot match old rows to new ones, so each data change
        // is a full rebind.
        setHasStableIds(false);
    }

    /**
     * The rows are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter; null leaves the adapter empty.
     */
    public void setRows(List<Row> sections) {
        rows.clear();

        if (sections != null)
            rows.addAll(sections);

        // Re-read the current day.
        todayIndex = ChokWeek.todayIndex();
        // Every position is rebound, because the adapter does not compute which rows changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).isHero ? TYPE_HERO : TYPE_PARSHA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HERO)
            return new HeroHolder(inflater.inflate(R.layout.chok_row_hero, parent, false));

        return new ParshaHolder(inflater.inflate(R.layout.chok_row_parsha, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);

        // The holder class always matches the view type chosen from this same row, so the cast in
        // the else branch holds while onCreateViewHolder builds a ParshaHolder for every non-hero
        // type.
        if (holder instanceof HeroHolder)
            ((HeroHolder) holder).bind(row);
        else
            ((ParshaHolder) holder).bind(row);
    }

    private class HeroHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView meta;

        HeroHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.chok_hero_name);
            meta = (TextView) itemView.findViewById(R.id.chok_hero_meta);
        }

        void bind(final Row row) {
            name.setText(row.parsha.getTitle());
            // The meta line is the book title and the label for todayIndex, joined by a middle
            // dot.
            meta.setText(context.getString(row.parsha.getBook().getTitleRes())
                    + " · " + dayLabel(todayIndex));

            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onHeroClicked(row.parsha);
                }
            };

            // The whole card and its call-to-action view share one listener, so both open the hero
            // parsha.
            itemView.setOnClickListener(open);
            itemView.findViewById(R.id.chok_hero_cta).setOnClickListener(open);
        }

        /**
         * For example, index 2 gives the "day" string, a space and days[2]; an index outside the
         * array gives an empty string.
         */
        private String dayLabel(int dayIndex) {
            String[] days = context.getResources().getStringArray(R.array.days_name);

            if (dayIndex < 0 || dayIndex >= days.length)
                return "";

            // The last day (index 6) is shown by its name alone.
            if (dayIndex == 6)
                return days[dayIndex];

            return context.getString(R.string.day) + " " + days[dayIndex];
        }
    }

    private class ParshaHolder extends RecyclerView.ViewHolder {
        private final View card;
        private final View tile;
        private final TextView index;
        private final TextView title;
        private final TextView book;
        private final TextView badge;

        ParshaHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.chok_card);
            tile = itemView.findViewById(R.id.chok_row_tile);
            index = (TextView) itemView.findViewById(R.id.chok_row_index);
            title = (TextView) itemView.findViewById(R.id.chok_row_title);
            book = (TextView) itemView.findViewById(R.id.chok_row_book);
            badge = (TextView) itemView.findViewById(R.id.chok_row_badge);
        }

        void bind(final Row row) {
            title.setText(row.parsha.getTitle());
            // The stored index is zero-based, so the first parsha shows as "1".
            index.setText(String.valueOf(row.parsha.getIndex() + 1));

            if (row.showsBook) {
                book.setText(context.getString(row.parsha.getBook().getTitleRes()));
                book.setVisibility(View.VISIBLE);
            } else {
                book.setVisibility(View.GONE);
            }

            // isCurrent switches four things together: the badge, the card background, the tile
            // background and the index colour.
            badge.setVisibility(row.isCurrent ? View.VISIBLE : View.GONE);
            card.setBackgroundResource(row.isCurrent
                    ? R.drawable.chok_card_current_bg : R.drawable.chok_card_bg);
            tile.setBackgroundResource(row.isCurrent
                    ? R.drawable.chok_tile_current_bg : R.drawable.chok_tile_bg);
            index.setTextColor(ContextCompat.getColor(context,
                    row.isCurrent ? R.color.brand_navy_dark : R.color.brand_gold_deep));

            // A new listener is set on every bind, so a recycled view opens the parsha it now
            // shows, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onParshaClicked(row.parsha);
                }
            });
        }
    }
}
