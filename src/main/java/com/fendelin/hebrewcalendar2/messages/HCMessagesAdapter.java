/*
 * Binds a list of HCMessage items to card rows in a list view, reusing row views through a holder
 * kept in each view's tag. Each row shows the localized title, a text preview taken from the
 * message's JSON blocks, a formatted send date, section headers, and sticky or unread styling.
 * Tapping a card opens the detail screen for the message id. A long press asks for confirmation,
 * then soft-deletes through HCMessageStore, drops the row from the held list, refreshes the view
 * and calls the optional change listener.
 */
package com.fendelin.hebrewcalendar2.messages;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HCMessagesAdapter extends BaseAdapter {

    private final Context ctx;
    private final LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns zero until setItems supplies data.
     */
    private List<HCMessage> items = new ArrayList<>();
    private OnChangeListener changeListener;

    public HCMessagesAdapter(Context ctx) {
        this.ctx = ctx;
        this.inflater = LayoutInflater.from(ctx);
    }

    /**
     * Keeps the given list itself rather than a copy, so rows removed by the delete dialog are
     * also removed from the caller's list; null becomes a fresh empty list.
     */
    public void setItems(List<HCMessage> list) {
        this.items = (list == null) ? new ArrayList<HCMessage>() : list;
        notifyDataSetChanged();
    }

    public void setOnChange(OnChangeListener l) { this.changeListener = l; }

    @Override public int getCount() { return items.size(); }
    @Override public Object getItem(int p) { return items.get(p); }
    /**
     * The id is the position, so ids shift after a row is deleted.
     */
    @Override public long getItemId(int p) { return p; }

    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        ViewHolder h;
        // Child views are looked up only when a row is first inflated; a recycled row reuses the
        // holder stored in its tag.
        if (vi == null) {
            vi = inflater.inflate(R.layout.message_item_modern, parent, false);
            h = new ViewHolder();
            h.cardView = vi.findViewById(R.id.message_card);
            h.headerText = vi.findViewById(R.id.header_text);
            h.title = vi.findViewById(R.id.message_title);
            h.content = vi.findViewById(R.id.message_content);
            h.date = vi.findViewById(R.id.message_date);
            h.unreadIndicator = vi.findViewById(R.id.unread_indicator);
            h.stickyBadge = vi.findViewById(R.id.sticky_badge);
            h.linkText = vi.findViewById(R.id.link_text);
            vi.setTag(h);
        } else {
            h = (ViewHolder) vi.getTag();
        }

        // Language is read on each bind, so a language change appears on the next refresh.
        final boolean he = HCLanguage.isHebrew(ctx);
        final HCMessage m = items.get(position);

        h.title.setText(m.localizedTitle(he));
        final String preview = previewText(m, he);
        // The body is hidden when no paragraph or heading block has text in either language.
        if (preview.isEmpty()) {
            h.content.setVisibility(View.GONE);
        } else {
            h.content.setText(preview);
            h.content.setVisibility(View.VISIBLE);
        }

        // The link line is hidden on every bind.
        h.linkText.setVisibility(View.GONE);

        h.date.setText(friendlyDate(m.sentAt));

        // A header shows only at position 0 or where a sticky message is followed by a non-sticky
        // one, so the two sections split as intended when sticky messages come first in the list.
        // For example, the sequence sticky, sticky, plain gets headers at positions 0 and 2 only.
        boolean isFirstInSection = position == 0;
        boolean isStickyChange = (position > 0) && !m.sticky && items.get(position - 1).sticky;

        if (isFirstInSection && m.sticky) {
            h.headerText.setVisibility(View.VISIBLE);
            h.headerText.setText(ctx.getString(R.string.important_messages));
        } else if (isStickyChange) {
            h.headerText.setVisibility(View.VISIBLE);
            h.headerText.setText(ctx.getString(R.string.daily_messages));
        } else if (isFirstInSection) {
             h.headerText.setVisibility(View.VISIBLE);
             h.headerText.setText(ctx.getString(R.string.daily_messages));
        } else {
            h.headerText.setVisibility(View.GONE);
        }

        // Both branches set the background, badge, title style and indicator because a recycled
        // row may still carry the other state. Sticky rows never show the unread dot, whatever
        // their read flag.
        if (m.sticky) {
            h.cardView.setCardBackgroundColor(Color.parseColor("#FBF3DF"));
            h.stickyBadge.setVisibility(View.VISIBLE);
            h.stickyBadge.setText(he ? "📌 חשוב" : "📌 Important");
            h.title.setTypeface(null, Typeface.BOLD);
            h.title.setTextColor(ContextCompat.getColor(ctx, R.color.cal2_gold_on_soft));
            h.unreadIndicator.setVisibility(View.INVISIBLE);
        } else {
            h.cardView.setCardBackgroundColor(Color.WHITE);
            h.stickyBadge.setVisibility(View.GONE);
            if (m.read) {
                h.unreadIndicator.setVisibility(View.INVISIBLE);
                h.title.setTypeface(null, Typeface.NORMAL);
                h.title.setTextColor(ContextCompat.getColor(ctx, R.color.cal2_slate));
            } else {
                h.unreadIndicator.setVisibility(View.VISIBLE);
                h.title.setTypeface(null, Typeface.BOLD);
                h.title.setTextColor(ContextCompat.getColor(ctx, R.color.cal2_ink));
            }
        }

        // Listeners are set again on every bind so they capture this message rather than one from
        // the row's earlier use.
        h.cardView.setOnClickListener(view -> {
            ctx.startActivity(HCMessageDetailActivity.intentFor(ctx, m.id));
        });

        h.cardView.setOnLongClickListener(view -> {
            new AlertDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.delete))
                .setMessage(he ? "למחוק את ההודעה?" : "Delete this message?")
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // After the store delete, the row is removed by the position captured at bind
                    // time, the list is refreshed, and the listener is told so the owner can
                    // react.
                    new HCMessageStore(ctx).softDelete(m.id);
                    items.remove(position);
                    notifyDataSetChanged();
                    if (changeListener != null) changeListener.onChanged();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
            return true;
        });

        return vi;
    }

    private static class ViewHolder {
        CardView cardView;
        TextView headerText;
        TextView title;
        TextView content;
        TextView date;
        View unreadIndicator;
        TextView stickyBadge;
        TextView linkText;
    }

    private int dp(int d) {
        return (int) (d * ctx.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the first paragraph or heading block whose text is non-empty after trimming, using
     * the chosen language or else the other one. Unparsable or null JSON, and any other error,
     * give an empty string.
     */
    private static String previewText(HCMessage m, boolean he) {
        try {
            JSONArray blocks = new JSONArray(m.blocksJson);
            for (int i = 0; i < blocks.length(); i++) {
                JSONObject block = blocks.optJSONObject(i);
                if (block == null) continue;
                String type = block.optString("type", "");
                if (!("paragraph".equals(type) || "heading".equals(type))) continue;
                String selected = block.optString(he ? "he" : "en", "");
                String fallback = block.optString(he ? "en" : "he", "");
                String text = selected.isEmpty() ? fallback : selected;
                text = text.trim();
                if (!text.isEmpty()) return text;
            }
        } catch (Throwable ignored) {}
        return "";
    }

    /**
     * Formats the leading date part as day, full month name and year in the device locale. If
     * parsing fails, including on null input, it falls back to shortDate.
     */
    static String friendlyDate(String iso) {
        try {
            // Only the leading yyyy-MM-dd part is parsed
            String clean = iso.length() >= 10 ? iso.substring(0, 10) : iso;
            java.text.SimpleDateFormat parseFmt = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            java.util.Date d = parseFmt.parse(clean);
            if (d == null) return shortDate(iso);
            
            java.text.SimpleDateFormat outFmt = new java.text.SimpleDateFormat("d MMMM yyyy", java.util.Locale.getDefault());
            return outFmt.format(d);
        } catch (Throwable ex) {
            return shortDate(iso);
        }
    }

    /**
     * Returns the first ten characters, or an empty string for null or shorter input.
     */
    private static String shortDate(String iso) {
        if (iso == null) return "";
        if (iso.length() >= 10) return iso.substring(0, 10);
        return "";
    }

    public interface OnChangeListener { void onChanged(); }
}
