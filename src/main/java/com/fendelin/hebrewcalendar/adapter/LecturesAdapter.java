/*
 * Builds list rows for lecture items, one row per position, for an Android list view. setList
 * stores the list and its size and drops any cached rows. getView returns a row already built for
 * that position or else builds one. A building row takes its text sizes and arrow size from
 * rowHeight, so setRowHeight should be called before rows are built. AppUtil.isRTL decides which
 * side holds the lecture description and which side holds the arrow.
 */
package com.fendelin.hebrewcalendar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.api.object.Lecture;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class LecturesAdapter extends BaseAdapter{
    private LinkedList<Lecture> lectures;
    private Integer[] mKeys;
    private LayoutInflater inflater;
    private int listSize = 0;
    /**
     * Keyed only by position. setList clears it, so rows are built again for a new list.
     */
    private HashMap<Integer, View> viewsCache;
    private Context context;
    private int rowHeight;
    private static final float HOLY_DAY_NAME_HEIGHT = 0.6f;
    private static final float DATES_HEIGHT = 0.38f;
    private static final float ARROW_HEIGHT = 0.4f;
    
    public LecturesAdapter(Context context){
        this.context = context;
    }

    public void setList(LinkedList<Lecture> list){
        this.lectures = list;
        viewsCache = null;
        if (list != null) {
            // getCount reports this value, so it stays 0 until a non-null list is given.
            listSize = list.size();
        }
    }
    
    public void setRowHeight(int height){
        rowHeight = height;
    }
    
    public int getCount() {
        return listSize;
    }

    /**
     * Returns null when there is no list or when the position is out of range; the
     * IndexOutOfBoundsException is caught and printed.
     */
    public Lecture getItem(int position) {
        Lecture lecture = null;
        if (lectures == null){
            lecture = null;
        }else {
            try {
                lecture = lectures.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lecture;
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Zero-by-zero list params let a position with no item take up no space in the list.
     */
    private View emptyView(){
        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        return view;
    }

    /**
     * convertView is never reused; rows come only from viewsCache or are built anew.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (viewsCache == null) {
            viewsCache = new HashMap<Integer, View>();
        }

        View view = null;
        try {
            // A cached view is returned as-is, so a row built before a setRowHeight change keeps
            // its old size until setList clears the cache.
            view = viewsCache.get(position);
            if (view != null)
                return view;
        } catch (Exception e) {
        }

        Lecture lecture = getItem(position);
        if (lecture == null){
            // The placeholder is not cached, so a new one is built each time this position is
            // shown.
            view = emptyView();
        }else{
            if (inflater == null){
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            // Inflating with a null root gives no list layout params, so they are set right after,
            // sizing the row to the full width and rowHeight.
            view = inflater.inflate(R.layout.holyday_list_row, null);
            view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
            
            // For example, with rowHeight 100 the date text is 100 * 0.38 * 0.75 = 28.5 pixels,
            // converted to sp because setTextSize takes sp.
            float datesTextSize = Util.pixelsToSp(context, rowHeight * DATES_HEIGHT * 0.75f);
            if (AppUtil.isRTL){
                
            }else{
                
            }
            
            TextView name = (TextView) view.findViewById(R.id.holy_day_name);
            TextView currentYearDate = (TextView) view.findViewById(R.id.left_text);
            TextView nextYearDate = (TextView) view.findViewById(R.id.right_text);

            // With rowHeight 100 the name text is 100 * 0.6 * 0.55 = 33 pixels before conversion
            // to sp.
            name.setTextSize(Util.pixelsToSp(context, rowHeight * HOLY_DAY_NAME_HEIGHT * 0.55f));
            name.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
            name.setTypeface(null, Typeface.BOLD);
            name.setSingleLine();
            currentYearDate.setTextSize(datesTextSize);
            currentYearDate.setSingleLine();
            
            nextYearDate.setTextSize(datesTextSize);
            nextYearDate.setSingleLine();
            
            name.setText(lecture.name);
            
            // With rowHeight 100 the arrow is 40 pixels high with a top margin of (100 - 40) / 2 =
            // 30, which centres it vertically in the row.
            int arrowHeight = (int) (rowHeight * ARROW_HEIGHT);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(UserInterfaceUtil.getParams(ViewGroup.LayoutParams.MATCH_PARENT, arrowHeight, 
                    new int[] {0, (rowHeight - arrowHeight) / 2, 0, 0}));
            imageView.setScaleType(ScaleType.FIT_XY);
            
            // In RTL the description goes in right_text and the arrow fills left_margin. Otherwise
            // the description goes in left_text and the arrow fills right_margin. In each case the
            // unused margin is set to GONE.
            if (AppUtil.isRTL) {
                nextYearDate.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
                currentYearDate.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                nextYearDate.setText(lecture.description);
                view.findViewById(R.id.right_margin).setVisibility(View.GONE);

                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.left_margin);

                // Setup the arrow.
                linearLayout.addView(imageView);
                imageView.setImageResource(R.drawable.row_left_arrow);
            } else {
                currentYearDate.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
                nextYearDate.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                currentYearDate.setText(lecture.description);
                view.findViewById(R.id.left_margin).setVisibility(View.GONE);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.right_margin);

                // Setup the arrow.
                linearLayout.addView(imageView);
                imageView.setImageResource(R.drawable.row_right_arrow);
            }

            // Only rows built from a real item are cached.
            viewsCache.put(position, view);
        }
        return view;
    }

}
