/*
 * Shows RSS news items as rows, each with a title, a publication date reformatted for the device
 * locale and a direction arrow. setList supplies the items and resets the cache, setRowHeight
 * supplies the size every text and arrow dimension is scaled from, and getView builds a row on
 * first request. A missing item yields a zero-size placeholder.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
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
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

import zenrera.asyncrssclient.RssItem;

/**
 * Rows are built once per position and kept in viewsCache. That cache belongs to each instance
 * of this adapter.
 */
public class NewsAdapter extends BaseAdapter {
    private final static float TITLE_HEIGHT = ((float) 0.7);
    private final static float DATES_HEIGHT = ((float) 0.38);
    private final static float ARROW_HEIGHT = ((float) 0.4);

    private HashMap<Integer, View> viewsCache;

    private Context context;
    private List<RssItem> newsList;
    private LayoutInflater inflater;

    private int rowHeight;
    private int listSize = 0;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A new non-null list resets the count and drops all cached rows; a null list leaves listSize
     * and the cache as they were, so getItem then returns null and getView returns placeholders
     * for uncached positions.
     */
    public void setList(List<RssItem> list) {
        newsList = list;
        if (newsList != null) {
            listSize = newsList.size();
            viewsCache = new HashMap<>();
        }
    }

    /**
     * Must be set before rows are built; rows already cached keep the sizes they were built with.
     */
    public void setRowHeight(int height) {
        rowHeight = height;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getCount() {
        return listSize;
    }

    @Override
    public RssItem getItem(int position) {
        // Out-of-range positions are logged and return null.
        if (newsList == null) return null;
        try {
            return newsList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A 0 by 0 view, so a missing item takes no space in the list.
     */
    private View emptyView() {
        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        return view;
    }

    @SuppressLint({"SimpleDateFormat", "UseCompatLoadingForDrawables", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (viewsCache == null) viewsCache = new HashMap<>();

        try {
            // A cached row is returned as is, and convertView is never used.
            View v = viewsCache.get(position);
            if (v != null) return v;
        } catch (Exception e) {
        }

        RssItem newsItem = getItem(position);

        // The placeholder is not cached, so the position is tried again on the next call.
        if (newsItem == null) return emptyView();

        if (inflater == null) inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.news_list_item, null);

        // Date text is 38% of the row height scaled by 0.75, e.g. rowHeight 100 gives 28.5 px
        // before conversion to sp.
        float datesTextSize = Util.pixelsToSp(context, ((float) rowHeight * DATES_HEIGHT) * 0.75f);
        boolean isRTL = AppUtil.isRTL;

        TextView title = row.findViewById(R.id.title);
        TextView pubDate = row.findViewById(R.id.pub_date);

        // Title text is 70% of the row height scaled by 0.4, e.g. 28 px for a 100 px row.
        title.setTextSize(Util.pixelsToSp(context, ((float) rowHeight * TITLE_HEIGHT) * 0.4f));
        title.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        title.setTypeface(FontManager.get(context, R.string.Assistant_SemiBold));
        title.setPadding(0, (int) Util.convertDpToPixel(5, context), 0, (int) Util.convertDpToPixel(5, context));

        // Publication dates are parsed with an RFC 822 style pattern in the US locale, so English
        // day and month names are read whatever the device language is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.US);

        DateFormat df;
        // The output uses the FULL date style of the system locale, so it shows the date without a
        // time.
        df = DateFormat.getDateInstance(DateFormat.FULL, Resources.getSystem().getConfiguration().locale);
        String formattedDate = "";
        try {
            // If parsing fails, the error is logged and the date line stays empty.
            Date date = simpleDateFormat.parse(newsItem.getPubDate());
            formattedDate = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pubDate.setTextSize(datesTextSize);
        pubDate.setPadding(0, (int) Util.convertDpToPixel(5, context), 0, 0);
        pubDate.setSingleLine();

        title.setText(newsItem.getTitle());

        // Set the arrow at the right object
        int arrowSize = (int) (rowHeight * ARROW_HEIGHT);
        ImageView arrowContainer = new ImageView(context);
        // The arrow is 40% of the row height and is offset by half the leftover height, e.g. 40 px
        // with an offset of 30 for a 100 px row.
        arrowContainer.setLayoutParams(UserInterfaceUtil.getParams(ViewGroup.LayoutParams.MATCH_PARENT, arrowSize, 0, (rowHeight - arrowSize) / 2, 0, 0));
        arrowContainer.setScaleType(ImageView.ScaleType.FIT_XY);

        pubDate.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        pubDate.setText(formattedDate);

        row.findViewById(R.id.left_margin).setVisibility(View.GONE);
        ((LinearLayout) row.findViewById(R.id.right_margin)).addView(arrowContainer);

        if (isRTL)
            arrowContainer.setImageResource(R.drawable.ic_left_arrow);
        else
            arrowContainer.setImageResource(R.drawable.ic_right_arrow);

        // Only fully built rows are cached, keyed by position.
        viewsCache.put(position, row);

        return row;
    }
}
