/*
 * Builds list rows for RSS feed items, one row per position, each showing the item's title, its
 * publication date and a side arrow. setList stores the list and its size and drops cached rows.
 * getView returns the cached row for a position or inflates a new one. Text and arrow sizes come
 * from rowHeight, so setRowHeight should be called before rows are built. AppUtil.isRTL decides
 * only which margin holds the arrow.
 */
package com.fendelin.hebrewcalendar.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

import zenrera.asyncrssclient.RssItem;

public class NewsAdapter extends BaseAdapter {
	private List<RssItem> newsList;
	private LayoutInflater inflater;
	private int listSize = 0;
	/**
	 * Keyed only by position and cleared by setList. Until then a position keeps the view first
	 * built for it.
	 */
	private HashMap<Integer, View> viewsCache;
	private Context context;
	private int rowHeight;
	private static final float TITLE_HEIGHT = 0.6f;
	private static final float DATES_HEIGHT = 0.38f;
	private static final float ARROW_HEIGHT = 0.4f;

	public NewsAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<RssItem> list) {
		this.newsList = list;
		viewsCache = null;
		if (list != null) {
			// A null list leaves listSize as it was, so getCount keeps reporting the earlier size.
			listSize = list.size();
		}
	}

	public void setRowHeight(int height) {
		rowHeight = height;
	}

	public int getCount() {
		return listSize;
	}

	/**
	 * Returns null when there is no list or when the position is out of range; the exception is
	 * caught and printed.
	 */
	public RssItem getItem(int position) {
		RssItem rssItem = null;
		if (newsList == null) {
			rssItem = null;
		} else {
			try {
				rssItem = newsList.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rssItem;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A zero-by-zero placeholder keeps a position with no item from taking space; it is never
	 * cached.
	 */
	private View emptyView() {
		View view = new View(context);
		view.setLayoutParams(new AbsListView.LayoutParams(0, 0));
		return view;
	}

	/**
	 * convertView is ignored; a row comes from viewsCache or is inflated anew.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (viewsCache == null) {
			viewsCache = new HashMap<Integer, View>();
		}

		View view = null;
		try {
			view = viewsCache.get(position);
			if (view != null)
				return view;
		} catch (Exception e) {
		}

		RssItem news = getItem(position);
		if (news == null) {
			view = emptyView();
		} else {
			if (inflater == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			// The inflated row gets no list layout params here, so its size comes from the
			// news_list_item layout itself.
			view = inflater.inflate(R.layout.news_list_item, null);

			float datesTextSize = Util.pixelsToSp(context, rowHeight
					* DATES_HEIGHT * 0.75f);
			if (AppUtil.isRTL) {

			} else {

			}

			TextView title = (TextView) view.findViewById(R.id.title);
			TextView pubDate = (TextView) view.findViewById(R.id.pub_date);

			// With rowHeight 100 the title text is 100 * 0.6 * 0.4 = 24 pixels before conversion
			// to sp.
			title.setTextSize(Util.pixelsToSp(context,
					rowHeight * TITLE_HEIGHT * 0.4f));
			title.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
			title.setTypeface(null, Typeface.BOLD);

			// Parse the feed's publication date and reformat it for the device locale.
			SimpleDateFormat inputFormat = new SimpleDateFormat(
					"E, dd MMM yyyy HH:mm:ss Z", Locale.US);
			// The output locale comes from the system configuration, not from this adapter's
			// context.
			DateFormat outputFormat = DateFormat.getDateInstance(
					DateFormat.FULL, Resources.getSystem().getConfiguration().locale);
			Date date;
			String newsPubDate = "";
			// If parsing fails or the date is missing, newsPubDate stays empty and the date line
			// shows blank.
			try {
				date = inputFormat.parse(news.getPubDate());
				newsPubDate = outputFormat.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}

			pubDate.setTextSize(datesTextSize);
			pubDate.setSingleLine();

			title.setText(news.getTitle());

			// With rowHeight 100 the arrow is 40 pixels high with a 30 pixel top margin, which
			// centres it.
			int arrowHeight = (int) (rowHeight * ARROW_HEIGHT);
			ImageView imageView = new ImageView(context);
			imageView
					.setLayoutParams(UserInterfaceUtil.getParams(
							ViewGroup.LayoutParams.MATCH_PARENT, arrowHeight,
							new int[] { 0, (rowHeight - arrowHeight) / 2, 0, 0 }));
			imageView.setScaleType(ScaleType.FIT_XY);

			// The date is set the same way in both branches; RTL only moves the arrow to
			// left_margin and hides right_margin, and the mirror case does the reverse.
			if (AppUtil.isRTL) {
				pubDate.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
				pubDate.setText(newsPubDate);
				view.findViewById(R.id.right_margin).setVisibility(View.GONE);

				LinearLayout linearLayout = (LinearLayout) view
						.findViewById(R.id.left_margin);

				// Setup the arrow.
				linearLayout.addView(imageView);
				imageView.setImageResource(R.drawable.row_left_arrow);

			} else {
				pubDate.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
				pubDate.setText(newsPubDate);
				view.findViewById(R.id.left_margin).setVisibility(View.GONE);

				LinearLayout linearLayout = (LinearLayout) view
						.findViewById(R.id.right_margin);

				// Setup the arrow.
				linearLayout.addView(imageView);
				imageView.setImageResource(R.drawable.row_right_arrow);
			}

			// Only rows built from a real feed item are cached.
			viewsCache.put(position, view);
		}
		return view;
	}

}
