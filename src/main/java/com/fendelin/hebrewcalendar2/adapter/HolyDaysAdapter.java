/*
 * Lists holy days from an Integer-keyed map, in the map's insertion order. Each row shows the
 * day's name, its two date texts and a direction arrow. setList copies the key set into mKeys so
 * that a list position maps to a key and then to its HolyDay. getView builds each row once, caches
 * it by position and returns the cached view afterwards. rowHeight starts at 0 and scales the row
 * height, text sizes and arrow, so setRowHeight must come before rows are built.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.object.HolyDay;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class HolyDaysAdapter extends BaseAdapter {

	/**
	 * Fractions of rowHeight behind the date text size, the name text size and the arrow height.
	 */
	private static final float DATES_HEIGHT = 0.38f;
	private static final float HOLY_DAY_NAME_HEIGHT = 0.6f;
	private static final float ARROW_HEIGHT = 0.4f;

	private int rowHeight;

	private int listSize = 0;
	private LinkedHashMap<Integer, HolyDay> holyDaysList;
	/**
	 * Keys of holyDaysList in iteration order; position i shows the value stored under mKeys[i].
	 */
	private Integer[] mKeys;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Each instance has its own cache. setList replaces it, and rows cached for an old list are not
	 * reused.
	 */
	private HashMap<Integer, View> viewsCache;

	public HolyDaysAdapter(Context context) {
		super();
		this.context = context;

	}

	public void setList(LinkedHashMap<Integer, HolyDay> holyDaysList) {
		this.holyDaysList = holyDaysList;
		if (holyDaysList != null) {
			this.listSize = holyDaysList.size();
			// LinkedHashMap iterates in insertion order, so positions follow the order in which
			// entries were put into the map.
			mKeys = holyDaysList.keySet().toArray(new Integer[listSize]);

			viewsCache = new HashMap<Integer, View>();
		}
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	@Override
	public int getCount() {
		return listSize;
	}

	@Override
	public HolyDay getItem(int position) {
		if (holyDaysList == null) {
			return null;
		}
		try {
			// A position outside mKeys prints the exception and returns null, and a key with no
			// value also yields null.
			return holyDaysList.get(mKeys[position]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View emptyView() {
		View res = new View(context);
		// A 0 by 0 row hides a position that has no HolyDay.
		res.setLayoutParams(new AbsListView.LayoutParams(0, 0));
		return res;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (viewsCache == null) {
			viewsCache = new HashMap<Integer, View>();
		}
		View view = null;
		try {
			// A row already built for this position is returned before any lookup or inflation.
			view = viewsCache.get(position);
			if (view != null) {
				return view;
			}
		} catch (Exception e) {
		}

		HolyDay item = getItem(position);
		if (item == null) {
			return emptyView();
		}

		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		view = inflater.inflate(R.layout.holyday_list_row, null);
		view.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

		// Date text is 0.38 × 0.75 of rowHeight and the name 0.6 × 0.55; rowHeight 100 gives 28.5
		// px and 33 px, each converted to sp for setTextSize.
		float textSize = DATES_HEIGHT * rowHeight * 0.75f;
		boolean isRTL = AppUtil.isRTL;

		TextView holyDayName = (TextView) view.findViewById(R.id.holy_day_name);
		TextView leftText = (TextView) view.findViewById(R.id.left_text);
		TextView rightText = (TextView) view.findViewById(R.id.right_text);

		holyDayName.setTextSize(Util.pixelsToSp(context,
				HOLY_DAY_NAME_HEIGHT * rowHeight * 0.55f));
		holyDayName.setGravity(AppUtil.applicationGravity
				| Gravity.CENTER);
		holyDayName.setTypeface(FontManager.get(context,
				R.string.Assistant_Regular));
		holyDayName.setSingleLine();
		leftText.setTextSize(Util.pixelsToSp(context, textSize));
		leftText.setSingleLine();
		rightText.setTextSize(Util.pixelsToSp(context, textSize));
		rightText.setSingleLine();

		holyDayName.setText(item.name);

		// arrow
		int arrowSize = (int) (ARROW_HEIGHT * rowHeight);
		ImageView imgView = new ImageView(context);
		// Offsetting the arrow by (rowHeight - arrowSize) / 2 centers it vertically: rowHeight 100
		// gives a 40 px arrow with a 30 px offset.
		LinearLayout.LayoutParams params = UserInterfaceUtil.getParams(
				ViewGroup.LayoutParams.MATCH_PARENT, arrowSize, 0, (rowHeight - arrowSize)
						/ 2, 0, 0);
		imgView.setLayoutParams(params);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);

		// Right-to-left puts item.jewishDate on the right and item.date on the left, with the
		// arrow in the left margin. Left-to-right swaps the texts, their alignment and the arrow's
		// side.
		if (AppUtil.isRTL) {
			rightText.setGravity(AppUtil.applicationGravity
					| Gravity.CENTER);
			leftText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			rightText.setText(item.jewishDate);
			leftText.setText(item.date);
			view.findViewById(R.id.right_margin).setVisibility(View.GONE);
			LinearLayout leftMargin = (LinearLayout) view
					.findViewById(R.id.left_margin);
			leftMargin.addView(imgView);
			imgView.setImageResource(R.drawable.row_left_arrow);
		} else {
			leftText.setGravity(AppUtil.applicationGravity
					| Gravity.CENTER);
			rightText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			leftText.setText(item.jewishDate);
			rightText.setText(item.date);
			view.findViewById(R.id.left_margin).setVisibility(View.GONE);
			LinearLayout rightMargin = (LinearLayout) view
					.findViewById(R.id.right_margin);
			rightMargin.addView(imgView);
			imgView.setImageResource(R.drawable.row_right_arrow);
		}

		// A row is cached only once it is fully built. Cached rows keep the rowHeight they were
		// built with, so a later setRowHeight affects only positions not yet built.
		viewsCache.put(position, view);

		return view;

	}
}
