/*
 * Adapts a list of city name strings for a searchable list view. getFilteredList narrows the
 * inherited original list, and getCount, getItem and getView then read the inherited filtered list
 * and its stored size. Each row shows the name in bold on one line, with an arrow whose side
 * depends on AppUtil.isRTL. setRowHeight and setRowWidth store sizes that getView reads, so they
 * should be called before rows are drawn; a row height of zero gives zero-height rows.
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

import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class ChabadCitiesSearchAbleAdapter extends AbsSearchAbleAdapter<String> {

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

	public ChabadCitiesSearchAbleAdapter(Activity context){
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
		// Padding is 2% of the width, truncated, so a width of 500 px gives 10 px.
		this.textLinePadding = (int)(this.rowWidth * TEXT_LINE_PADDING);

	}

	@Override
	public int getCount() {
		// The count comes from the stored size field rather than from filteredList.size(), so it
		// follows whatever value was last written to that field.
		return this.filteredListSize;
	}

	@Override
	public String getItem(int position) {
		if (this.filteredList == null)
			return null;
		String item = null;
		// An out-of-range position throws inside get, and the exception is caught and printed, so
		// the method returns null instead of failing.
		try {
			item = this.filteredList.get(position);
		}catch (Exception x){
			x.printStackTrace();
		}
		return item;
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

		// A fresh row is inflated on every call and the passed convertView is ignored; reusing a
		// row as it is would add a second arrow to the margin below.
		convertView = inflater.inflate(R.layout.prayers_list_row, null);
		convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.rowHeight));

		TextView prayerName = (TextView) convertView.findViewById(R.id.title);
		// Text size is 30% of the row height in pixels, converted to sp by Util.pixelsToSp; a 100
		// px row gives 30 px of text.
		prayerName.setTextSize(Util.pixelsToSp(this.context, this.rowHeight * .3f) );
		prayerName.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
		prayerName.setTypeface(null, Typeface.BOLD);
		prayerName.setTextColor(this.titleColor);
		prayerName.setSingleLine();
		prayerName.setText(getItem(position));

		// With a 100 px row the arrow is 40 px tall and gets a top margin of (100 - 40) / 2 = 30
		// px, which centres it vertically.
		int arrowHeight = (int)(this.rowHeight * ARROW_HEIGHT);
		ImageView arrow = new ImageView(this.context);
		arrow.setLayoutParams(UserInterfaceUtil.getParams(ViewGroup.LayoutParams.MATCH_PARENT, arrowHeight, new int[]{0, (this.rowHeight - arrowHeight)/2, 0,0}));
		arrow.setScaleType(ImageView.ScaleType.FIT_XY);
		// Only one margin is used: in right-to-left mode the arrow goes into the left margin
		// pointing left and the right margin is hidden, otherwise the mirror image.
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
	public LinkedList<String> getFilteredList(String filterString) {
		int count = getOriginalListSize();
		LinkedList<String> nlist = new LinkedList<String>();
		String cityName;
		// A name is kept when it is non-empty and its lowercased form contains filterString, and
		// original order is preserved. filterString itself is not lowercased here, so the match
		// ignores case only when filterString is already lowercase; a null filterString throws
		// inside the try for every item and leaves the result empty.
		for (int i = 0; i < count; i++) {
			try {
				cityName = this.originalList.get(i);
				if (!TextUtils.isEmpty(cityName)) {
					if (cityName.toLowerCase().contains(filterString)) {
						nlist.add(cityName);
					}
				}
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
		return nlist;
	}
}
