/*
 * Shows Prayer titles as recycled rows, each with an arrow glyph and an optional icon. Once
 * setIcons has been called, icons are matched to rows by position.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.LinkedList;

public class SupportListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and read live by getCount, so changes show once the host notifies the
     * adapter.
     */
    private LinkedList<Prayer> items;
    private int[] iconResources; // Optional icon drawables
    private boolean showIcons;

    public SupportListAdapter(Context context, LinkedList<Prayer> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.showIcons = false;
    }

    /**
     * iconResources[i] belongs to row i. Nothing is refreshed here, so call it before the list is
     * drawn.
     */
    public void setIcons(int[] iconResources) {
        this.iconResources = iconResources;
        this.showIcons = true;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Prayer getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView title;
        TextView arrow;
        ImageView icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_support, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.item_title);
            holder.icon = convertView.findViewById(R.id.item_icon);
            holder.arrow = convertView.findViewById(R.id.item_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Prayer item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.title.setTypeface(FontManager.get(context, R.string.Assistant_Regular));

        // Handle icons
        if (showIcons && iconResources != null && position < iconResources.length) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(iconResources[position]);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        holder.arrow.setText("›");

        return convertView;
    }
}
