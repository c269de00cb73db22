/*
 * Shows a searchable list of Hiloula entries. Entries of TITLE_TYPE render as section headings,
 * and the rest as rows with text, a date and a candle icon. getFilteredList returns the whole
 * originalList for a null or empty search; otherwise it returns a new list of the non-heading
 * entries whose text contains the search string. It also records the search in lastFilterString
 * until resetLastFilterString clears it. getCount, getItem and getView read filteredList from the
 * base adapter, and each getView call builds its row anew.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.adapter.AbsSearchAbleAdapter;
import com.fendelin.hebrewcalendar2.api.objects.Hiloula;
import com.fendelin.hebrewcalendar2.interfaces.IHiloulaSearch;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.Util;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate;

public class HiloulotAdapter extends AbsSearchAbleAdapter<Hiloula> {

	/**
	 * Hiloula.type value that marks a heading entry rather than a dated row.
	 */
	public static final int TITLE_TYPE = 1;

	private static final float TITLE_TEXT_SIZE = 0.6f;

	private int bigTitleHeight;
	private int titleHeight;
	private int textLineHeight;
	private int rowHeight;
	private int rowWidth;

	private final int titleColor = 0;
	private final int titleRowBackground = 0;
	private final int titleRowText = 0;
	private final int textLinePadding = 0;

	private IHiloulaSearch placeSearchListener;

	/**
	 * Last text passed to getFilteredList; null after resetLastFilterString.
	 */
	private String lastFilterString;

	private HebrewDateFormatter hdf;

	public HiloulotAdapter(Activity context) {
		super(context);

	}

	public void setPlaceSearchListener(IHiloulaSearch listener) {
		this.placeSearchListener = listener;
	}

	@Override
	public int getCount() {
		return filteredListSize;
	}

	/**
	 * Returns null if there is no filter result or the position is out of range; the range
	 * exception is printed and swallowed.
	 */
	@Override
	public Hiloula getItem(int position) {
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

	private View getTitle(String title) {

		CustomFontTextView row = new CustomFontTextView(context);
		// Headings have a fixed 40 dp height, 26 dp side padding and 16 sp text, independent of
		// any row size.
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Util
				.convertDpToPixel(40, context)));
		row.setGravity(Gravity.CENTER_VERTICAL | AppUtil.applicationGravity);
		row.setTypeface(FontManager.get(context, R.string.Assistant_SemiBold));
		row.setTextColor(0xFF7A5A1F);
		row.setBackgroundColor(0x00000000);
		row.setSingleLine();
		row.setPadding((int) Util.convertDpToPixel(26, context), 0,
				(int) Util.convertDpToPixel(26, context), 0);
		row.setText(title);
		row.setTextSize(16);

		return row;
	}

	private View getRow(Hiloula hiloula) {
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		View mRow = inflater.inflate(R.layout.hiloula_list_row, null);

		TextView title = mRow.findViewById(R.id.title);
		title.setText(hiloula.text);

		TextView date = mRow.findViewById(R.id.date);
		// With a Gregorian date present, the row shows the Hebrew date text, a dash, then the
		// Gregorian date as two-digit day, two-digit month and four-digit year.
		if (hiloula.gregorianDate != null) {
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
			date.setText(hiloula.date + " - " + format.format(hiloula.gregorianDate));
		} else {
			date.setText(hiloula.date);
		}
		ImageView icon = mRow.findViewById(R.id.icon);
		// Glide loads the same candle drawable into every row's icon.
		Glide.with(context).load(R.drawable.candle).into(icon);

		return mRow;
	}

	/**
	 * A year is leap when (7 * year + 1) mod 19 is below 7: year 3 gives 22 mod 19 = 3, so it is
	 * leap, while year 1 gives 8, so it is not.
	 */
	private static boolean isJewishLeapYear(int year) {
		final int MONTHS_IN_METONIC_CYCLE = 19;
		final int LEAP_YEARS_IN_METONIC_CYCLE = 7;
		return (((year * LEAP_YEARS_IN_METONIC_CYCLE) + 1) % MONTHS_IN_METONIC_CYCLE) < LEAP_YEARS_IN_METONIC_CYCLE;
	}

	/**
	 * Shifts a month number forward by 7 below the wrap point and wraps it back at or above it.
	 * The wrap point is 6 in ordinary years and 7 in leap years, as jewishDate reports: in an
	 * ordinary year 1 becomes 8 and 6 becomes 1; in a leap year 6 becomes 13 and 7 becomes 1.
	 */
	private int translateMonth(JewishDate jewishDate, int month) {

		if (!jewishDate.isJewishLeapYear()) {
			if (month < 6) {
				return month + 7;
			} else {
				return month - 5;
			}
		} else {
			if (month < 7) {
				return month + 7;
			} else {
				return month - 6;
			}
		}

	}

	/**
	 * Maps month numbers the other way: in an ordinary year 8 becomes 1 and 1 becomes 6, and in a
	 * leap year 8 becomes 1 and 1 becomes 7.
	 */
	private int reverse(JewishDate jewishDate, int month) {

		if (!jewishDate.isJewishLeapYear()) {
			if (month > 6) {
				return month - 7;
			} else {
				return month + 5;
			}
		} else {
			if (month > 7) {
				return month - 7;
			} else {
				return month + 6;
			}
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (viewsCache == null) {
			viewsCache = new HashMap<Integer, View>();
		}

		// position must be inside filteredList, since a null item would throw at the type check.
		Hiloula item = getItem(position);

		if (item.type == TITLE_TYPE) {
			return getTitle(item.text);
		} else {
			return getRow(item);
		}

	}

	/**
	 * Heading entries are excluded, so search results hold only dated rows. Null entries are
	 * skipped, and an entry with null text throws inside the try and is skipped too. Only
	 * item.text is lowercased, so searchText must already be lowercase to match uppercase letters.
	 */
	private LinkedList<Hiloula> searchByPlaceName(final String searchText) {
		int len = getOriginalListSize();
		LinkedList<Hiloula> mList = new LinkedList<Hiloula>();
		for (int i = 0; i < len; i++) {
			try {
				Hiloula item = originalList.get(i);
				if (item != null && item.type != TITLE_TYPE
						&& item.text.toLowerCase().contains(searchText)) {

					mList.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mList;
	}

	public void resetLastFilterString() {
		lastFilterString = null;
	}

	@Override
	public LinkedList<Hiloula> getFilteredList(final String searchText) {
		// Recorded before the empty check, so a null or empty search is stored as well.
		lastFilterString = searchText;
		if (searchText == null || searchText.equals("")) {
			// The same originalList object is returned, headings included, not a new list.
			return originalList;
		}

		return searchByPlaceName(searchText);
	}

}
