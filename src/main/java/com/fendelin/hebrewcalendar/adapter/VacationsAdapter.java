/*
 * Presents a list of Vacation entries as bold name rows with a direction arrow, sized from the row
 * height and width given through the setters. setList stores the list, fixes the row count and
 * starts an empty view cache. getView then builds each row once and serves later requests for that
 * position from the cache. Entries that are null or have no name show as zero-height views.
 * Colours come from resources in the constructor, and the header and text-line builders size their
 * text from the same derived heights.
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
import com.fendelin.hebrewcalendar.api.object.Vacation;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class VacationsAdapter extends BaseAdapter 
{
	private int rowHeight;
	private int rowWidth;
	private int titleHeight;
	private int bigTitleHeight;
	private int textLineHeight;
	
	/**
	 * Row count is fixed by setList; later changes to the list do not change it.
	 */
	private int listSize = 0;
	
	private int titleColor = 0;
	private int titleRowBackground = 0;
	private int bigTitleRowBackground = 0;
	private int titleRowText = 0;
	private int textLinePadding = 0;
	
	private Context context;
    private LayoutInflater inflater;
	private LinkedList<Vacation> vacationsList;
	/**
	 * Row views keyed by position; a cached view is returned instead of a new one, so setList has
	 * to be called again for changed content to show.
	 */
	private HashMap<Integer,View> viewsCache;
	
	private static final float ARROW_HEIGHT = 0.4f;
	private static final float TEXT_LINE_PADDING = 0.02f;
	
	public VacationsAdapter(Context context)
	{
		this.context = context;
		this.titleColor = context.getResources().getColor(R.color.prayer_title);
		this.titleRowBackground = context.getResources().getColor(R.color.prayer_adapter_title_background);
		this.bigTitleRowBackground = context.getResources().getColor(R.color.prayer_adapter_big_title_background);
		this.titleRowText  = context.getResources().getColor(R.color.prayer_adapter_title);
	}
	
	public void setRowHeight(int rowHeight)
	{
		this.rowHeight = rowHeight;
		// Example: rowHeight 100 gives titleHeight 90, bigTitleHeight 110 and textLineHeight 60.
		this.titleHeight = (int)(this.rowHeight * 0.9f);
		this.bigTitleHeight = (int)(this.rowHeight * 1.1f);
		this.textLineHeight = (int)(this.rowHeight * 0.6f);
	}
	
	public void setRowWidth(int rowWidth)
	{
		this.rowWidth = rowWidth;
		// Example: rowWidth 500 gives 10 pixels of side padding for text lines.
		this.textLinePadding = (int)(this.rowWidth * TEXT_LINE_PADDING);
	}
	
	/**
	 * Passing null empties the adapter: the count becomes zero and the cache is cleared.
	 */
	public void setList(LinkedList<Vacation> vacations)
	{
		this.vacationsList = vacations;
		
		// Both branches replace the cache, so views built for an earlier list are never shown for
		// the new one.
		if(vacations != null)
		{
			this.listSize = vacations.size();
			this.viewsCache = new HashMap<Integer,View>();
		}
		else
		{
			this.listSize = 0;
			this.viewsCache = new HashMap<Integer,View>();
		}
	}
	
	/**
	 * returns the list size
	 */
	@Override
	public int getCount()
	{
		return this.listSize;
	}

	@Override
	public Vacation getItem(int position)
	{
		Vacation toRet = null;
		// Returns null with no list or an out-of-range position; in the second case the exception
		// is printed and swallowed.
		if(this.vacationsList == null)
			return null;
		try
		{
			toRet = this.vacationsList.get(position);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return toRet;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressWarnings("deprecation")
	private View getTitle(String title)
	{
		TextView tv = new TextView(this.context);
		tv.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,this.titleHeight));
		// Text is 35% of the title height: titleHeight 90 passes 31.5 pixels to the sp conversion.
		tv.setTextSize(Util.pixelsToSp(this.context, (this.titleHeight * 0.35f)));
		tv.setGravity(Gravity.CENTER);
		tv.setTypeface(null,Typeface.BOLD);
		tv.setTextColor(this.titleRowText);
		tv.setBackgroundColor(this.titleRowBackground);
		tv.setSingleLine();
		tv.setText(title);
		return tv;
	}

	@SuppressWarnings("deprecation")
	private View getBigTitle(String title)
	{
		TextView tv = new TextView(this.context);
		tv.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,this.bigTitleHeight));
		// Text is 55% of the big title height: bigTitleHeight 110 passes 60.5 pixels before
		// conversion.
		tv.setTextSize(Util.pixelsToSp(this.context, (this.bigTitleHeight * 0.55f)));
		tv.setGravity(Gravity.CENTER);
		tv.setTypeface(null,Typeface.BOLD);
		tv.setTextColor(this.titleRowText);
		tv.setBackgroundColor(this.bigTitleRowBackground);
		tv.setSingleLine();
		tv.setText(title);
		return tv;
	}
	
	@SuppressWarnings("deprecation")
	private View getTextLine(String text)
	{
		TextView tv = new TextView(this.context);
		tv.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		tv.setTextSize(Util.pixelsToSp(this.context, (this.textLineHeight * 0.30f)));
		tv.setGravity(AppUtil.applicationGravity);
		tv.setTextColor(this.titleRowText);
		// Top padding is 18% of the row height, so rowHeight 100 gives 18 pixels; the height wraps
		// the text.
		tv.setPadding(this.textLinePadding, (int)(this.rowHeight * 0.18f), this.textLinePadding, 0);
		tv.setText(text);
		return tv;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(this.viewsCache == null)
			this.viewsCache = new HashMap<Integer,View>();
		View toRet = null;
		
		try
		{
			// convertView is ignored: a view already built for this position is returned as is,
			// and any lookup error is swallowed so that a new view gets built.
			toRet = this.viewsCache.get(position);
			if(toRet != null)
				return toRet;
		}
		catch(Exception e) {}
		
		Vacation prayer = getItem(position);
		
		// A missing entry or name gets a zero-height placeholder, which is not cached and is
		// rebuilt on every call.
		if(prayer == null || prayer.name == null)
		{
			toRet = emptyView();
		}
		else
		{
		    if (this.inflater == null)
		    	this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View view = inflater.inflate(R.layout.prayers_list_row, null);
		    view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,this.rowHeight));
		    
		    TextView prayerName = (TextView)view.findViewById(R.id.title);
			prayerName.setTextSize(Util.pixelsToSp(this.context, (this.rowHeight * .30f)));
			prayerName.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
			prayerName.setTypeface(null, Typeface.BOLD);
			prayerName.setTextColor(this.titleColor);
			prayerName.setSingleLine();
			prayerName.setText(prayer.name);
		    
			final int arrowHeight = (int)(this.rowHeight * ARROW_HEIGHT);
			// The top padding centres the arrow: rowHeight 100 gives arrowHeight 40 and a top
			// padding of 30.
			final int[] padding = {0,(this.rowHeight - arrowHeight)/2,0,0};
			final LayoutParams arrowParams = UserInterfaceUtil.getParams(LayoutParams.MATCH_PARENT, arrowHeight, padding);
			ImageView arrow = new ImageView(this.context);
			arrow.setLayoutParams(arrowParams);
			arrow.setScaleType(ScaleType.FIT_XY);
			
			// Right-to-left layouts place a left arrow in the left margin and hide the right
			// margin; other layouts do the mirror image.
			if (AppUtil.isRTL)
			{
				view.findViewById(R.id.right_margin).setVisibility(View.GONE);
				LinearLayout layout = (LinearLayout)view.findViewById(R.id.left_margin);
				layout.addView(arrow);
				arrow.setImageResource(R.drawable.row_left_arrow);		
			}
			else
			{
				view.findViewById(R.id.left_margin).setVisibility(View.GONE);
				LinearLayout layout = (LinearLayout)view.findViewById(R.id.right_margin);
				layout.addView(arrow);
				arrow.setImageResource(R.drawable.row_right_arrow);	
			}
			
			// Only named rows are cached.
			this.viewsCache.put(position,view);
			toRet = view;
		}
		
		final View returnedView = toRet;
		return returnedView;
	}
	
	@SuppressWarnings("deprecation")
	private View emptyView()
	{
		View v = new View(this.context);
		// Zero height keeps the position in the list without taking any space.
		v.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,0));
		return v;
	}

}
