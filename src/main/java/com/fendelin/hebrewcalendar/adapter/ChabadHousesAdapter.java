/*
 * Adapts a list of Place objects for a searchable list view, matching and showing each place by
 * its name field. getFilteredList narrows the inherited original list into a new list, and
 * getCount, getItem and getView read the inherited filtered list and its stored size. Each row
 * shows the name in bold on one line, with an arrow on the side chosen by AppUtil.isRTL. Row sizes
 * come from setRowHeight and setRowWidth, which need to be called before rows are built.
 */
package com.fendelin.hebrewcalendar.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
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
import com.fendelin.hebrewcalendar.api.object.Place;

import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class ChabadHousesAdapter extends AbsSearchAbleAdapter<Place> {

    private static final float TEXT_LINE_PADDING = 0.02f;
	private static final float ARROW_HEIGHT = 0.4f;

	private int rowWidth;
    private int rowHeight;
	private int titleColor = 0;
	private int titleRowBackground = 0;
	private int bigTitleRowBackground = 0;

	private int titleRowText = 0;

	private int textLinePadding = 0;
	private int titleHeight;
	private int bigTitleHeight;
	private int textLineHeight;

	public ChabadHousesAdapter(Activity context){
		super(context);
        this.titleColor = context.getResources().getColor(R.color.chabad_title);
		this.titleRowBackground = context.getResources().getColor(R.color.chabad_adapter_title_background);
		this.bigTitleRowBackground = context.getResources().getColor(R.color.chabad_adapter_big_title_background);
		this.titleRowText = context.getResources().getColor(R.color.chabad_adapter_title);
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
		this.titleHeight = (int)(rowHeight * .9f);
		this.bigTitleHeight = (int)(rowHeight * 1.1f);
		this.textLineHeight = (int)(rowHeight * .6f);
	}

	public void setRowWidth(int rowWidth) {
		this.rowWidth = rowWidth;
		// Padding is 2% of the width, truncated; a width of 720 px gives 14.4, stored as 14.
		this.textLinePadding = (int)(this.rowWidth * TEXT_LINE_PADDING);
	}

	@Override
	public int getCount() {
		// The count is the stored size field, not a fresh size of the filtered list.
		return this.filteredListSize;
	}

	@Override
	public Place getItem(int position) {
		if (this.filteredList == null)
			return null;
		Place mItem = null;
		try {
			// An index outside the filtered list throws, and the exception is caught and printed,
			// so the result is null.
			mItem = this.filteredList.get(position);
		}catch (Exception x){
			x.printStackTrace();
		}
		return mItem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(inflater == null)
			inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// The row is inflated anew on every call and convertView is discarded; adding the arrow to
		// a reused row would stack a second arrow in its margin.
		convertView = inflater.inflate(R.layout.prayers_list_row, null);
		convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.rowHeight));

		TextView prayerName = (TextView) convertView.findViewById(R.id.title);
		// Text size is 30% of the row height in pixels, converted to sp.
		prayerName.setTextSize(Util.pixelsToSp(this.context, this.rowHeight * .3f) );
		prayerName.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
		prayerName.setTypeface(null, Typeface.BOLD);
		prayerName.setTextColor(this.titleColor);
		prayerName.setSingleLine();
		prayerName.setText(getItem(position).name);

		// For a 120 px row the arrow is 48 px tall with a top margin of (120 - 48) / 2 = 36 px,
		// which centres it vertically.
		int arrowHeight = (int)(this.rowHeight * ARROW_HEIGHT);
		ImageView arrow = new ImageView(this.context);
		arrow.setLayoutParams(UserInterfaceUtil.getParams(ViewGroup.LayoutParams.MATCH_PARENT, arrowHeight, new int[]{0, (this.rowHeight - arrowHeight)/2, 0,0}));
		arrow.setScaleType(ImageView.ScaleType.FIT_XY);
		// In right-to-left mode the right margin is hidden and the left one holds a left-pointing
		// arrow; otherwise the sides are swapped.
		if(AppUtil.isRTL) {
			convertView.findViewById(R.id.right_margin).setVisibility(View.GONE);
			LinearLayout left_margin = (LinearLayout)convertView.findViewById(R.id.left_margin);
			left_margin.addView(arrow);
			arrow.setImageResource(R.drawable.row_left_arrow);
		}
		else {
			convertView.findViewById(R.id.left_margin).setVisibility(View.GONE);
			LinearLayout right_margin = (LinearLayout)convertView.findViewById(R.id.right_margin);
			right_margin.addView(arrow);
			arrow.setImageResource(R.drawable.row_right_arrow);
		}

		return convertView;
	}

	@Override
	public LinkedList<Place> getFilteredList(String filterString) {
		int count = getOriginalListSize();
		LinkedList<Place> nlist = new LinkedList<Place>();
		String houseName;
		// A place is kept when its name is non-empty and its lowercased form contains
		// filterString. The whole Place is added, not the name, and original order is preserved. A
		// null Place throws on .name, and the exception is caught and printed, so that entry is
		// skipped.
		for (int i = 0; i < count; i++) {
			try {
				houseName = this.originalList.get(i).name;
				if (!TextUtils.isEmpty(houseName)) {
					if (houseName.toLowerCase().contains(filterString)) {
						nlist.add(this.originalList.get(i));
					}
				}
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
		return nlist;
	}
}
