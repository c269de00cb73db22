/*
 * Supplies a ListView with lecture rows whose sizes all derive from a row height passed to
 * setRowHeight. setList stores the list, its size and a fresh view cache. getView then builds each
 * position's row once, sizing the text and an arrow image as fractions of rowHeight. Later calls
 * return the cached row instead of reusing convertView. Positions with no lecture get a zero-sized
 * placeholder view.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.content.Context;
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
import com.fendelin.hebrewcalendar2.api.objects.Lecture;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class LecturesAdapter extends BaseAdapter {
    /**
     * Fractions of rowHeight used for the name band, the date band and the arrow image height.
     */
    private static final float HOLY_DAY_NAME_HEIGHT = 0.6F;
    private static final float DATES_HEIGHT = 0.38F;
    private static final float ARROW_HEIGHT = 0.4F;
    /**
     * Each instance has its own cache. Each non-null setList replaces it.
     */
    private HashMap<Integer, View> viewsCache;
    private LinkedList<Lecture> lectures;
    private LayoutInflater inflater;
    private Context context;
    private Integer[] mKeys;
    private int listSize = 0;
    private int rowHeight;

    public LecturesAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list only clears lectures; listSize and viewsCache keep their earlier values, so
     * getCount still reports the old size.
     */
    public void setList(LinkedList<Lecture> list) {
        lectures = list;
        if (list != null) {
            listSize = list.size();
            viewsCache = new HashMap<>();
        }
    }

    /**
     * Read only when a row is built; rows already in the cache keep the height they were built
     * with.
     */
    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    @Override
    public int getCount() {
        return listSize;
    }

    @Override
    public Lecture getItem(int position) {
        if (lectures == null)
            return null;
        // An out-of-range position is caught and reported as null, which getView turns into an
        // empty row.
        try {
            return lectures.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private View emptyView() {
        View v = new View(context);
        // A 0×0 size lets the ListView take a view for the position without showing anything.
        v.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        return v;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Created here when getView runs before any non-null setList.
        if (viewsCache == null)
            viewsCache = new HashMap<>();

        try {
            View cachedView = viewsCache.get(position);
            if (cachedView != null)
                return cachedView;
        } catch (Exception ignored) {
        }
        Lecture lecture = getItem(position);
        if (lecture == null)
            return emptyView();


        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.lecture_row, null);
        // Inflated fresh for every uncached position; the height is forced so the text and arrow
        // fractions below match the real row.
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.rowHeight));

        float TEXT_SIZE = 0.55F;
        // For a rowHeight of 100 px the dates get 100 × 0.38 × 0.55 = 20.9 px before conversion to
        // sp, and the name below gets 100 × 0.6 × 0.45 = 27 px.
        float datesTextSize = Util.pixelsToSp(context, (this.rowHeight * DATES_HEIGHT) * TEXT_SIZE);


        boolean isRTLStyle = AppUtil.isRTL;


        TextView holyDayNameText = (TextView) convertView
                .findViewById(R.id.holy_day_name);
        TextView rightText = (TextView) convertView
                .findViewById(R.id.left_text);
        TextView leftText = (TextView) convertView
                .findViewById(R.id.right_text);

        holyDayNameText.setTextSize(Util.pixelsToSp(context, (rowHeight * HOLY_DAY_NAME_HEIGHT) * 0.45F));
        holyDayNameText.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        holyDayNameText.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
        holyDayNameText.setSingleLine();

        rightText.setTextSize(datesTextSize);
        rightText.setSingleLine();
        leftText.setTextSize(datesTextSize);
        leftText.setSingleLine();

        // Hebrew name when the app runs in Hebrew, English name otherwise.
        if (AppUtil.isHebrew)
            holyDayNameText.setText(lecture.name);
        else
            holyDayNameText.setText(lecture.nameEn);




        // RIGHT ARROW ADD
        int arrowH = (int) (rowHeight * ARROW_HEIGHT);
        ImageView rightArrowImageView = new ImageView(context);
        LinearLayout rightArrowLayout = (LinearLayout) convertView
                .findViewById(R.id.right_margin);
        // With a rowHeight of 100 the arrow is 40 px tall and gets a top margin of (100 − 40) / 2
        // = 30 px, which centres it vertically.
        rightArrowImageView.setLayoutParams(UserInterfaceUtil.getParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                arrowH, new int[]{0, (rowHeight - arrowH) / 2, 0, 0}));
        rightArrowImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        rightText.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        leftText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Only rightText receives text; leftText is styled but left empty here.
        rightText.setText(
                lecture.description);


        // Only the right-hand margin holds an arrow, so the left margin is hidden.
        View leftMarginLayout = convertView.findViewById(R.id.left_margin);
        leftMarginLayout.setVisibility(View.GONE);


        rightArrowLayout.addView(rightArrowImageView);
        // The arrow points left in right-to-left layouts and right otherwise.
        if (AppUtil.isRTL) {
            rightArrowImageView.setImageResource(R.drawable.blue_left_arrow);
        } else {
            rightArrowImageView.setImageResource(R.drawable.blue_right_arrow);
        }
        // Caching by position means later calls skip all the work above and return this same view.
        viewsCache.put(position, convertView);
        return convertView;
    }
}
