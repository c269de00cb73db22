/*
 * Shows a list of strings as plain text rows, building each row once per position and keeping it
 * in a position-keyed cache that setList replaces. getView checks the cache first, then builds a
 * text line with getTextLine, or a zero-height placeholder when the position has no string. Sizes
 * set through setRowHeight and setRowWidth are read only when a row is first built, so cached rows
 * keep the sizes that were in force at that time.
 */
package com.fendelin.hebrewcalendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;

import java.util.HashMap;
import java.util.LinkedList;

public class GreetingsAdapter extends BaseAdapter {

    private static final float TEXT_LINE_PADDING = 0.02f;
	private static final float ARROW_HEIGHT = 0.4f;

	private int listSize = 0;
	private Context context;

	private LinkedList<String> list;

	private int rowWidth;
    private int rowHeight;
	private int titleRowText = 0;

	private int textLinePadding = 0;

	/**
	 * Maps each position to the row built for it; setList makes a new map for each non-null list,
	 * and getView makes one lazily if none exists yet.
	 */
	private HashMap<Integer, View> viewsCache;

	public GreetingsAdapter(Context context){
		this.context = context;
		this.titleRowText = context.getResources().getColor(R.color.prayer_adapter_title);
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public void setRowWidth(int rowWidth) {
		this.rowWidth = rowWidth;
		this.textLinePadding = (int)(this.rowWidth * TEXT_LINE_PADDING);
	}

	/**
	 * A null list leaves listSize and the cache as they were.
	 */
	public void setList(LinkedList<String> list) {
		this.list = list;
		if(this.list != null) {
			this.listSize = this.list.size();
			this.viewsCache = new HashMap<Integer, View>();
		}
	}

	@Override
	public int getCount() {
		return this.listSize;
	}

	@Override
	public String getItem(int position) {
		if (this.list == null)
			return null;
		String item = null;
		try {
			item = this.list.get(position);
		}catch (Exception x){
			x.printStackTrace();
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View getTextLine(String content){
		TextView title = new TextView(this.context);
		title.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		title.setGravity(AppUtil.applicationGravity);
		title.setTextColor(this.titleRowText);
		// Top padding is 18% of the row height, for example 18 px for a 100 px row; the side
		// padding comes from setRowWidth, and the bottom has none.
		title.setPadding(this.textLinePadding, (int)(this.rowHeight * .18f), this.textLinePadding, 0);
		title.setText(content);
		return title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(viewsCache == null)
			viewsCache = new HashMap<Integer, View>();
		try{
			// A cached view is returned as it is, so a position is never rebuilt until the cache
			// is replaced.
			convertView = viewsCache.get(position);
			if(convertView != null)
				return convertView;
		}catch (Exception x){}

		String content = null;
		try{
			content = this.list.get(position);
		}catch (Exception x){}

		// A missing or null string gets a zero-height view that is not cached; this includes an
		// out-of-range position, whose exception is swallowed above. A later call that has content
		// can therefore still build and cache a real row.
		if(content == null) {
			convertView = emptyView();
		}
		else {
			convertView = getTextLine(content);
			viewsCache.put(position, convertView);
		}

		return convertView;
	}

	private View emptyView(){
		View v = new View(this.context);
		v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		return v;
	}
}
