/*
 * Renders a searchable list of Prayer items in which the type field chooses the row: 1 gives a
 * section title, 2 a larger title, 3 a wrapping text line, and any other type a row with a
 * direction arrow, or a zero-height row when its title or url is empty. Sizes come from
 * setRowHeight and setRowWidth, which need to run before rows are built, because each built view
 * is cached by position in the inherited viewsCache and returned unchanged afterwards. Filtering
 * builds a new list from the inherited originalList by title substring. getCount and getItem read
 * the inherited filtered list and its size.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.adapter.AbsSearchAbleAdapter;
import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class PrayersSearchAbleAdapter extends AbsSearchAbleAdapter<Prayer> {

    /**
     * Arrow height as a fraction of rowHeight.
     */
    private static final float ARROW_HEIGHT = 0.4f;
    /**
     * Horizontal text-line padding as a fraction of rowWidth.
     */
    private static final float TEXT_LINE_PADDING = 0.02f;
    /**
     * Row metrics stay 0 until setRowHeight runs, so titles built before that call get zero height
     * and a zero text size.
     */
    private int rowHeight;
    private int rowWidth;
    private int titleHeight;
    private int bigTitleHeight;
    private int textLineHeight;
    private int titleColor = 0;
    private int titleRowBackground = 0;
    private int bigTitleRowBackground = 0;
    private int titleRowText = 0;
    private int textLinePadding = 0;

    public PrayersSearchAbleAdapter(Activity activity) {
        super(activity);
        titleColor = activity.getResources().getColor(R.color.text_color);
        titleRowBackground = activity.getResources().getColor(R.color.prayer_adapter_title_background);
        bigTitleRowBackground = activity.getResources().getColor(R.color.prayer_adapter_big_title_background);
        titleRowText = activity.getResources().getColor(R.color.text_color);
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
        // Each derived height is truncated to int: rowHeight 100 gives title 90, big title 110 and
        // text-line base 60. These values affect only views built after the call, since cached
        // views are kept.
        this.titleHeight = (int) (rowHeight * 0.9f);
        this.bigTitleHeight = (int) (rowHeight * 1.1f);
        this.textLineHeight = (int) (rowHeight * 0.6f);
    }

    public void setRowWidth(int rowWidth) {
        this.rowWidth = rowWidth;
        // 2% of the width, truncated: a 1080 px row gives 21 px.
        this.textLinePadding = (int) (rowWidth * TEXT_LINE_PADDING);
    }

    @Override
    public int getCount() {
        // Uses the inherited filteredListSize field rather than filteredList.size(), so that field
        // must match the filtered list; getItem returns null for positions past the list's end.
        return this.filteredListSize;
    }

    @Override
    public Prayer getItem(int i) {
        if (filteredList == null) {
            return null;
        }
        // Any lookup failure, such as an out-of-range index, is logged and becomes null rather
        // than propagating.
        try {
            return filteredList.get(i);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private View getTitle(String title) {
        TextView titleTV = new CustomFontTextView(context);
        titleTV.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, titleHeight));
        // Text size is 35% of the title height in pixels, converted to sp through Util.pixelsToSp,
        // so fonts scale with row height rather than using a fixed sp value.
        titleTV.setTextSize(Util.pixelsToSp(context, titleHeight * 0.35f));
        titleTV.setGravity(Gravity.CENTER);
        titleTV.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
        titleTV.setTextColor(titleRowText);
        titleTV.setBackgroundColor(titleRowBackground);
        titleTV.setSingleLine();
        titleTV.setText(title);
        return titleTV;
    }

    private View getBigTitle(String title) {
        TextView titleTV = new CustomFontTextView(context);
        titleTV.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, bigTitleHeight));
        // 55% of the big title height; bigTitleHeight 110 gives 60.5 px before conversion.
        titleTV.setTextSize(Util.pixelsToSp(context, bigTitleHeight * 0.55f));
        titleTV.setGravity(Gravity.CENTER);
        titleTV.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
        titleTV.setTextColor(titleRowText);
        titleTV.setBackgroundColor(bigTitleRowBackground);
        titleTV.setSingleLine();
        titleTV.setText(title);
        return titleTV;
    }

    private View getTextLine(String text) {
        TextView titleTV = new CustomFontTextView(context);
        // Wrap-content height and no single-line limit let long text span several lines.
        titleTV.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        titleTV.setTextSize(Util.pixelsToSp(context, textLineHeight * 0.3f));
        titleTV.setGravity(AppUtil.applicationGravity);
        titleTV.setTextColor(titleRowText);
        titleTV.setPadding(textLinePadding, (int) (rowHeight * 0.18f), textLinePadding, 0);
        titleTV.setText(text);
        return titleTV;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cache map is created lazily on the first call.
        if (viewsCache == null) {
            viewsCache = new HashMap<>();
        }
        Prayer item = getItem(position);
        try {
            // A cached view for the position is returned without looking at the item, so a
            // position's view stays fixed once built; convertView is never used, and any error
            // during the lookup is swallowed so the view is rebuilt.
            View result = viewsCache.get(position);
            if (result != null) {
                return result;
            }
        } catch (Exception ex) {
        }
        if (item == null) {
            // A null item gets a plain View that is not cached.
            return new View(context);
        }
        // 1 = כותרת, 2 = כותרת גדולה, 3 = שורת טקסט
        if (item.type == 1) {
            View result = getTitle(item.getTitle());
            viewsCache.put(position, result);
            return result;
        } else if (item.type == 2) {
            View result = getBigTitle(item.getTitle());
            viewsCache.put(position, result);
            return result;
        } else if (item.type == 3) {
            View result = getTextLine(item.getTitle());
            viewsCache.put(position, result);
            return result;
        } else if (item == null || item.getTitle() == null || item.url == null || item.getTitle().equals("") || item.url.equals("")) {
            return emptyView();
        } else {
            if (inflater == null) {
                inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            }
            // Inflated without a parent, so layout params are set explicitly on the next line.
            final View result = inflater.inflate(R.layout.general_list_row, null);
            result.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
            TextView titleTV = (TextView) result.findViewById(R.id.title);
            titleTV.setTextSize(Util.pixelsToSp(context, rowHeight * 0.3f));
            titleTV.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
            titleTV.setTypeface(FontManager.get(context, R.string.Assistant_SemiBold));
            titleTV.setTextColor(titleColor);
            titleTV.setSingleLine();
            titleTV.setText(item.getTitle());
            int arrowHeight = (int) (rowHeight * ARROW_HEIGHT);
            ImageView arrowImage = new ImageView(context);
            // The arrow is 40% of rowHeight, and a top margin of (rowHeight − arrowHeight)/2
            // centres it vertically: rowHeight 100 gives a 40 px arrow with a 30 px margin.
            arrowImage.setLayoutParams(UserInterfaceUtil.getParams(AbsListView.LayoutParams.MATCH_PARENT, arrowHeight, new int[]{0, (rowHeight - arrowHeight) / 2, 0, 0}));
            arrowImage.setScaleType(ImageView.ScaleType.FIT_XY);
            View left = result.findViewById(R.id.left_margin);
            // Hides the left_margin view and places the arrow inside the right_margin container.
            left.setVisibility(View.GONE);
            LinearLayout right = (LinearLayout) result.findViewById(R.id.right_margin);
            right.addView(arrowImage);
            // In RTL the left-pointing arrow is used, otherwise the right-pointing one.
            if (AppUtil.isRTL) {
                arrowImage.setImageResource(R.drawable.ic_left_arrow);
            } else {
                arrowImage.setImageResource(R.drawable.ic_right_arrow);
            }
            viewsCache.put(position, result);
            return result;
        }
    }

    private View emptyView() {
        View result = new View(context);
        result.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        return result;
    }

    @Override
    public LinkedList<Prayer> getFilteredList(String filterString) {
        int originalListSize = getOriginalListSize();
        LinkedList<Prayer> newFilteredList = new LinkedList<>();
        for (int i = 0; i < originalListSize; i++) {
            try {
                Prayer item = originalList.get(i);
                // The title is lowercased but filterString is not, so matching ignores case only
                // when the caller passes a lowercase query: "min" matches "Mincha", but "Min" does
                // not. A null title throws inside the try, is logged, and that item is skipped.
                if (item != null && item.getTitle().toLowerCase().contains(filterString)) {
                    newFilteredList.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns a new list and leaves the adapter's fields unchanged.
        return newFilteredList;
    }
}
