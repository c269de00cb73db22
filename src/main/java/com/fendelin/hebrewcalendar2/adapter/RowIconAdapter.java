/*
 * Binds RowIcon entries to recycled card rows that show an icon, a label and an optional badge.
 * setList replaces the list and notifies observers. setRowDimensions supplies a height that
 * getView enforces with a 66 dp floor. getView reuses views through a ViewHolder and, on every
 * bind, resets the tint, badge text, badge visibility and background for a highlight, pro or plain
 * style.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.object.RowIcon;

import java.util.LinkedList;

public class RowIconAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<RowIcon> list;
    private LayoutInflater inflater;
    /**
     * listSize is fixed by setList; getCount returns it rather than reading the list.
     */
    private int listSize = 0, rowHeight, rowWidth;

    public RowIconAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list shows no rows.
     */
    public void setList(LinkedList<RowIcon> list) {
        this.list = list;
        this.listSize = list != null ? list.size() : 0;
        notifyDataSetChanged();
    }

    /**
     * Nothing is refreshed here, so rows already shown keep their height until they are bound
     * again.
     */
    public void setRowDimensions(int width, int height) {
        this.rowWidth = width;
        this.rowHeight = height;
    }

    @Override
    public int getCount() {
        return listSize;
    }

    @Override
    public RowIcon getItem(int position) {
        if (list == null) return null;
        try {
            return list.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        RelativeLayout rootLayout;
        ImageView icon;
        TextView label;
        TextView proBadge;
        ImageView arrow;
        /**
         * The badge text as inflated from the layout, kept so a recycled view can undo a highlight
         * row's custom badge.
         */
        CharSequence defaultBadgeText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_icon_item, parent, false);
            holder = new ViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.root_layout);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.label = convertView.findViewById(R.id.label);
            holder.proBadge = convertView.findViewById(R.id.pro_badge);
            holder.arrow = convertView.findViewById(R.id.arrow);
            holder.defaultBadgeText = holder.proBadge.getText();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RowIcon item = getItem(position);
        // When the item is null the view is returned untouched and may still show an earlier row's
        // content.
        if (item != null) {
            holder.icon.setImageResource(item.iconId);
            holder.label.setText(item.title);
            // Reset before the style branch, so only highlight rows end up with custom badge text.
            holder.proBadge.setText(holder.defaultBadgeText);
            // Highlight is checked first, so an item that is both highlight and pro gets the
            // highlight style.
            if (item.isHighlight()) {
                int tint = highlightColor();
                tintIcon(holder.icon, tint);
                if (item.getBadge() != null && !item.getBadge().isEmpty()) {
                    holder.proBadge.setText(item.getBadge());
                    holder.proBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.proBadge.setVisibility(View.GONE);
                }
                holder.rootLayout.setBackgroundResource(R.drawable.cal2_card_gold_tint);
            } else if (item.isPro()) {
                tintIcon(holder.icon, Color.parseColor("#7A5A1F"));
                holder.proBadge.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackgroundResource(R.drawable.cal2_card_bg);
            } else {
                tintIcon(holder.icon, Color.parseColor("#7A5A1F"));
                holder.proBadge.setVisibility(View.GONE);
                holder.rootLayout.setBackgroundResource(R.drawable.cal2_card_bg);
            }
            // The height has a floor of 66 dp: at density 2.0 that is 132 px, so rowHeight 100
            // becomes 132 while 150 stays 150. At 0 the layout's own height is kept.
            if (rowHeight > 0) {
                ViewGroup.LayoutParams params = convertView.getLayoutParams();
                int minDp = Math.round(66 * context.getResources().getDisplayMetrics().density);
                params.height = Math.max(rowHeight, minDp);
                convertView.setLayoutParams(params);
            }
        }
        return convertView;
    }

    private int textColor() {
        return context.getResources().getColor(R.color.text_color, context.getTheme());
    }

    /**
     * Falls back to a fixed gold colour if looking up the accent colour throws.
     */
    private int highlightColor() {
        try {
            return context.getResources().getColor(R.color.colorAccent, context.getTheme());
        } catch (Exception e) {
            return Color.parseColor("#C9A84C");
        }
    }

    private void tintIcon(ImageView icon, int color) {
        icon.setColorFilter(color);
    }

}
