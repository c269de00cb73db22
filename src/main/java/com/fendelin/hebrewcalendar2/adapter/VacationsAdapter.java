/*
 * Feeds an Android list with one row per Vacation, each showing the vacation's name and a
 * direction arrow. setList stores the list and its size and resets a cache keyed by position.
 * getView builds a row the first time a position is asked for, sizes its text, arrow and margins
 * from the values given to setRowHeight and setRowWidth, and keeps it in that cache. Both setters
 * must run before rows are built, because every size they derive starts at zero. A missing item,
 * or one with no name, yields a zero-height placeholder instead of a row.
 */
package com.fendelin.hebrewcalendar2.adapter;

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

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.api.objects.Vacation;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class VacationsAdapter extends BaseAdapter {

	/**
	 * Arrow height as a fraction of rowHeight, used when getView builds the arrow.
	 */
	private static final float ARROW_HEIGHT = (float) 0.4;
	/**
	 * Side padding of text lines as a fraction of rowWidth, applied by setRowWidth.
	 */
	private static final float TEXT_LINE_PADDING = (float) 0.02;
	private Context context;
	private int listSize = 0;
	private LinkedList<Vacation> vacationsList;
	/**
	 * Built rows keyed by list position. Each setList call replaces it, so rows never outlive the
	 * list they were built from.
	 */
	private HashMap<Integer, View> viewsCache;
	private int titleColor = 0;
	private int titleRowBackground = 0;
	private int bigTitleRowBackground = 0;
	private int titleRowText = 0;
	private int textLinePadding = 0;

	private int rowHeight;
	private int textLineHeight;
	private int bigTitleHeight;
	private int titleHeight;
	private int rowWidth;
	private LayoutInflater inflater;

	public VacationsAdapter(Context context) {
		super();
		this.context = context;
		// The colours are read only once, here, so later resource changes do not reach an existing
		// adapter.
		this.titleColor = context.getResources().getColor(R.color.prayer_title);
		this.titleRowBackground = context.getResources().getColor(R.color.prayer_adapter_title_background);
		this.bigTitleRowBackground = context.getResources().getColor(R.color.prayer_adapter_big_title_background);
		this.titleRowText = context.getResources().getColor(R.color.prayer_adapter_title);
	}

	public void setRowHeight(int rowHeight){
		this.rowHeight = rowHeight;
		titleHeight = (int) (rowHeight * 0.9F);
		bigTitleHeight = (int) (rowHeight * 1.1F);
		textLineHeight = (int) (rowHeight * 0.6F);
	}

	public void setRowWidth(int rowWidth) {
		this.rowWidth = rowWidth;
		// With rowWidth 500 the text-line side padding is (int)(500 * 0.02) = 10 pixels.
		textLinePadding = (int) (rowWidth * TEXT_LINE_PADDING);
	}
	
	/**
	 * A null list empties the adapter. Every call drops the cache so rows built for old positions
	 * are not reused.
	 */
	public void setList(LinkedList<Vacation> vacationsList) {
		this.vacationsList = vacationsList;
		listSize = vacationsList != null ? vacationsList.size() : 0;
		viewsCache = new HashMap<Integer, View>();
	}

	@Override
	public int getCount() {
		return listSize;
	}

	@Override
	public Vacation getItem(int position) {
		// An out-of-range position makes the list throw. The exception is printed and null
		// returned, and getView turns that null into an empty placeholder.
		if (vacationsList == null)
			return null;
		try {
			return vacationsList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a full-width, single-line header titleHeight tall. Its text size is 35 percent of
	 * that height, converted to sp, so a 90-pixel title gets 31.5 pixels of text.
	 */
	private View getTitle(String title) {
		TextView titleTextView = new CustomFontTextView(context);
		titleTextView.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, titleHeight));
		titleTextView.setTextSize(Util.pixelsToSp(context, titleHeight * (float)0.35));
		titleTextView.setGravity(Gravity.CENTER);
		Typeface face = FontManager.get(context, R.string.Assistant_Regular);
		titleTextView.setTypeface(face);
		titleTextView.setTextColor(titleRowText);
		titleTextView.setBackgroundColor(titleRowBackground);
		titleTextView.setSingleLine();
		titleTextView.setText(title);
		return titleTextView;
	}

	/**
	 * Works like getTitle but uses the taller bigTitleHeight, a text size of 55 percent of it and
	 * its own background colour.
	 */
	private View getBigTitle(String title) {
		TextView titleTextView = new CustomFontTextView(context);
		titleTextView.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, bigTitleHeight));
		titleTextView.setTextSize(Util.pixelsToSp(context, bigTitleHeight * (float)0.55));
		titleTextView.setGravity(Gravity.CENTER);
		Typeface face = FontManager.get(context, R.string.Assistant_Regular);
		titleTextView.setTypeface(face);
		titleTextView.setTextColor(titleRowText);
		titleTextView.setBackgroundColor(bigTitleRowBackground);
		titleTextView.setSingleLine();
		titleTextView.setText(title);
		return titleTextView;
	}

	/**
	 * Builds a wrapping line of body text sized at 30 percent of textLineHeight. It is padded by
	 * textLinePadding on both sides, with a top gap of 18 percent of rowHeight.
	 */
	private View getTextLine(String text) {
		TextView textLine = new CustomFontTextView(context);
		textLine.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		textLine.setTextSize(Util.pixelsToSp(context, textLineHeight * (float)0.3));
		textLine.setGravity(AppUtil.applicationGravity);
		textLine.setTextColor(titleRowText);
		textLine.setPadding(textLinePadding, (int)(rowHeight * (float)0.18), textLinePadding, 0);
		textLine.setText(text);
		return textLine;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The cache is null until setList runs, so it is created here if getView is reached first.
		if (viewsCache == null)
			viewsCache = new HashMap<Integer, View>();
		// Rows are built once per position and reused from the cache
		try{
			View viewCache = viewsCache.get(position);
			if (viewCache != null){
				return viewCache;
			}
		} catch(Exception ex){

		}
		Vacation vacation = getItem(position);
		// Placeholders are never cached, so a position with no usable item gets a new empty view
		// on each request.
		if (vacation == null || vacation.name == null){
			return emptyView();
		}
		if (inflater == null)
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The recycled view passed in is replaced by a fresh inflation. Row reuse comes only from
		// viewsCache.
		view = inflater.inflate(R.layout.general_list_row, null);
		view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

		TextView textView = (TextView) view.findViewById(R.id.title);
		textView.setTextSize(Util.pixelsToSp(context, rowHeight * (float)0.3));
		textView.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
		Typeface face = FontManager.get(context, R.string.Assistant_Regular);
		textView.setTypeface(face);
		textView.setTextColor(titleColor);
		textView.setSingleLine();
		textView.setText(vacation.name);

		// With rowHeight 100 the arrow is 40 pixels tall. The second margin entry is (100 - 40) /
		// 2 = 30.
		int arrowHeight = (int) (rowHeight * ARROW_HEIGHT);
		ImageView arrow = new ImageView(context);
		arrow.setLayoutParams(UserInterfaceUtil.getParams(
				LayoutParams.MATCH_PARENT, arrowHeight, new int[] { 0, (rowHeight - arrowHeight) / 2, 0, 0 }));
		arrow.setScaleType(ScaleType.FIT_XY);
		// In right-to-left layouts the arrow goes into the left margin container and points left,
		// and the right margin is hidden. Otherwise the sides are swapped.
		if (AppUtil.isRTL){
			view.findViewById(R.id.right_margin).setVisibility(View.GONE);
			((LinearLayout)view.findViewById(R.id.left_margin)).addView(arrow);
			arrow.setImageResource(R.drawable.row_left_arrow);
		} else {
			view.findViewById(R.id.left_margin).setVisibility(View.GONE);
			((LinearLayout)view.findViewById(R.id.right_margin)).addView(arrow);
			arrow.setImageResource(R.drawable.row_right_arrow);
		}

		viewsCache.put(position, view);
		return view;
	}
	
	/**
	 * Gives a zero-height, full-width view, so a position without data takes no space in the list.
	 */
	private View emptyView(){
		View view = new View(context);
		view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		return view;
	}
}
