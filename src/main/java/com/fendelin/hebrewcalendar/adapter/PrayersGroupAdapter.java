/*
 * Feeds an expandable list whose groups are PrayersGroup entries and whose children are the Prayer
 * items in each group's prayerList, read straight from the list given to setList. A group row is
 * either a banner layout, when isBanner is set, or a prayers_list_row showing the group name on an
 * alternating background. A child row uses the same row layout and shows the prayer title. Call
 * setList and setRowHeight before the list is displayed: the count methods dereference the list,
 * and every row is sized from rowHeight. The inflater is created lazily by whichever row method
 * runs first.
 */
package com.fendelin.hebrewcalendar.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.api.object.Prayer;
import com.fendelin.hebrewcalendar.object.PrayersGroup;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.Util;

public class PrayersGroupAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * Read without a null check by every count and item method, so it must be set before the
	 * adapter is attached.
	 */
	private LinkedList<PrayersGroup> list;
	private HashMap<String, View> viewsCache;
	
	/**
	 * Row height in pixels, used as each row's fixed height; the title text is 29% of it converted
	 * to sp, so a 100 px row gets 29 px of text before conversion.
	 */
	private int rowHeight;

	private Resources resources;
	
	public PrayersGroupAdapter(Context context){
		this.context = context;
		this.resources = context.getResources();
	}
	
	public void setList(LinkedList<PrayersGroup> list){
		this.list = list;
	}
	
	public void setRowHeight(int h){
		rowHeight = h;
	}
	
	public Prayer getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).prayerList.get(childPosition);
	}

	/**
	 * Ids are plain positions, which is why hasStableIds reports false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).prayerList.size();
	}

	public PrayersGroup getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	public int getGroupCount() {
		return list.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if(viewsCache == null){
			viewsCache = new HashMap<String, View>();
		}
		
		PrayersGroup mGroup = getGroup(groupPosition);
		
		View rowView;
		
		// Banner groups skip the title, sizing and colour setup that normal group rows get.
		if(mGroup.isBanner){
			rowView = getBanner();
		}else{
			try{
				rowView = viewsCache.get("group" + groupPosition);
				if(rowView != null)
					return rowView;
			}catch(Exception e){}
			
			if(inflater == null){
				inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			rowView = inflater.inflate(R.layout.prayers_list_row, null);
			// Inflating with a null root drops the layout's own root parameters, so the row height
			// is set explicitly here.
			rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
			
			TextView title = (TextView)rowView.findViewById(R.id.title);
			title.setTextSize(Util.pixelsToSp(context, rowHeight * 0.29f));
			// Combines the app-wide horizontal gravity with CENTER so the title is also vertically
			// centred.
			title.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
			title.setSingleLine();
			
			// Group 0, 2, 4 and so on get the even colour and the others get the odd colour,
			// striping the groups.
			if(groupPosition % 2 == 0)
				rowView.setBackgroundColor(resources.getColor(R.color.prayers_adapter_even_row));
			else
				rowView.setBackgroundColor(resources.getColor(R.color.prayers_adapter_odd_row));
			
			title.setText(mGroup.groupName);
		}

		return rowView;
	}

	/**
	 * Inflates a fresh banner row on each call, so banner groups are never reused.
	 */
	private View getBanner() {
		if(inflater == null){
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		View rowView = inflater.inflate(R.layout.rectangle_banner_layout, null);
		
		FrameLayout bannerContainer = (FrameLayout)rowView.findViewById(R.id.container);
		
		return rowView;
	}
	
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if(viewsCache == null){
			viewsCache = new HashMap<String, View>();
		}

		View rowView;
		
		try{
			rowView = viewsCache.get("child" + groupPosition);
			if(rowView != null)
				return rowView;
		}catch(Exception e){}

		// Read only after the cache lookup, so a child is fetched only when a new row must be
		// built.
		Prayer mPrayer = getChild(groupPosition, childPosition);
		
		if(inflater == null){
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		rowView = inflater.inflate(R.layout.prayers_list_row, null);
		rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
		
		TextView title = (TextView)rowView.findViewById(R.id.title);
		title.setTextSize(Util.pixelsToSp(context, rowHeight * 0.29f));
		title.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
		title.setSingleLine();

		title.setText(mPrayer.title);
		
		return rowView;
	}

	/**
	 * Positions serve as ids, so they change whenever the list changes.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
