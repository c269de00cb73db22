/*
 * Presents a searchable list of places, each drawn either as a coloured header row (type
 * TITLE_TYPE) or as a bold name row with a direction arrow sized from the row height. setRowHeight
 * and setRowWidth derive every pixel size, so both should run before the list draws. getView then
 * builds a new view on each call from the filtered list held by the base class. getFilteredList
 * stores the filter string and picks the result: the whole original list for an empty filter, the
 * listener's city search when that mode is on, or a substring match on place names.
 * enableSearchByCityName reapplies the stored filter on a background task when a filter is active.
 */
package com.fendelin.hebrewcalendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.adapter.AbsSearchAbleAdapter;
import com.fendelin.hebrewcalendar.api.object.Place;
import com.fendelin.hebrewcalendar.interfaces.IPlaceSearch;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class SynagoguesAdapter extends AbsSearchAbleAdapter<Place>
{
	/**
	 * Row height in pixels; setRowHeight derives the three heights below from it, so until it is
	 * called every height stays zero.
	 */
	private int rowHeight;
	private int rowWidth;
	private int titleHeight;
	private int bigTitleHeight;
	private int textLineHeight;
	private int titleColor = 0;
	private int titleRowBackground = 0;
	private int titleRowText = 0;
	private int textLinePadding = 0;
	/**
	 * Last string passed to getFilteredList; enableSearchByCityName reruns the filter with it, and
	 * resetLastFilterString clears it so a later mode switch does not rerun anything.
	 */
	private String lastFilterString;
	private boolean searchByCityName = false;
	private IPlaceSearch placeSearchListener;
	
	private static final float ARROW_HEIGHT = 0.4f;
	private static final float TEXT_LINE_PADDING = 0.02f;
	private static final float TITLE_TEXT_SIZE = 0.7f;
		
	/**
	 * Place.type value that marks a header row: getView draws it as a title, and searchByPlaceName
	 * never returns it.
	 */
	public static final int TITLE_TYPE = 1;
	
	public SynagoguesAdapter(Activity context)
	{
		super(context);
		// Colours are resolved once here, and every view built later reuses these values.
		this.titleColor = context.getResources().getColor(R.color.synagogues_title);
		this.titleRowBackground = context.getResources().getColor(R.color.synagogues_adapter_title_background);
		this.titleRowText = context.getResources().getColor(R.color.synagogues_adapter_title);
	}
	
	public void setRowHeight(int rowHeight)
	{
		this.rowHeight = rowHeight;
		// Example: rowHeight 100 gives titleHeight 55, bigTitleHeight 110 and textLineHeight 60;
		// the int cast drops any fraction.
		this.titleHeight = (int)(this.rowHeight * 0.55f);
		this.bigTitleHeight = (int)(this.rowHeight * 1.1f);
		this.textLineHeight = (int)(this.rowHeight * 0.6f);
	}
	
	public void setRowWidth(int rowWidth)
	{
		this.rowWidth = rowWidth;
		// Example: rowWidth 500 gives 10 pixels of side padding on header rows.
		this.textLinePadding = (int)(this.rowWidth * TEXT_LINE_PADDING);
	}
	
	public void setPlaceSearchListener(IPlaceSearch searchListener)
	{
		this.placeSearchListener = searchListener;
	}
	
	/**
	 * returns the list size
	 */
	@Override
	public int getCount()
	{
		// The count comes from the filtered list size kept by the base class, not from the
		// original list.
		return this.filteredListSize;
	}

	@Override
	public Place getItem(int position)
	{
		Place toRet = null;
		// Returns null when there is no filtered list or the position is out of range; in the
		// second case the exception is printed and swallowed.
		if(this.filteredList == null)
			return null;
		try
		{
			toRet = this.filteredList.get(position);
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

	private View getTitle(String title)
	{
		TextView tv = new TextView(this.context);
		tv.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,this.titleHeight));
		// Text size is 70% of the title height in pixels, passed through Util.pixelsToSp;
		// titleHeight 55 passes 38.5 pixels.
		tv.setTextSize(Util.pixelsToSp(this.context, (this.titleHeight * TITLE_TEXT_SIZE)));
		tv.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
		tv.setTypeface(null,Typeface.BOLD);
		tv.setTextColor(this.titleRowText);
		tv.setBackgroundColor(this.titleRowBackground);
		tv.setSingleLine();
		tv.setPadding(this.textLinePadding, 0, this.textLinePadding, 0);
		tv.setText(title);
		return tv;
	}
	
	private View getRow(Place place)
	{
		// The inflater is looked up on first use and kept in the base-class field for later rows.
		if (this.inflater == null) this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the list-item layout params have to be set explicitly on the
		// next line.
		View view = inflater.inflate(R.layout.prayers_list_row, null);
		view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,this.rowHeight));
		
		TextView placeName = (TextView)view.findViewById(R.id.title);
		placeName.setTextSize(Util.pixelsToSp(this.context, (this.rowHeight * .30f)));
		placeName.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
		placeName.setTypeface(null, Typeface.BOLD);
		placeName.setTextColor(this.titleColor);
		placeName.setSingleLine();
		placeName.setText(place.name);

		final int arrowHeight = (int)(this.rowHeight * ARROW_HEIGHT);
		// The top padding centres the arrow vertically: rowHeight 100 gives arrowHeight 40 and a
		// top padding of (100 - 40) / 2 = 30.
		final int[] padding = {0,(this.rowHeight - arrowHeight)/2,0,0};
		final LayoutParams arrowParams = UserInterfaceUtil.getParams(LayoutParams.MATCH_PARENT, arrowHeight, padding);
		ImageView arrow = new ImageView(this.context);
		arrow.setLayoutParams(arrowParams);
		arrow.setScaleType(ScaleType.FIT_XY);
		
		// Right-to-left layouts put a left-pointing arrow in the left margin and hide the right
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
		
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(this.viewsCache == null)
		{
			this.viewsCache = new HashMap<Integer, View>();
		}
		
		// Expects a non-null place at this position; its type picks a header or an arrowed row,
		// and convertView is not reused.
		Place place = getItem(position);
				
		if(place.type == TITLE_TYPE)
			return getTitle(place.name);
		else
			return getRow(place);
	}

	/**
	 * Builds a new list of non-title places whose lowercased name contains the filter. The filter
	 * is used as given, so uppercase letters in it match nothing. Null entries are skipped, and an
	 * exception on one entry is printed and skipped.
	 */
	private LinkedList<Place> searchByPlaceName(String originalFilter)
	{
		final int size = getOriginalListSize();
		LinkedList<Place> nlist = new LinkedList<Place>();
		
		for( int i = 0; i < size; i++)
		{
			try
			{
				Place place = this.originalList.get(i);
				if(place == null)
					continue;
				
				if(place.type != TITLE_TYPE && place.name.toLowerCase().contains(originalFilter))
					nlist.add(place);
			}
			catch (Exception e) { e.printStackTrace(); }
		}
		return nlist;
	}
	
	public void resetLastFilterString()
	{
		this.lastFilterString = null;
	}
	
	public void enableSearchByCityName(boolean value)
	{
		this.searchByCityName = value;
		// Reruns only when a non-empty filter is active, and does so on a background task so this
		// call returns at once.
		if(lastFilterString != null && !lastFilterString.equals(""))
		{
			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>()
		    {
		        @Override
		        protected Void doInBackground(Void... params)
		        {
		            getFilter().filter(SynagoguesAdapter.this.lastFilterString);
		            return null;
		        }
		    };
		    task.execute();
		}
	}
	
	/**
	 * Filters the list according to a filter string.
	 * 
	 * @return Linked list with the filtered results
	 */
	@Override
	public LinkedList<Place> getFilteredList(String originalFilter)
	{
		this.lastFilterString = originalFilter;
		
		LinkedList<Place> nlist;
		
		// A null or empty filter returns the original list reference itself.
		if(lastFilterString == null || lastFilterString.equals(""))
			nlist = this.originalList;
		else
		{
			//searchByCityName
			if(this.searchByCityName && this.placeSearchListener != null)
			{
				nlist = this.placeSearchListener.searchByCityName(originalFilter);
			}
			else
				nlist = searchByPlaceName(originalFilter);
		}	
		
		return nlist;
	}
}
