/*
 * Shows a list of JsonHoliday items as list rows, each with a bold name, a Hebrew date, a second
 * date and an arrow whose side depends on AppUtil.isRTL. Items are read by position from a
 * LinkedList through getItem. getView builds a row on the first request for a position and returns
 * the same cached view after that; setList discards the cache. A missing item yields an uncached
 * zero-size view, and setRowHeight should be called before rows are built, because cached rows
 * keep the height they were made with.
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
import com.fendelin.hebrewcalendar.api.object.JsonHoliday;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class JsonHolidaysAdapter extends BaseAdapter {

	private static final float ARROW_HEIGHT = 0.4f;

	private static final float HOLY_DAY_NAME_HEIGHT = 0.6f;
	private static final float DATES_HEIGHT = 0.38f;

	private int listSize = 0;
	private Context context;
	private LayoutInflater inflater;
	
	private LinkedList<JsonHoliday> holidaysList;
	private int rowHeight;
	/**
	 * This cache belongs to this adapter and setList clears it; a position keeps its first-built
	 * view until then.
	 */
	private HashMap<Integer, View> viewsCache;
	
	public JsonHolidaysAdapter(Context context){
		this.context = context;
	}

	/**
	 * The cache is dropped even for a null list, but listSize is updated only for a non-null one.
	 * After setList(null), getCount keeps the old size while getItem returns null, so every
	 * position shows the zero-size placeholder.
	 */
	public void setList(LinkedList<JsonHoliday> list) {
		this.holidaysList = list;
		this.viewsCache = null;
		if(this.holidaysList != null)
			this.listSize = this.holidaysList.size();
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}
	
	@Override
	public int getCount() {
		return this.listSize;
	}

	@Override
	public JsonHoliday getItem(int position) {
		if (this.holidaysList == null)
			return null;
		JsonHoliday mItem;
		try {
			// LinkedList.get walks the list to the index; an out-of-range position throws, and the
			// exception is caught and printed, so the result is null.
			mItem = this.holidaysList.get(position);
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
		// A zero-by-zero view hides the row for a position that has no holiday.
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
		JsonHoliday holyDay = getItem(position);
		if(holyDay == null) {
			// The placeholder is not put in the cache, so a later call with a valid item still
			// builds a real row.
			convertView = emptyView();
		}
		else {
			if(inflater == null)
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.holyday_list_row, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.rowHeight));

			// For an 80 px row the dates get 80 * 0.38 * 0.75 = 22.8 px and the name gets 80 * 0.6
			// * 0.55 = 26.4 px, each converted to sp.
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

			// For an 80 px row the arrow is 32 px tall with a top margin of (80 - 32) / 2 = 24 px,
			// which centres it vertically.
			int arrowHeight = (int)(this.rowHeight * ARROW_HEIGHT);
			ImageView arrow = new ImageView(this.context);
			arrow.setLayoutParams(UserInterfaceUtil.getParams(ViewGroup.LayoutParams.MATCH_PARENT, arrowHeight, new int[]{0, (this.rowHeight - arrowHeight)/2, 0,0}));
			arrow.setScaleType(ImageView.ScaleType.FIT_XY);
			// When isRTL is true, hebDate goes in the right text, date goes in the left text
			// aligned left, and the arrow fills the left margin; otherwise the texts swap sides
			// and the right margin holds a right-pointing arrow.
			if(AppUtil.isRTL) {
				rightText.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
				leftText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

				rightText.setText(holyDay.hebDate);
				leftText.setText(holyDay.date);

				convertView.findViewById(R.id.right_margin).setVisibility(View.GONE);
				LinearLayout left_margin = (LinearLayout)convertView.findViewById(R.id.left_margin);
				left_margin.addView(arrow);
				arrow.setImageResource(R.drawable.row_left_arrow);
			}
			else {
				leftText.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
				rightText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				leftText.setText(holyDay.hebDate);
				rightText.setText(holyDay.date);

				convertView.findViewById(R.id.left_margin).setVisibility(View.GONE);
				LinearLayout right_margin = (LinearLayout)convertView.findViewById(R.id.right_margin);
				right_margin.addView(arrow);
				arrow.setImageResource(R.drawable.row_right_arrow);
			}
			// The built row is kept per position and returned unchanged on later calls until
			// setList clears the cache.
			viewsCache.put(position, convertView);
		}
		return convertView;
	}
}
