/*
 * Lists places for a searchable screen, with rows of type TITLE_TYPE drawn as coloured header bars
 * and every other place drawn as a card with its name and a direction arrow. Views are built fresh
 * on each getView call from the filtered list that AbsSearchAbleAdapter holds. getFilteredList
 * picks one of three results: the full list, a city search delegated to the IPlaceSearch listener,
 * or a local match on place names. setRowHeight and setRowWidth must run before rows are drawn,
 * because every size and padding is derived from the values they store.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.annotation.SuppressLint;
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

public class MikvahsAdapter extends AbsSearchAbleAdapter<Place> {
    public static final int TITLE_TYPE = 1;
    private static final float TITLE_TEXT_SIZE = ((float) 0.6);
    private static final float ARROW_HEIGHT = ((float) 0.4);
    private static final float TEXT_LINE_PADDING = ((float) 0.02);

    private int titleHeight;
    private int bigTitleHeight;
    private int rowHeight;
    private int textLineHeight;
    private int rowWidth;

    private int titleColor = 0;
    private int titleRowBackground = 0;
    private int titleRowText = 0;
    private int textLinePadding = 0;
    private String lastFilterString;

    private boolean searchByCityName = false;

    private IPlaceSearch placeSearchListener;

    /**
     * Colours are read once here, so a theme change needs a new adapter.
     */
    public MikvahsAdapter(Activity act) {
        super(act);
        titleColor = act.getResources().getColor(R.color.text_color);
        titleRowBackground = act.getResources().getColor(R.color.synagogues_adapter_title_background);
        titleRowText = act.getResources().getColor(R.color.synagogues_adapter_title);
    }

    //---------------------------------------------------------------------------------------------

    public void setRowHeight(int rowHeight) {
        // Derives the other heights from the row height, e.g. rowHeight 100 gives titleHeight 55,
        // bigTitleHeight 110 and textLineHeight 60; until this is called they are all 0.
        this.rowHeight = rowHeight;
        titleHeight = (int) (rowHeight * 0.55f);
        bigTitleHeight = (int) (rowHeight * 1.1f);
        textLineHeight = (int) (rowHeight * 0.6f);
    }

    public void setRowWidth(int width) {
        this.rowWidth = width;
        // Side padding for header text is 2% of the width, e.g. width 1000 gives 20 px.
        textLinePadding = (int) (rowWidth * TEXT_LINE_PADDING);
    }

    public void setPlaceSearchListener(IPlaceSearch listener) {
        this.placeSearchListener = listener;
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getCount() {
        // Size of the list produced by the last filtering in the base class, not of the original
        // list.
        return filteredListSize;
    }

    @Override
    public Place getItem(int position) {
        if (filteredList == null) return null;
        // An out-of-range position is logged and yields null instead of throwing.
        try {
            return filteredList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //---------------------------------------------------------------------------------------------

    @SuppressLint({"InflateParams", "SetTextI18n"})
    private View getTitle(String name) {
        TextView tv = new CustomFontTextView(context);
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight));
        // Header text is 60% of the bar height, converted from pixels to sp, e.g. titleHeight 55
        // gives 33 px.
        tv.setTextSize(Util.pixelsToSp(context, (float) titleHeight * TITLE_TEXT_SIZE));
        tv.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        tv.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
        tv.setTextColor(titleRowText);
        tv.setBackgroundColor(titleRowBackground);
        tv.setSingleLine();
        tv.setPadding(textLinePadding, 0, textLinePadding, 0);
        tv.setText(name);
        return tv;
    }

    @SuppressLint("InflateParams")
    private View getRow(Place place) {
        if (inflater == null) inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each call inflates a new card, so no row view is reused.
        View row = inflater.inflate(R.layout.general_list_row_card, null);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

        TextView title = row.findViewById(R.id.title);
        // Place name text is 30% of the row height, e.g. 30 px for a 100 px row.
        title.setTextSize(Util.pixelsToSp(context, (float) rowHeight * 0.3f));
        title.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        title.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
        title.setTextColor(titleColor);
        title.setSingleLine();
        title.setText(place.name);

        // Set the arrow at the right object
        int arrowSize = (int) (rowHeight * ARROW_HEIGHT);
        ImageView arrowContainer = new ImageView(context);
        // The arrow is 40% of the row height and is offset by half the leftover height, e.g.
        // rowHeight 100 gives a 40 px arrow and an offset of 30.
        arrowContainer.setLayoutParams(UserInterfaceUtil.getParams(ViewGroup.LayoutParams.MATCH_PARENT, arrowSize, 0, (rowHeight - arrowSize) / 2, 0, 0));
        arrowContainer.setScaleType(ImageView.ScaleType.FIT_XY);

        // The left margin is hidden and the arrow goes into the right margin container.
        row.findViewById(R.id.left_margin).setVisibility(View.GONE);
        ((LinearLayout) row.findViewById(R.id.right_margin)).addView(arrowContainer);

        // In right-to-left layouts the arrow points left, otherwise right.
        if (AppUtil.isRTL) arrowContainer.setImageResource(R.drawable.ic_left_arrow);
        else arrowContainer.setImageResource(R.drawable.ic_right_arrow);

        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (viewsCache == null) viewsCache = new HashMap<>();

        Place place = getItem(position);

        // Header rows show only the name; all other types get the full card.
        if (place.type == TITLE_TYPE) {
            return getTitle(place.name);
        } else {
            return getRow(place);
        }
    }

    private LinkedList<Place> searchByPlaceName(String filter) {
        int listSize = getOriginalListSize();
        LinkedList<Place> filteredList = new LinkedList<>();
        Place place;
        for (int i = 0; i < listSize; i++) {
            try {
                place = originalList.get(i);
                // Title rows are never matched, and place names are lowercased before the
                // substring check.
                if (place != null && place.type != TITLE_TYPE && place.name.toLowerCase().contains(filter))
                    filteredList.add(place);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filteredList;
    }

    /**
     * With no stored filter, the next enableSearchByCityName call changes the mode without
     * re-filtering.
     */
    public void resetLastFilterString() {
        lastFilterString = null;
    }

    public void enableSearchByCityName(boolean enable) {
        this.searchByCityName = enable;
        // Re-runs the last non-empty filter on a background task so the shown results follow the
        // new search mode.
        if (lastFilterString != null && !lastFilterString.equals("")) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    getFilter().filter(lastFilterString);
                    return null;
                }
            }.execute();
        }
    }

    @Override
    public LinkedList<Place> getFilteredList(String filter) {
        // Stored so a later mode switch can repeat this search.
        this.lastFilterString = filter;
        // An empty or null filter returns the original list unchanged, header rows included.
        if (filter == null || filter.equals("")) {
            return originalList;
        } else if (searchByCityName && placeSearchListener != null) {
            return placeSearchListener.searchByCityName(filter);
        } else {
            return searchByPlaceName(filter);
        }
    }
}
