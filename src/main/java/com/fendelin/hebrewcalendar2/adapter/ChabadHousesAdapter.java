/*
 * Shows a searchable list of Place objects as single-line card rows, each labelled with the place
 * name and a direction arrow on the side chosen by AppUtil.isRTL. Filtering and matching work on
 * the name field, but the filtered list keeps whole Place objects. The base adapter holds
 * originalList, filteredList and its size, and getCount, getItem and getView read the filtered
 * side. rowHeight starts at 0, so setRowHeight must be called before rows are built, or every row
 * and arrow has zero height.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.adapter.AbsSearchAbleAdapter;
import com.fendelin.hebrewcalendar2.api.objects.Place;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class ChabadHousesAdapter extends AbsSearchAbleAdapter<Place> {

	/**
	 * Arrow height as a fraction of rowHeight, and padding as a fraction of rowWidth.
	 */
	private static final float ARROW_HEIGHT = 0.4f;
	private static final float TEXT_LINE_PADDING = 0.02f;

	private int bigTitleHeight;
	private int titleHeight;
	private int textLineHeight;
	private int rowHeight;
	private int rowWidth;

	private int titleColor = 0;
	private int titleRowBackground = 0;
	private int bigTitleRowBackground = 0;
	private int titleRowText = 0;
	private int textLinePadding = 0;

	/**
	 * Colors are resolved once here; getView applies only titleColor.
	 */
	public ChabadHousesAdapter(Activity context) {
		super(context);

		titleColor = context.getResources().getColor(R.color.text_color);
		titleRowBackground = context.getResources().getColor(
				R.color.chabad_adapter_title_background);
		bigTitleRowBackground = context.getResources().getColor(
				R.color.chabad_adapter_big_title_background);
		titleRowText = context.getResources().getColor(
				R.color.chabad_adapter_title);
	}

	/**
	 * With rowHeight 100 the derived heights are 90, 110 and 60 px; the int casts truncate
	 * fractions.
	 */
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
		titleHeight = (int) (0.9f * (float) rowHeight);
		bigTitleHeight = (int) (1.1f * (float) rowHeight);
		textLineHeight = (int) (0.6f * (float) rowHeight);
	}

	/**
	 * rowWidth 500 gives 10 px of padding.
	 */
	public void setRowWidth(int rowWidth) {
		this.rowWidth = rowWidth;
		this.textLinePadding = (int) (TEXT_LINE_PADDING * (float) rowWidth);
	}

	@Override
	public int getCount() {
		return filteredListSize;
	}

	@Override
	public Place getItem(int position) {
		if (filteredList == null) {
			return null;
		}
		try {
			return filteredList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		// Each call inflates a new card, so the single arrow added below never lands in a reused
		// margin.
		View res = inflater.inflate(R.layout.general_list_row_card, null);
		res.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				rowHeight));
		TextView title = (TextView) res.findViewById(R.id.title);
		// Text is 30% of rowHeight in pixels, converted to sp for setTextSize: rowHeight 100 gives
		// 30 px.
		float textSize = 0.3f * rowHeight;
		title.setTextSize(Util.pixelsToSp(context, textSize));
		title.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
		title.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
		title.setTextColor(titleColor);
		title.setSingleLine();

		// position must lie inside filteredList, because getItem returns null otherwise and
		// reading name would then throw.
		Place place = getItem(position);
		title.setText(place.name);

		// arrow
		int arrowSize = (int) (ARROW_HEIGHT * rowHeight);
		ImageView imgView = new ImageView(context);
		// The arrow sits (rowHeight - arrowSize) / 2 from the top: rowHeight 100 gives a 40 px
		// arrow with a 30 px offset, centering it.
		LinearLayout.LayoutParams params = UserInterfaceUtil.getParams(
				ViewGroup.LayoutParams.MATCH_PARENT, arrowSize, 0, (rowHeight - arrowSize)
						/ 2, 0, 0);
		imgView.setLayoutParams(params);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Right-to-left puts a left arrow in the left margin and hides the right one;
		// left-to-right does the reverse.
		if (AppUtil.isRTL) {
			res.findViewById(R.id.right_margin).setVisibility(View.GONE);
			LinearLayout leftMargin = (LinearLayout) res
					.findViewById(R.id.left_margin);
			leftMargin.addView(imgView);
			imgView.setImageResource(R.drawable.ic_left_arrow);
		} else {
			res.findViewById(R.id.left_margin).setVisibility(View.GONE);
			LinearLayout rightMargin = (LinearLayout) res
					.findViewById(R.id.right_margin);
			rightMargin.addView(imgView);
			imgView.setImageResource(R.drawable.ic_right_arrow);
		}

		return res;
	}

	@Override
	public LinkedList<Place> getFilteredList(final String searchText) {
		int len = getOriginalListSize();
		LinkedList<Place> mList = new LinkedList<Place>();
		for (int i = 0; i < len; i++) {
			try {
				// Matching uses only the name, but the whole Place is added. A null Place throws
				// and is skipped by the catch, a null or empty name is skipped by isEmpty, and
				// searchText must be lowercase for uppercase letters in names to match.
				String txt = originalList.get(i).name;
				if (!TextUtils.isEmpty(txt)
						&& txt.toLowerCase().contains(searchText)) {
					mList.add(originalList.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mList;
	}

}
