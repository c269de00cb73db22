/*
 * Feeds a ListView with rows built from Prayer entries according to their type: 1 is a small
 * title, 2 a big title, 3 a wrapped text line, and anything else a tappable row inflated from
 * itemResourceId when it has both a title and a url, or otherwise a zero-height view. All sizes
 * come from rowHeight and rowWidth, so setRowHeight and setRowWidth have to be called before rows
 * are built, or heights stay zero. Each built view is cached by position in viewsCache and
 * returned as it is on later calls, and convertView is never reused. setList replaces the data and
 * starts a new cache.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class PrayersAdapter extends BaseAdapter {

    /**
     * Fraction of the row width used as left and right padding on text lines.
     */
    private static final float TEXT_LINE_PADDING = 0.02f;
    /**
     * This is the count getCount reports. Only setList with a non-null list updates it.
     */
    private int listSize = 0;
    protected LinkedList<? extends Prayer> prayersList;
    private int titleColor = 0;
    private int titleRowBackground = 0;
    private int bigTitleRowBackground = 0;
    private int titleRowText = 0;
    private Context context;
    private Resources resources;
    private LayoutInflater inflater;
    /**
     * Fraction of rowHeight used for both the height and the width of the arrow image.
     */
    private static final float ARROW_HEIGHT = 0.4f;
    private int textLinePadding = 0;
    protected int rowHeight;
    protected int rowWidth;
    protected int bigTitleHeight;
    protected int titleHeight;
    protected int textLineHeight;
    /**
     * Applies to small title rows and item rows; big titles are always single-line.
     */
    private boolean setSingleLine = true;
    private int itemResourceId;
    private boolean addArrow;
    /**
     * Keyed by position and kept until the next setList, so a position always gets back the view
     * first built for it.
     */
    private HashMap<Integer, View> viewsCache;

    public PrayersAdapter(Context context) {
        build(context, R.layout.general_list_row, true);
    }

    public PrayersAdapter(Context context, int itemResourceId) {
        build(context, itemResourceId, true);
    }

    public PrayersAdapter(Context context, int itemResourceId, boolean addArrow) {
        build(context, itemResourceId, addArrow);
    }

    /**
     * Colors are resolved once here, and the inflater is created lazily in getView. titleColor and
     * titleRowText both read text_color.
     */
    private void build(Context context, int itemResourceId, boolean addArrow) {
        this.context = context;
        this.resources = context.getResources();
        titleColor = context.getResources().getColor(
                R.color.text_color);
        titleRowBackground = context.getResources().getColor(
                R.color.prayer_adapter_title_background);
        bigTitleRowBackground = context.getResources().getColor(
                R.color.prayer_adapter_big_title_background);
        titleRowText = context.getResources().getColor(R.color.text_color);
        this.itemResourceId = itemResourceId;
        this.addArrow = addArrow;
    }


    public void setSingleLine(boolean setSingleLine) {
        this.setSingleLine = setSingleLine;
    }

    /**
     * For example, rowHeight 100 gives titleHeight 90, bigTitleHeight 110 and textLineHeight 60.
     */
    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
        titleHeight = (int) (0.9f * rowHeight);
        bigTitleHeight = (int) (1.1f * rowHeight);
        textLineHeight = (int) (0.6f * rowHeight);
    }

    /**
     * For example, rowWidth 500 gives a text line padding of 10 px on each side.
     */
    public void setRowWidth(int rowWidth) {
        this.rowWidth = rowWidth;
        this.textLinePadding = (int) (rowWidth * TEXT_LINE_PADDING);
    }

    /**
     * A new cache drops the views built for the previous list. No change notification is sent
     * here.
     */
    public void setList(LinkedList<? extends Prayer> prayersList) {
        this.prayersList = prayersList;
        if (this.prayersList != null) {
            this.listSize = this.prayersList.size();
            viewsCache = new HashMap<>();
        }
    }

    @Override
    public int getCount() {
        return listSize;
    }

    /**
     * On a LinkedList, get walks the nodes. An index out of range throws, is caught here and
     * becomes null, and getView then returns an empty view.
     */
    @Override
    public Prayer getItem(int position) {
        if (prayersList == null)
            return null;

        try {
            return prayersList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private View getTitle(String title) {
        TextView titleView = new CustomFontTextView(context);
        titleView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, titleHeight));
        // Text size is 35% of the title height in pixels, converted to sp by Util, for example 90
        // px height gives 31.5 px text.
        titleView.setTextSize(
                Util.pixelsToSp(context, titleHeight * 0.35f));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
        titleView.setTextColor(titleRowText);
        titleView.setBackgroundColor(titleRowBackground);
        if (setSingleLine)
            titleView.setSingleLine();

        titleView.setText(title);
        return titleView;
    }

    private View getBigTitle(String title) {
        TextView titleView = new CustomFontTextView(context);
        titleView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, bigTitleHeight));
        // Big titles use 55% of their height, for example 110 px gives 60.5 px text.
        titleView.setTextSize(
                Util.pixelsToSp(context, bigTitleHeight * 0.55f));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
        titleView.setTextColor(titleRowText);
        titleView.setBackgroundColor(bigTitleRowBackground);
        titleView.setSingleLine();

        titleView.setText(title);
        return titleView;
    }

    private View getTextLine(String title) {
        TextView textLineView = new CustomFontTextView(context);
        textLineView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // 30% of textLineHeight is 18% of rowHeight. For rowHeight 100, both the text size and the
        // top padding are 18 px.
        textLineView.setTextSize(
                Util.pixelsToSp(context, textLineHeight * 0.3f));
        textLineView.setGravity(AppUtil.applicationGravity);
        textLineView.setTextColor(titleRowText);
        textLineView.setPadding(textLinePadding, (int) (rowHeight * 0.18f), textLinePadding, 0);

        textLineView.setText(title);
        return textLineView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cache is still null here if setList has never received a non-null list.
        if(viewsCache == null)
            viewsCache = new HashMap<>();

        // A cached view is returned even if the item behind it has since changed. Any lookup
        // failure falls through to a rebuild.
        try {
            View view = viewsCache.get(position);
            if(view != null)
                return view;
        } catch (Exception e) { }

        View rowView = null;
        Prayer item = getItem(position);
        // Empty views are not cached, so they are created again on every call.
        if (item == null)
            return emptyView();

        // The type checks come before the title and url check, so header and text rows need no
        // url.
        if (item.type == 1) {
            convertView = getTitle(item.getTitle());
            viewsCache.put(position, convertView);
            return convertView;
        } else if (item.type == 2) {
            convertView = getBigTitle(item.getTitle());
            viewsCache.put(position, convertView);
            return convertView;
        } else if (item.type == 3) {
            convertView = getTextLine(item.getTitle());
            viewsCache.put(position, convertView);
            return convertView;
        } else if (item == null || TextUtils.isEmpty(item.getTitle()) ||
                TextUtils.isEmpty(item.url)) {
            return emptyView();
        } else {

            if (inflater == null)
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The view is inflated without a parent, so its layout params are set explicitly
            // afterwards. A rowWidth of zero or less means match parent.
            rowView = inflater.inflate(itemResourceId, null);
            rowView.setLayoutParams(new AbsListView.LayoutParams(
                    rowWidth <= 0 ? AbsListView.LayoutParams.MATCH_PARENT : rowWidth, rowHeight));

            TextView text = (TextView) rowView.findViewById(R.id.title);


            text.setTextSize(
                    Util.pixelsToSp(context, rowHeight * 0.29f));
            text.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
            text.setTextColor(titleColor);
            if (setSingleLine)
                text.setSingleLine();
            text.setText(item.getTitle());

            // The arrow is square and centered vertically. For rowHeight 100 it is 40 px with a
            // top margin of 30. In an activity whose class is named InboxActivity, the top margin
            // is half the row height, 50.
            if (addArrow) {
                int imgHeight = (int) (rowHeight * ARROW_HEIGHT);
                int topMargin = (rowHeight - imgHeight) / 2;
                if ("InboxActivity".equals(context.getClass().getSimpleName()))
                    topMargin = rowHeight / 2;
                int imgWidth = (int) (rowHeight * ARROW_HEIGHT);

                ImageView image = new ImageView(context);

                image.setLayoutParams(UserInterfaceUtil.getParams(AbsListView.LayoutParams.MATCH_PARENT,
                        imgWidth, new int[] { 0, topMargin, 0, 0 }));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // The left margin view is hidden and the arrow goes into right_margin, so the
                // layout must define it as a LinearLayout.
                rowView.findViewById(R.id.left_margin).setVisibility(View.GONE);
                ((LinearLayout) rowView.findViewById(R.id.right_margin)).addView(image);
                // In right-to-left mode the arrow points left; otherwise it points right.
                if (AppUtil.isRTL)
                    image.setImageResource(R.drawable.ic_left_arrow);
                else
                    image.setImageResource(R.drawable.ic_right_arrow);
            }

            viewsCache.put(position, rowView);
            return rowView;
        }
    }

    /**
     * A zero-height placeholder keeps the position in the list without taking any space.
     */
    private View emptyView() {

        View emptyView = new View(context);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 0));

        return emptyView;
    }
}
