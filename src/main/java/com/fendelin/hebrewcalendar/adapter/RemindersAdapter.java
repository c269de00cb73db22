/*
 * Each reminder row shows the title and a one-line description built from the repeat option, the
 * time as HH:mm, the Gregorian date and the Hebrew date. The order of these parts depends on
 * AppUtil.isRTL. One JewishCalendar and HebrewDateFormatter pair is shared by all rows and
 * re-dated per row. setList must run before display, because it appends the hint row and fixes the
 * count. setRowHeight must also run first, because it sets the row and hint heights.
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
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.Util;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.tasks.object.Reminder;

/**
 * Lists reminders followed by one trailing hint row. Built rows are kept in a per-adapter cache keyed
 * by position.
 */
public class RemindersAdapter extends BaseAdapter {
	
	private Context context;
	
	private LayoutInflater inflater;
	
	private LinkedList<Reminder> list;
	/**
	 * Indexed directly by reminder.repeatType.
	 */
	private String[] repeatOptions;
	
	/**
	 * Reused for every row; getView calls setDate before each format.
	 */
	private JewishCalendar jc;
	private HebrewDateFormatter hdf;
	
	/**
	 * Taken once in setList, including the appended hint row.
	 */
	private int listSize = 0;
	private int rowHeight, titleHeight;
	
	/**
	 * Belongs to this adapter instance and is released with it. setList resets it.
	 */
	private HashMap<Integer, View> viewsCache;
	
	private int titleRowText = 0;
	private int titleRowBackground;
	
	private static final float HOLY_DAY_NAME_HEIGHT = 0.6f;
	private static final float ARROW_HEIGHT = 0.4f;
	private static final float DATES_HEIGHT = 0.38f;
	
	public RemindersAdapter(Context context){
		this.context = context;
		
		repeatOptions = context.getResources().getStringArray(R.array.repeat_options);
		
		titleRowText = context.getResources().getColor(R.color.reminder_block_text);
		titleRowBackground = context.getResources().getColor(R.color.reminder_block);
		
		jc = new JewishCalendar();
		hdf = new HebrewDateFormatter();
		// The Hebrew-or-transliterated choice is read once, at construction.
		hdf.setHebrewFormat(AppUtil.isHebrew);
	}
	
	public void setList(LinkedList<Reminder> list){
		viewsCache = null;
		
		if(list == null){
			this.list = new LinkedList<Reminder>();
		}else{
			this.list = list;
		}
		// The hint row is appended to the caller's own list object when one is given. Passing the
		// same list again therefore adds a second hint. The id -1 is what getView uses to
		// recognise it.
		this.list.add(new Reminder(-1, context.getString(R.string.long_click_to_delete), null, 0));
		listSize = this.list.size();
	}
	
	public void setRowHeight(int h){
		rowHeight = h;
		// The hint row is 65% of a normal row, for example 65 px for h = 100.
		titleHeight = (int)(h * 0.65f);
	}

	public int getCount() {
		return listSize;
	}

	public Reminder getItem(int position) {
		if(list == null){
			return null;
		}
		try{
			return list.get(position);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	private View emptyView(){
		View v = new View(context);
		// Zero width and zero height, so the row vanishes entirely.
		v.setLayoutParams(new AbsListView.LayoutParams(0, 0));
		return v;
	}
	
	private View getTitle(String title){
		TextView t = new TextView(context);
		t.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, titleHeight));
		t.setTextSize(Util.pixelsToSp(context, titleHeight * 0.35f));
		t.setGravity(Gravity.CENTER);
		t.setTypeface(null, Typeface.BOLD);
		t.setTextColor(titleRowText);
		t.setBackgroundColor(titleRowBackground);
		
		t.setText(title);
		
		return t;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(viewsCache == null){
			viewsCache = new HashMap<Integer, View>();
		}
		
		View rowView;
		
		try{
			rowView = viewsCache.get(position);
			if(rowView != null)
				return rowView;
		}catch(Exception e){}

		View mView = null;
		
		Reminder reminder = getItem(position);
		
		if(reminder == null){
			mView = emptyView();
		}else if(reminder.id == -1){
			mView = getTitle(reminder.title);
		}else{
			if(inflater == null){
				inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			mView = inflater.inflate(R.layout.reminder_list_row, null);
			mView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
			
			// Date text is 0.38 × 0.75 = 28.5% of rowHeight, against 0.6 × 0.55 = 33% for the
			// title.
			float textSize = Util.pixelsToSp(context, rowHeight * DATES_HEIGHT * 0.75f);
			
			TextView title = (TextView)mView.findViewById(R.id.title);
			TextView description = (TextView)mView.findViewById(R.id.description);
			
			title.setTextSize(Util.pixelsToSp(context, rowHeight * HOLY_DAY_NAME_HEIGHT * 0.55f));
			title.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
			title.setTypeface(null, Typeface.BOLD);
			title.setSingleLine();
			
			description.setTextSize(textSize);
			description.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
			description.setSingleLine();
			
			title.setText(reminder.title);
			try{
				jc.setDate(reminder.date);
				String hDate = hdf.format(jc);
				
				if(AppUtil.isRTL){
					// RTL order is repeat, time, Gregorian date | Hebrew date, while LTR puts the
					// Hebrew date before the bar. A time of 9:05 is shown as "09:05".
					description.setText(repeatOptions[reminder.repeatType] + " " + 
							String.format("%02d:%02d", reminder.date.get(Calendar.HOUR_OF_DAY), reminder.date.get(Calendar.MINUTE)) + " " +
							AppUtil.getDateFormat(context).format(reminder.date.getTime()) + " | " +
							hDate);
				}else{
					description.setText(repeatOptions[reminder.repeatType] + " " + hDate + " | " + 
							String.format("%02d:%02d", reminder.date.get(Calendar.HOUR_OF_DAY), reminder.date.get(Calendar.MINUTE)) + " " +
							AppUtil.getDateFormat(context).format(reminder.date.getTime()));
				}
			}catch(Exception e){}
			
			viewsCache.put(position, mView);
		}

		return mView;
	}
}
