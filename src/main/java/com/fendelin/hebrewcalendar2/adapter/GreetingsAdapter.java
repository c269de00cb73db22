/*
 * Lists greeting texts as wrapping cards built in code, one per string. setList stores the list,
 * records its size and starts a fresh view cache. getView returns a position's cached row when
 * there is one; otherwise it builds the row through getTextLine and caches it. getCount reports
 * twice the list size, and positions past the end of the list produce zero-height views that are
 * not cached.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.Util;

public class GreetingsAdapter extends BaseAdapter {

	private static final float ARROW_HEIGHT = 0.4f;
	/**
	 * textLinePadding is this fraction of rowWidth, used as the card's side padding.
	 */
	private static final float TEXT_LINE_PADDING = 0.02f;

	private int rowHeight;
	private int rowWidth;

	private int listSize = 0;
	private LinkedList<String> list;
	private Context context;
	/**
	 * Rows built so far, keyed by position; replaced only when setList receives a non-null list.
	 */
	private HashMap<Integer, View> viewsCache;

	private int titleRowText = 0;
	private int textLinePadding = 0;

	public GreetingsAdapter(Context context) {
		super();

		this.context = context;
		titleRowText = context.getResources().getColor(
				R.color.prayer_adapter_title);
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public void setRowWidth(int rowWidth) {
		this.rowWidth = rowWidth;
		textLinePadding = (int) (TEXT_LINE_PADDING * (float) rowWidth);
	}

	/**
	 * A null list keeps the earlier listSize and cache, and uncached positions then build empty
	 * rows.
	 */
	public void setList(LinkedList<String> list) {
		this.list = list;
		if (list != null) {
			this.listSize = list.size();
			viewsCache = new HashMap<Integer, View>();
		}
	}

	@Override
	public int getCount() {
		// 3 greetings give 6 positions, and positions 3 to 5 take the empty-view path in getView.
		return listSize * 2;
	}

	@Override
	public String getItem(int position) {
		if (list == null) {
			return null;
		}
		try {
			return list.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View getTextLine(String text) {

		TextView row = new CustomFontTextView(context);
		row.setGravity(AppUtil.applicationGravity);
		row.setTextColor(titleRowText);
		row.setBackgroundResource(R.drawable.cal2_card_bg);
		// Vertical padding is 22% of rowHeight, so 100 gives 22 px above and below the text. Both
		// rowHeight and rowWidth must therefore be set before the first getView, because cached
		// rows keep their padding.
		int textPadding = (int) (rowHeight * 0.22f);
		row.setPadding(textLinePadding, textPadding, textLinePadding,
				textPadding);
		row.setText(text);

		FrameLayout rowLayout = new FrameLayout(context);
		// The height wraps the content, so a long greeting grows the card over several lines. The
		// 12 dp and 4 dp padding around the card keeps it apart from its neighbours.
		rowLayout.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int paddingHorizontal = (int) Util.convertDpToPixel(12, context);
		int paddingVertical = (int) Util.convertDpToPixel(4, context);
		rowLayout.setPadding(paddingHorizontal, paddingVertical,
				paddingHorizontal, paddingVertical);
		rowLayout.addView(row, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return rowLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (viewsCache == null) {
			viewsCache = new HashMap<Integer, View>();
		}
		View view = null;
		try {
			// convertView is ignored; once built, a position's row always comes from this cache.
			view = viewsCache.get(position);
			if (view != null) {
				return view;
			}
		} catch (Exception e) {
		}

		String text = null;
		try {
			// A null list, or a position past its end, throws here, and the empty catch leaves
			// text null.
			text = list.get(position);
		} catch (Exception e) {
		}

		if (text == null) {
			// Empty rows are not cached, so they are rebuilt on each call.
			return emptyView();
		}

		view = getTextLine(text);

		viewsCache.put(position, view);

		return view;
	}

	private View emptyView() {
		View res = new View(context);
		// Full width with zero height makes the extra positions take no space.
		res.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		return res;
	}
}
