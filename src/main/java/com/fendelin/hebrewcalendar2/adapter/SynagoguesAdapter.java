/*
 * Lists places under title rows and searches them on top of AbsSearchAbleAdapter, which holds the
 * original and filtered lists and the filter. getFilteredList decides each search: an empty query
 * returns the whole original list. When city search is enabled and a listener is set, the query
 * goes to that IPlaceSearch listener; otherwise names are matched locally and title rows are
 * dropped. The last query is kept so that switching search mode reruns it in the background.
 * getView builds a new title or card row on every call, sized from setRowHeight and setRowWidth.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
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
import com.fendelin.hebrewcalendar2.interfaces.IPlaceSearch;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.util.FontManager;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class SynagoguesAdapter extends AbsSearchAbleAdapter<Place> {
    /**
     * Places of this type are drawn as header rows and are left out of name search.
     */
    public static final int TITLE_TYPE = 1;

    private static final float TITLE_TEXT_SIZE = 0.6f;
    private static final float ARROW_HEIGHT = 0.4f;
    private static final float TEXT_LINE_PADDING = 0.02f;
    private int titleHeight, rowHeight, rowWidth, textLineHeight, textLinePadding;
    private int titleColor = 0, bigTitleHeight;
    private int titleRowBackground = 0, titleRowText = 0;
    private IPlaceSearch placeSearchListener;
    private String lastFilterString;
    private boolean searchByCityName = false;

    public SynagoguesAdapter(Activity context) {
        super(context);
        titleColor = context.getResources().getColor(R.color.text_color);
        titleRowBackground = context.getResources().getColor(R.color.synagogues_adapter_title_background);
        titleRowText = context.getResources().getColor(R.color.synagogues_adapter_title);
    }

    /**
     * Heights derive from rowHeight with int truncation: 100 gives titleHeight 55, bigTitleHeight
     * 110 and textLineHeight 60.
     */
    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
        titleHeight = (int) (rowHeight * 0.55f);
        bigTitleHeight = (int) (rowHeight * 1.1f);
        textLineHeight = (int) (rowHeight * TITLE_TEXT_SIZE);
    }

    /**
     * A rowWidth of 500 gives 10 px of side padding on title rows.
     */
    public void setRowWidth(int rowWidth) {
        this.rowWidth = rowWidth;
        textLinePadding = (int) (rowWidth * TEXT_LINE_PADDING);
    }

    public void setPlaceSearchListener(IPlaceSearch placeSearchListener) {
        this.placeSearchListener = placeSearchListener;
    }

    @Override
    public int getCount() {
        // Counts the filtered list, whose size the base class keeps.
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
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Title text is 60% of titleHeight, so 55 px gives 33 px.
     */
    private View getTitle(String text) {
        TextView ret = new CustomFontTextView(context);
        ret.setLayoutParams(new AbsListView.LayoutParams(-1, titleHeight));
        ret.setTextSize(Util.pixelsToSp(context, titleHeight * TITLE_TEXT_SIZE));
        ret.setGravity(Gravity.CENTER|AppUtil.applicationGravity);
        ret.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
        ret.setTextColor(titleRowText);
        ret.setBackgroundColor(titleRowBackground);
        ret.setSingleLine();
        ret.setPadding(textLinePadding, 0, textLinePadding, 0);
        ret.setText(text);
        return ret;
    }

    /**
     * Inflates a fresh card on each call; no view is reused.
     */
    private View getRow(Place item) {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View row = inflater.inflate(R.layout.general_list_row_card, null);
        row.setLayoutParams(new AbsListView.LayoutParams(-1, rowHeight));
        LinearLayout rightLayout;
        TextView title = row.findViewById(R.id.title);
        // Row title text comes to 30% of rowHeight (0.6 × 0.5).
        title.setTextSize(Util.pixelsToSp(context, rowHeight * TITLE_TEXT_SIZE * 0.5f));
        title.setGravity(Gravity.CENTER|AppUtil.applicationGravity);
        title.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
        title.setTextColor(titleColor);
        title.setSingleLine();
        title.setText(item.name);
        int imageHeight = (int) (rowHeight * ARROW_HEIGHT);
        ImageView image = new ImageView(context);
        // The image is 40% of rowHeight, and the one nonzero margin entry is half of the leftover
        // height: rowHeight 100 gives a 40 px image and 30.
        image.setLayoutParams(UserInterfaceUtil.getParams(-1, imageHeight, new int[]{0, (rowHeight - imageHeight) / 2, 0, 0}));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        row.findViewById(R.id.left_margin).setVisibility(View.GONE);
        rightLayout = row.findViewById(R.id.right_margin);
        rightLayout.addView(image);
        // The arrow points left in RTL layouts and right otherwise.
        if (AppUtil.isRTL) {
            image.setImageResource(R.drawable.ic_left_arrow);
        } else {
            image.setImageResource(R.drawable.ic_right_arrow);
        }
        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (viewsCache == null) {
            viewsCache = new HashMap<Integer, View>();
        }
        final Place item = getItem(position);
        if (item.type == TITLE_TYPE) {
            return getTitle(item.name);
        } else {
            return getRow(item);
        }
    }

    /**
     * Linear scan of the original list that skips null entries and title rows. Only the place name
     * is lowercased; the query is used as given, so "beit" can match but "Beit" never does. An
     * entry that throws is logged and skipped.
     */
    private LinkedList<Place> searchByPlaceName(String filterString) {
        int originalListSize = getOriginalListSize();
        final LinkedList<Place> retList = new LinkedList<Place>();
        for (int i = 0; i < originalListSize; i++) {
            try {
                Place place = originalList.get(i);
                if (place == null) {
                    continue;
                }
                if (place.type == TITLE_TYPE) {
                    continue;
                }
                if(!place.name.toLowerCase().contains(filterString)){
                    continue;
                }
                retList.add(place);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retList;
    }

    /**
     * Reset the lastFilterString
     */
    public void resetLastFilterString() {
        lastFilterString = null;
    }

    /**
     * Switches mode and, if a non-empty query is in effect, runs it again through the filter in a
     * background task so results follow the new mode.
     */
    public void enableSearchByCityName(boolean enable) {
        this.searchByCityName = enable;
        if (lastFilterString != null && !lastFilterString.equals("")) {
            AsyncTask<Void, Void, Void> initTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    getFilter().filter(lastFilterString);
                    return null;
                }
            };
            initTask.execute();
        }
    }

    @Override
    public LinkedList<Place> getFilteredList(String filterString) {
        // Stored before the early returns, so an empty query also replaces the old one and a later
        // mode switch then reruns nothing.
        lastFilterString = filterString;
        if (filterString == null || filterString.equals("")) {
            return originalList;
        }
        // City search needs both the flag and a listener; without the listener it falls back to
        // local name matching.
        if (searchByCityName && placeSearchListener != null) {
            return placeSearchListener.searchByCityName(filterString);
        }
        return searchByPlaceName(filterString);
    }
}
