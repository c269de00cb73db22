/*
 * Flattens the archive sections into one list of typed rows, then lets RecyclerView pick a holder
 * per row type and bind it from that list. submit rebuilds the rows and stores the hero flag and
 * the set of current-week issue ids, which holders read only at bind time, so a new submit changes
 * highlighting on the next bind. Issue and hero clicks look the row up by its current binding
 * position and hand its issue through open to the listener. Date labels come from
 * DvarMalchusWeek.dateLabel, which returns an empty string when no date is available.
 */
package com.fendelin.hebrewcalendar2.dvarmalchus;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Renders the archive as a shelf: one large card for the hero issue, then
 * the issues grouped under section headers, each row carrying its edition
 * line and publishing date where those fields are present, and a closing
 * credit row.
 */
public class DvarMalchusShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are stored in Row.type and returned as view types; onCreateViewHolder builds an
     * issue holder for any value other than hero, year or credit.
     */
    private static final int TYPE_HERO = 0;
    private static final int TYPE_YEAR = 1;
    private static final int TYPE_ISSUE = 2;
    private static final int TYPE_CREDIT = 3;

    public interface Listener {
        void onIssueClicked(DvarMalchusIssue issue);
    }

    /**
     * One flattened entry: issue is set only for hero and issue rows, heading only for year rows,
     * and credit rows carry neither.
     */
    private static class Row {
        final int type;
        final DvarMalchusIssue issue;
        final String heading;

        Row(int type, DvarMalchusIssue issue, String heading) {
            this.type = type;
            this.issue = issue;
            this.heading = heading;
        }
    }

    private final Context context;
    private final Listener listener;
    private final List<Row> rows = new ArrayList<>();
    /**
     * Adapter-wide flag read by HeroHolder.bind; it picks the kicker text for whichever issue is
     * the hero.
     */
    private boolean heroIsCurrentWeek;
    /**
     * May be null; IssueHolder.bind then treats every issue as not current.
     */
    private Set<Integer> currentWeekIds;

    public DvarMalchusShelfAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Builds rows in a fixed order: the hero if non-null, then each section's header followed by
     * its issues, then one credit row if there is at least one section. With a hero and sections
     * of 3 and 0 issues this gives 1 + 1 + 3 + 1 + 1 = 7 rows, since an empty section still gets
     * its header. sections must not be null because it is iterated directly.
     */
    public void submit(List<DvarMalchusSection> sections, DvarMalchusIssue hero,
                       boolean heroIsCurrentWeek, Set<Integer> currentWeekIds) {
        // Fields are set before notifyDataSetChanged so the rebinding that follows sees the new
        // flag and ids.
        this.currentWeekIds = currentWeekIds;
        this.heroIsCurrentWeek = heroIsCurrentWeek;
        rows.clear();
        if (hero != null) {
            rows.add(new Row(TYPE_HERO, hero, null));
        }
        for (DvarMalchusSection section : sections) {
            rows.add(new Row(TYPE_YEAR, null, section.title));
            for (DvarMalchusIssue issue : section.issues) {
                rows.add(new Row(TYPE_ISSUE, issue, null));
            }
        }
        if (!sections.isEmpty()) {
            // Closing credit row after the last section.
            rows.add(new Row(TYPE_CREDIT, null, null));
        }
        // No diffing is done, so every row is rebound after each submit.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HERO) {
            return new HeroHolder(inflater.inflate(R.layout.dm_row_hero, parent, false));
        }
        if (viewType == TYPE_YEAR) {
            return new YearHolder(inflater.inflate(R.layout.dm_row_year, parent, false));
        }
        if (viewType == TYPE_CREDIT) {
            return new CreditHolder(inflater.inflate(R.layout.dm_row_credit, parent, false));
        }
        return new IssueHolder(inflater.inflate(R.layout.dm_row_issue, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        // Dispatch is by holder class, which matches row.type only because onCreateViewHolder
        // pairs each type with its holder.
        if (holder instanceof HeroHolder) {
            ((HeroHolder) holder).bind(row.issue);
        } else if (holder instanceof YearHolder) {
            ((YearHolder) holder).bind(row.heading);
        } else if (holder instanceof IssueHolder) {
            ((IssueHolder) holder).bind(row.issue);
        }
        // CreditHolder has nothing to bind.
    }

    /** Static credit row shown after the final section. */
    private static class CreditHolder extends RecyclerView.ViewHolder {
        CreditHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Year and credit rows carry a null issue, and the listener may be null; either case makes a
     * click do nothing.
     */
    private void open(DvarMalchusIssue issue) {
        if (issue != null && listener != null) {
            listener.onIssueClicked(issue);
        }
    }

    private class HeroHolder extends RecyclerView.ViewHolder {
        private final TextView kicker;
        private final TextView title;
        private final TextView detail;

        HeroHolder(View itemView) {
            super(itemView);
            kicker = itemView.findViewById(R.id.dm_hero_kicker);
            title = itemView.findViewById(R.id.dm_hero_title);
            detail = itemView.findViewById(R.id.dm_hero_detail);
            // One handler serves both the card and the call-to-action. It reads the position at
            // click time because a recycled holder may now show another row, and NO_POSITION
            // appears while the item is being removed or laid out.
            View.OnClickListener open = v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    DvarMalchusShelfAdapter.this.open(rows.get(position).issue);
                }
            };
            itemView.findViewById(R.id.dm_hero_card).setOnClickListener(open);
            itemView.findViewById(R.id.dm_hero_cta).setOnClickListener(open);
        }

        void bind(DvarMalchusIssue issue) {
            kicker.setText(heroIsCurrentWeek
                    ? context.getString(R.string.dm_this_week)
                    : context.getString(R.string.dm_latest));
            title.setText(issue.headline(true));

            // Edition and date are joined with " · ". With only an edition and an empty date
            // label, detail shows just the edition. With neither, it falls back to the dm_open
            // string.
            java.util.List<String> parts = new java.util.ArrayList<>(2);
            if (!TextUtils.isEmpty(issue.edition)) {
                parts.add(issue.edition);
            }
            String date = DvarMalchusWeek.dateLabel(context, issue.publishedMillis);
            if (!TextUtils.isEmpty(date)) {
                parts.add(date);
            }
            detail.setText(parts.isEmpty() ? context.getString(R.string.dm_open) : TextUtils.join(" · ", parts));
        }
    }

    private static class YearHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        YearHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.dm_year_title);
        }

        void bind(String text) {
            title.setText(text);
        }
    }

    private class IssueHolder extends RecyclerView.ViewHolder {
        private final View card;
        private final TextView title;
        private final TextView edition;
        private final TextView date;
        private final TextView weekChip;
        private final View metaRow;

        IssueHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.dm_issue_card);
            title = itemView.findViewById(R.id.dm_issue_title);
            edition = itemView.findViewById(R.id.dm_issue_edition);
            date = itemView.findViewById(R.id.dm_issue_date);
            weekChip = itemView.findViewById(R.id.dm_issue_week_chip);
            metaRow = itemView.findViewById(R.id.dm_issue_meta_row);
            card.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    DvarMalchusShelfAdapter.this.open(rows.get(position).issue);
                }
            });
        }

        void bind(DvarMalchusIssue issue) {
            title.setText(issue.headline(false));

            // A current-week issue gets the chip and the highlighted card background. Both are set
            // on every bind so a recycled view does not keep them.
            boolean current = currentWeekIds != null && currentWeekIds.contains(issue.id);
            weekChip.setVisibility(current ? View.VISIBLE : View.GONE);
            card.setBackgroundResource(current ? R.drawable.dm_card_current_bg : R.drawable.dm_card_bg);

            // Each optional field sets its view's visibility on every bind, again so recycled
            // views are reset.
            boolean hasEdition = !TextUtils.isEmpty(issue.edition);
            edition.setVisibility(hasEdition ? View.VISIBLE : View.GONE);
            if (hasEdition) {
                edition.setText(issue.edition);
            }
            String publishedLabel = DvarMalchusWeek.dateLabel(context, issue.publishedMillis);
            boolean hasDate = !TextUtils.isEmpty(publishedLabel);
            date.setVisibility(hasDate ? View.VISIBLE : View.GONE);
            if (hasDate) {
                date.setText(publishedLabel);
            }
            // The meta row is hidden only when both the edition and the date are missing.
            metaRow.setVisibility(hasEdition || hasDate ? View.VISIBLE : View.GONE);
        }
    }
}
