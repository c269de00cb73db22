/*
 * Shows a filterable flat list of Prayer entries, and each entry's type picks its row style. Type
 * 1 is a section title, type 2 a larger title and type 3 a wrapping text line. Any other type
 * becomes a bold tappable row with a direction arrow, unless its title or url is empty. The list,
 * filtered-list, context, inflater and viewsCache fields are inherited from AbsSearchAbleAdapter,
 * and getFilteredList supplies the matching subset for a filter string. setRowHeight and
 * setRowWidth derive every size used when rows are built, so call both before rows are drawn.
 */
package com.fendelin.hebrewcalendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.adapter.AbsSearchAbleAdapter;
import com.fendelin.hebrewcalendar.api.object.Prayer;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class PrayersSearchAbleAdapter extends AbsSearchAbleAdapter<Prayer> {

	/**
	 * All of these are derived in the setters, never set directly.
	 */
	private int rowHeight, rowWidth, titleHeight, bigTitleHeight, textLineHeight;
	
	/**
	 * These colours are resolved once in the constructor, so each row only applies them.
	 */
	private int titleColor = 0;
	private int titleRowBackground = 0, bigTitleRowBackground = 0, titleRowText = 0;
	private int textLinePadding = 0;
	
	private static final float ARROW_HEIGHT = 0.4f;
	private static final float TEXT_LINE_PADDING = 0.02f;
	
	public PrayersSearchAbleAdapter(Activity context) {
		super(context);
		
		titleColor = context.getResources().getColor(R.color.prayer_title);
		
		titleRowBackground = context.getResources().getColor(R.color.prayer_adapter_title_background);
		bigTitleRowBackground = context.getResources().getColor(R.color.prayer_adapter_big_title_background);
		titleRowText = context.getResources().getColor(R.color.prayer_adapter_title);
	}
	
	public void setRowHeight(int h){
		rowHeight = h;
		// For h = 100 this gives titleHeight 90, bigTitleHeight 110 and textLineHeight 60.
		titleHeight = (int)(h * 0.9f);
		bigTitleHeight = (int)(h * 1.1f);
		textLineHeight = (int)(h * 0.6f);
	}
	
	public void setRowWidth(int w){
		rowWidth = w;
		
		// A width of 500 gives 10 px of side padding for text lines.
		textLinePadding = (int)(rowWidth * TEXT_LINE_PADDING);
	}

	public int getCount() {
		// Comes from the inherited filtered size, not from originalList.
		return filteredListSize;
	}

	public Prayer getItem(int position) {
		if(filteredList == null){
			return null;
		}
		// An out-of-range position prints the stack trace and returns null, which getView turns
		// into a blank view.
		try{
			return filteredList.get(position);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	private View getTitle(String title){
		TextView t = new TextView(context);
		t.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, titleHeight));
		// Title text is 35% of the title height, against 55% for big titles.
		t.setTextSize(Util.pixelsToSp(context, titleHeight * 0.35f));
		t.setGravity(Gravity.CENTER);
		t.setTypeface(null, Typeface.BOLD);
		t.setTextColor(titleRowText);
		t.setBackgroundColor(titleRowBackground);
		t.setSingleLine();
		
		t.setText(title);
		
		return t;
	}
	
	private View getBigTitle(String title){
		TextView t = new TextView(context);
		t.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, bigTitleHeight));
		t.setTextSize(Util.pixelsToSp(context, bigTitleHeight * 0.55f));
		t.setGravity(Gravity.CENTER);
		t.setTypeface(null, Typeface.BOLD);
		t.setTextColor(titleRowText);
		t.setBackgroundColor(bigTitleRowBackground);
		t.setSingleLine();
		
		t.setText(title);
		
		return t;
	}
	
	private View getTextLine(String text){
		TextView t = new TextView(context);
		// Height wraps its content so that long text lines can span several lines, unlike the
		// fixed-height rows.
		t.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		t.setTextSize(Util.pixelsToSp(context, textLineHeight * 0.3f));
		t.setGravity(AppUtil.applicationGravity);
		t.setTextColor(titleRowText);
		// Top padding is 18% of rowHeight, so a 100 px row gives 18 px of space above each text
		// line.
		t.setPadding(textLinePadding, (int)(rowHeight * 0.18f), textLinePadding, 0);
		
		t.setText(text);
		
		return t;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		if(viewsCache == null){
			viewsCache = new HashMap<Integer, View>();
		}

		Prayer prayer = getItem(position);

		View rowView;

		try{
			// The cache is consulted by position before the item's type is checked; only rows
			// built in the branches below are stored.
			rowView = viewsCache.get(position);
			if(rowView != null)
				return rowView;
		}catch(Exception e){}
		
		// A null item gets a plain, uncached View.
		if(prayer == null){
			rowView = new View(context);
		}else if(prayer.type == 1){
			rowView = getTitle(prayer.title);
			viewsCache.put(position, rowView);
		}else if(prayer.type == 2){
			rowView = getBigTitle(prayer.title);
			viewsCache.put(position, rowView);
		}else if(prayer.type == 3){
			rowView = getTextLine(prayer.title);
			viewsCache.put(position, rowView);
		}else if(prayer == null || prayer.title == null || prayer.url == null || prayer.title.equals("") || prayer.url.equals("")){
			return emptyView();
		}else{
			if(inflater == null){
				inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			rowView = inflater.inflate(R.layout.prayers_list_row, null);
			rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
			
			TextView title = (TextView)rowView.findViewById(R.id.title);
			title.setTextSize(Util.pixelsToSp(context, rowHeight * 0.3f));
			title.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
			title.setTypeface(null, Typeface.BOLD);
			title.setTextColor(titleColor);
			title.setSingleLine();

			title.setText(prayer.title);
			
			// With rowHeight 100 the arrow is 40 px tall, and a top margin of (100 - 40) / 2 = 30
			// centres it vertically.
			int arrowHeight = (int)(rowHeight * ARROW_HEIGHT);
			
			ImageView arrow = new ImageView(context);
			arrow.setLayoutParams(UserInterfaceUtil.getParams(ViewGroup.LayoutParams.MATCH_PARENT, arrowHeight, new int[]{0, (rowHeight - arrowHeight) / 2, 0, 0}));
			arrow.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// In RTL the arrow sits in the left margin pointing left and the right margin is
			// hidden; otherwise the sides are mirrored.
			if(AppUtil.isRTL){
				rowView.findViewById(R.id.right_margin).setVisibility(View.GONE);
				LinearLayout llLeft = (LinearLayout)rowView.findViewById(R.id.left_margin);
				llLeft.addView(arrow);
				arrow.setImageResource(R.drawable.row_left_arrow);
			}else{
				rowView.findViewById(R.id.left_margin).setVisibility(View.GONE);
				LinearLayout llRight = (LinearLayout)rowView.findViewById(R.id.right_margin);
				llRight.addView(arrow);
				arrow.setImageResource(R.drawable.row_right_arrow);
			}
			
			viewsCache.put(position, rowView);
		}

		return rowView;
	}
	
	private View emptyView(){
		View v = new View(context);
		// Keeps the full width but zero height, so the row takes no vertical space.
		v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		return v;
	}
	
	/**
	 * Compares the filter against lower-cased titles without lower-casing the filter itself, so a
	 * filter containing capitals never matches. A null title throws inside the try block, is
	 * logged and is skipped. Null entries are skipped silently.
	 */
	public LinkedList<Prayer> getFilteredList(String filter){
		int count = getOriginalListSize();
		LinkedList<Prayer> nlist = new LinkedList<Prayer>();
		Prayer prayer = null;
		for (int i = 0; i < count; i++) {
			try{
				prayer = originalList.get(i);
				if(prayer == null)
					continue;
				if(prayer.title.toLowerCase().contains(filter))
					nlist.add(prayer);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return nlist;
	}
	
}
