/*
 * Builds a mixed list from Prayer items, and each item's type chooses its view. Type 1 is a
 * header, type 2 a larger header, type 3 a wrapping text line, and any other type a prayer row
 * with an arrow and a striped background. A prayer row with an empty title or URL becomes a
 * zero-height placeholder. Built views are cached by position in viewsCache, and setList starts a
 * new cache. setRowHeight, setRowWidth and setSingleLine feed the sizes and styles, so they should
 * be called before rows are built; cached views are never restyled.
 */
package com.fendelin.hebrewcalendar.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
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
import com.fendelin.hebrewcalendar.api.object.Prayer;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class PrayersAdapter extends BaseAdapter {
	private LinkedList<Prayer> prayersList;
	private LayoutInflater inflater;
	private int listSize = 0;
	/**
	 * Holds every built view except placeholders, keyed by position.
	 */
	private HashMap<Integer, View> viewsCache;
	private Context context;
	private Resources resources;
	private int rowHeight;
	private int rowWidth;
	private int titleHeight;
	private int bigTitleHeight;
	private int textLineHeight;
	private int titleColor = 0;
	private int titleRowBackground = 0;
	private int bigTitleRowBackground = 0;
	private int titleRowText = 0;
	private int textLinePadding = 0;
	/**
	 * Affects type 1 headers and prayer rows only; big headers are always single-line, and text
	 * lines never are.
	 */
	private boolean setSingleLine = true;
	private static final float TEXT_LINE_PADDING = 0.02f;
	private static final float ARROW_HEIGHT = 0.4f;

	public PrayersAdapter(Context context) {
		this.context = context;
		this.resources = context.getResources();
		titleColor = context.getResources().getColor(R.color.prayer_title);
		titleRowBackground = context.getResources().getColor(
				R.color.prayer_adapter_title_background);
		bigTitleRowBackground = context.getResources().getColor(
				R.color.prayer_adapter_big_title_background);
		titleRowText = context.getResources().getColor(
				R.color.prayer_adapter_title);
	}

	/**
	 * Because views are cached, a change here reaches only positions that have not been built yet.
	 */
	public void setSingleLine(boolean singleLine) {
		setSingleLine = singleLine;
	}

	/**
	 * For rowHeight 100 this gives titleHeight 90, bigTitleHeight 110 and textLineHeight 60.
	 */
	public void setRowHeight(int height) {
		rowHeight = height;
		titleHeight = (int) (rowHeight * 0.90f);
		bigTitleHeight = (int) (rowHeight * 1.1f);
		textLineHeight = (int) (rowHeight * 0.6f);
	}

	/**
	 * For a width of 1080 the padding is 21 pixels. A positive width also sets the prayer row
	 * width; otherwise the row uses MATCH_PARENT.
	 */
	public void setRowWidth(int width) {
		rowWidth = width;
		textLinePadding = (int) (rowWidth * TEXT_LINE_PADDING);
	}

	/**
	 * A new cache is made only for a non-null list; a null list keeps the old cache and count.
	 */
	public void setList(LinkedList<Prayer> list) {
		this.prayersList = list;
		if (list != null) {
			listSize = list.size();
			viewsCache = new HashMap<Integer, View>();
		}
	}

	public int getCount() {
		return listSize;
	}

	/**
	 * Returns null when there is no list or when the position is out of range; the exception is
	 * caught and printed.
	 */
	public Prayer getItem(int position) {
		Prayer prayer = null;
		if (prayersList == null) {
			prayer = null;
		} else {
			try {
				prayer = prayersList.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return prayer;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * With titleHeight 90 the text is 90 * 0.35 = 31.5 pixels before conversion to sp.
	 */
	private View getTitle(String title) {
		TextView titleTextView = new TextView(context);
		titleTextView.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, titleHeight));
		titleTextView.setTextSize(Util.pixelsToSp(context,
				titleHeight * 0.35f));
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setTypeface(null, Typeface.BOLD);
		titleTextView.setTextColor(titleRowText);
		titleTextView.setBackgroundColor(titleRowBackground);
		if (setSingleLine) {
			titleTextView.setSingleLine();
		}
		titleTextView.setText(title);
		return titleTextView;
	}

	/**
	 * With bigTitleHeight 110 the text is 110 * 0.55 = 60.5 pixels; the larger background colour
	 * sets it apart from a type 1 header.
	 */
	private View getBigTitle(String title) {
		TextView titleTextView = new TextView(context);
		titleTextView.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, bigTitleHeight));
		titleTextView.setTextSize(Util.pixelsToSp(context,
				bigTitleHeight * 0.55f));
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setTypeface(null, Typeface.BOLD);
		titleTextView.setTextColor(titleRowText);
		titleTextView.setBackgroundColor(bigTitleRowBackground);
		titleTextView.setSingleLine();
		titleTextView.setText(title);
		return titleTextView;
	}

	/**
	 * WRAP_CONTENT height lets long text run over several lines. With rowHeight 100 the text is 60
	 * * 0.30 = 18 pixels, with an 18 pixel top padding and textLinePadding at each side.
	 */
	private View getTextLine(String title) {
		TextView titleTextView = new TextView(context);
		titleTextView.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		titleTextView.setTextSize(Util.pixelsToSp(context,
				textLineHeight * 0.30f));
		titleTextView.setGravity(AppUtil.applicationGravity);
		titleTextView.setTextColor(titleRowText);
		titleTextView.setPadding(textLinePadding, (int) (rowHeight * 0.18f),
				textLinePadding, 0);
		titleTextView.setText(title);
		return titleTextView;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (viewsCache == null) {
			viewsCache = new HashMap<Integer, View>();
		}

		View view = null;
		try {
			// A cached view is returned unchanged, so a row keeps the sizes and styles it had when
			// it was first built.
			view = viewsCache.get(position);
			if (view != null)
				return view;
		} catch (Exception e) {
		}

		Prayer prayer = getItem(position);
		// Type 1: title, 2: big title, 3: text line, otherwise a prayer row.
		if (prayer == null) {
			view = emptyView();
		} else if (prayer.type == 1) {
			view = getTitle(prayer.title);
			viewsCache.put(position, view);
		} else if (prayer.type == 2) {
			view = getBigTitle(prayer.title);
			viewsCache.put(position, view);
		} else if (prayer.type == 3) {
			view = getTextLine(prayer.title);
			viewsCache.put(position, view);
		} else if (prayer == null || TextUtils.isEmpty(prayer.title)
				|| TextUtils.isEmpty(prayer.url)) {
			// A prayer row missing its title or URL gets an uncached zero-height placeholder.
			view = emptyView();
		} else {
			if (inflater == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			view = inflater.inflate(R.layout.prayers_list_row, null);
			view.setLayoutParams(new AbsListView.LayoutParams(
					rowWidth > 0 ? rowWidth : LayoutParams.MATCH_PARENT,
					rowHeight));

			TextView prayerName = (TextView) view.findViewById(R.id.title);
			prayerName.setTextSize(Util.pixelsToSp(context,
					rowHeight * 0.29f));
			prayerName.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
			prayerName.setTextColor(titleColor);
			if (setSingleLine) {
				prayerName.setSingleLine();
			}
			prayerName.setText(prayer.title);

			// With rowHeight 100 the arrow is 40 pixels high with a 30 pixel top margin; RTL puts
			// it in left_margin, otherwise right_margin.
			int arrowHeight = (int) (rowHeight * ARROW_HEIGHT);
			ImageView imageView = new ImageView(context);
			imageView
					.setLayoutParams(UserInterfaceUtil.getParams(
							ViewGroup.LayoutParams.MATCH_PARENT, arrowHeight,
							new int[] { 0, (rowHeight - arrowHeight) / 2, 0, 0 }));
			imageView.setScaleType(ScaleType.FIT_XY);

			if (AppUtil.isRTL) {
				view.findViewById(R.id.right_margin).setVisibility(View.GONE);

				LinearLayout linearLayout = (LinearLayout) view
						.findViewById(R.id.left_margin);

				// Setup the arrow.
				linearLayout.addView(imageView);
				imageView.setImageResource(R.drawable.row_left_arrow);
			} else {
				view.findViewById(R.id.left_margin).setVisibility(View.GONE);
				LinearLayout linearLayout = (LinearLayout) view
						.findViewById(R.id.right_margin);

				// Setup the arrow.
				linearLayout.addView(imageView);
				imageView.setImageResource(R.drawable.row_right_arrow);
			}

			// Position counts header and text-line entries too, so the stripes follow list
			// positions rather than the number of prayers.
			if (position % 2 == 0) {
				view.setBackgroundColor(resources
						.getColor(R.color.prayers_adapter_even_row));
			} else {
				view.setBackgroundColor(resources
						.getColor(R.color.prayers_adapter_odd_row));
			}

			viewsCache.put(position, view);
		}
		return view;
	}

	/**
	 * Unlike the other placeholders this one keeps full width; only its height is zero.
	 */
	private View emptyView() {
		View view = new View(context);
		view.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, 0));

		return view;
	}
}
