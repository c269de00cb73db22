/*
 * Shows holy days from an integer-keyed map as list rows, each with a bold name, two date texts
 * and an arrow whose side depends on AppUtil.isRTL. setList snapshots the map's keys into an
 * array, so position i maps to the i-th key in the map's iteration order, which for a
 * LinkedHashMap is insertion order. getView returns the cached row for a position when one exists;
 * otherwise it builds the row from getItem and caches it only when a real holy day was found.
 * setRowHeight must come before rows are built, because cached rows keep the height that was in
 * force when they were made.
 */
package com.fendelin.hebrewcalendar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.object.HolyDay;

import java.util.HashMap;
import java.util.LinkedHashMap;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class HolyDaysAdapter extends BaseAdapter {

	private static final float ARROW_HEIGHT = 0.4f;

	private static final float HOLY_DAY_NAME_HEIGHT = 0.6f;
	private static final float DATES_HEIGHT = 0.38f;

	private int listSize = 0;
	private Context context;
	private LayoutInflater inflater;
	
	private LinkedHashMap<Integer, HolyDay> holyDaysList;
	/**
	 * Keys of holyDaysList in iteration order, indexed by list position; inserting keys 5, 2 and 9
	 * makes position 1 resolve to key 2.
	 */
	private Integer[] mKeys;
	private int rowHeight;
	/**
	 * Each instance has its own cache, which setList clears when given a list; until then a
	 * position keeps the first view built for it.
	 */
	private HashMap<Integer, View> viewsCache;
	
	public HolyDaysAdapter(Context context){
		this.context = context;
	}

	/**
	 * A null list changes nothing, so the count, keys and cached rows stay those of the previous
	 * list.
	 */
	public void setList(LinkedHashMap<Integer, HolyDay> list) {
		this.holyDaysList = list;
		if(this.holyDaysList != null) {
			this.viewsCache = null;
			this.listSize = (this.holyDaysList).size();
			this.mKeys = (this.holyDaysList).keySet()
					.toArray(new Integer[this.listSize]);
		}
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}
	
	@Override
	public int getCount() {
		return this.listSize;
	}

	@Override
	public HolyDay getItem(int position) {
		if (this.holyDaysList == null)
			return null;
		HolyDay mItem;
		try {
			// A position outside mKeys throws, and the exception is caught and printed, so the
			// result is null; a key that maps to null also gives null.
			mItem = this.holyDaysList.get(mKeys[position]);
		}catch (Exception x){
			mItem = null;
			x.printStackTrace();
		}
		return mItem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View emptyView(){
		View v = new View(this.context);
		// Zero width and height collapse the row for a position that has no holy day.
		v.setLayoutParams(new AbsListView.LayoutParams(0, 0));
		return v;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(viewsCache == null)
			viewsCache = new HashMap<Integer, View>();
		try{
			convertView = viewsCache.get(position);
			if(convertView != null)
				return convertView;
		}catch (Exception x){}
		HolyDay holyDay = getItem(position);
		if(holyDay == null) {
			// This placeholder is not cached, so a later call can still build a real row once an
			// item exists.
			convertView = emptyView();
		}
		else {
			if(inflater == null)
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.holyday_list_row, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.rowHeight));

			// For a 100 px row the dates get 100 * 0.38 * 0.75 = 28.5 px and the name below gets
			// 100 * 0.6 * 0.55 = 33 px, each converted to sp.
			float datesTextSize = Util.pixelsToSp(this.context, this.rowHeight * DATES_HEIGHT * .75f);

			TextView holyDayName;
			TextView leftText, rightText;

			if(AppUtil.isRTL){
			}
			else{
			}
			holyDayName = (TextView) convertView.findViewById(R.id.holy_day_name);
			leftText = (TextView) convertView.findViewById(R.id.left_text);
			rightText = (TextView) convertView.findViewById(R.id.right_text);
			holyDayName.setTextSize(Util.pixelsToSp(this.context, this.rowHeight * HOLY_DAY_NAME_HEIGHT * .55f) );
			holyDayName.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
			holyDayName.setTypeface(null, Typeface.BOLD);
			holyDayName.setSingleLine();

			leftText.setTextSize(datesTextSize);
			leftText.setSingleLine();
			rightText.setTextSize(datesTextSize);
			rightText.setSingleLine();


			holyDayName.setText(holyDay.name);

			// For a 100 px row the arrow is 40 px tall with a top margin of (100 - 40) / 2 = 30
			// px, which centres it.
			int arrowHeight = (int)(this.rowHeight * ARROW_HEIGHT);
			ImageView arrow = new ImageView(this.context);
			arrow.setLayoutParams(UserInterfaceUtil.getParams(ViewGroup.LayoutParams.MATCH_PARENT, arrowHeight, new int[]{0, (this.rowHeight - arrowHeight)/2, 0,0}));
			arrow.setScaleType(ImageView.ScaleType.FIT_XY);
			// In right-to-left mode jewishDate goes in the right text, date goes in the left text
			// aligned left, and the arrow sits in the left margin; otherwise the sides are
			// mirrored and the right margin holds the arrow.
			if(AppUtil.isRTL) {
				rightText.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
				leftText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				rightText.setText(holyDay.jewishDate);
				leftText.setText(holyDay.date);

				convertView.findViewById(R.id.right_margin).setVisibility(View.GONE);
				LinearLayout left_margin = (LinearLayout)convertView.findViewById(R.id.left_margin);
				left_margin.addView(arrow);
				arrow.setImageResource(R.drawable.row_left_arrow);
			}
			else {
				leftText.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
				rightText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				leftText.setText(holyDay.jewishDate);
				rightText.setText(holyDay.date);

				convertView.findViewById(R.id.left_margin).setVisibility(View.GONE);
				LinearLayout right_margin = (LinearLayout)convertView.findViewById(R.id.right_margin);
				right_margin.addView(arrow);
				arrow.setImageResource(R.drawable.row_right_arrow);
			}
			// Only real rows are cached, and later calls for this position return this view
			// without rebinding its texts.
			viewsCache.put(position, convertView);
		}
		return convertView;
	}
	
}
