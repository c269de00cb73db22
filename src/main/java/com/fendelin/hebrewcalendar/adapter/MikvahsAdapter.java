/*
 * Shows a searchable list of Place items, where items of TITLE_TYPE become coloured section
 * headers and the rest become rows with a direction arrow. The base class holds the original and
 * filtered lists; getCount and getItem read the filtered one. getFilteredList is the hook that
 * turns a query into a list. An empty query returns the whole original list; other queries either
 * match names locally or are passed to an IPlaceSearch listener for a city search. Each getView
 * call builds a new view, with sizes taken from setRowHeight and setRowWidth.
 */
package com.fendelin.hebrewcalendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.adapter.AbsSearchAbleAdapter;
import com.fendelin.hebrewcalendar.api.object.Place;
import com.fendelin.hebrewcalendar.interfaces.IPlaceSearch;

import java.util.HashMap;
import java.util.LinkedList;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class MikvahsAdapter extends AbsSearchAbleAdapter<Place>{
    private int rowHeight;
    private int rowWidth;
    private int titleHeight;
    private int bigTitleHeight;
    private int textLineHeight;
    private int titleColor = 0;
    private int titleRowBackground = 0;
    private int titleRowText = 0;
    private int textLinePadding = 0;
    public static final int TITLE_TYPE = 1;
    private static final float TEXT_LINE_PADDING = 0.02f;
    private static final float TITLE_TEXT_SIZE = 0.70f;
    private static final float ARROW_HEIGHT = 0.4f;
    private IPlaceSearch placeSearchListener;
    private String lastFilterString;
    private boolean searchByCityName = false;

    /**
     * Colours are resolved once here so that building each row needs no resource lookups.
     */
    public MikvahsAdapter(Activity context){
        super(context);
        titleColor = context.getResources().getColor(R.color.synagogues_title);
        titleRowBackground = context.getResources().getColor(R.color.synagogues_adapter_title_background);
        titleRowText = context.getResources().getColor(R.color.synagogues_adapter_title);
    }
    
    /**
     * For rowHeight 100 this gives titleHeight 55, bigTitleHeight 110 and textLineHeight 60;
     * header rows use titleHeight.
     */
    public void setRowHeight(int height){
        rowHeight = height;
        titleHeight = (int)(rowHeight * 0.55f);
        bigTitleHeight = (int)(rowHeight * 1.1f);
        textLineHeight = (int)(rowHeight * 0.6f);
    }
    
    /**
     * For a width of 1080 the side padding is (int) 21.6 = 21 pixels.
     */
    public void setRowWidth(int width){
        rowWidth = width;
        textLinePadding = (int)(rowWidth * TEXT_LINE_PADDING); 
    }
    
    public void setPlaceSearchListener(IPlaceSearch placeSearchListener){
        this.placeSearchListener = placeSearchListener;
    }

    public int getCount() {
        return filteredListSize;
    }

    /**
     * Returns null when there is no filtered list or when the position is out of range; the
     * exception is caught and printed.
     */
    public Place getItem(int position) {
        Place place = null;
        if (filteredList == null){
            place = null;
        }else {
            try {
                place = filteredList.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return place;
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Header height comes from titleHeight, so with rowHeight 100 the text is 55 * 0.70 = 38.5
     * pixels before conversion to sp.
     */
    private View getTitle(String title){
        TextView titleTextView = new TextView(context);
        titleTextView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));
        titleTextView.setTextSize(Util.pixelsToSp(context, titleHeight * TITLE_TEXT_SIZE));
        titleTextView.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        titleTextView.setTypeface(null, Typeface.BOLD);
        titleTextView.setTextColor(titleRowText);
        titleTextView.setBackgroundColor(titleRowBackground);
        titleTextView.setSingleLine();
        titleTextView.setPadding(textLinePadding, 0, textLinePadding, 0);
        titleTextView.setText(title);
        return titleTextView;
    }
    
    /**
     * The arrow is placed the same way as in the other list rows: 40% of the row height, with a
     * top margin that centres it. In RTL it sits in left_margin, otherwise in right_margin.
     */
    private View getRow(Place place){
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        View view = inflater.inflate(R.layout.prayers_list_row, null);
        view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        titleTextView.setTextSize(Util.pixelsToSp(context, rowHeight * 0.3f));
        titleTextView.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        titleTextView.setTypeface(null, Typeface.BOLD);
        titleTextView.setTextColor(titleColor);
        titleTextView.setSingleLine();
        titleTextView.setText(place.name);

        int arrowHeight = (int) (rowHeight * ARROW_HEIGHT);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(UserInterfaceUtil.getParams(ViewGroup.LayoutParams.MATCH_PARENT, arrowHeight, 
                new int[] {0, (rowHeight - arrowHeight) / 2, 0, 0}));
        imageView.setScaleType(ScaleType.FIT_XY);
        if (AppUtil.isRTL) {
            view.findViewById(R.id.right_margin).setVisibility(View.GONE);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.left_margin);

            // Setup the arrow.
            linearLayout.addView(imageView);
            imageView.setImageResource(R.drawable.row_left_arrow);
        } else {
            view.findViewById(R.id.left_margin).setVisibility(View.GONE);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.right_margin);

            // Setup the arrow.
            linearLayout.addView(imageView);
            imageView.setImageResource(R.drawable.row_right_arrow);
        }

        return view;
    }

    /**
     * No cache lookup is done here, so a header or row view is built fresh on every call. The item
     * type alone chooses between a header and a row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (viewsCache == null) {
            viewsCache = new HashMap<Integer, View>();
        }

        Place place = getItem(position);
        return place.type == TITLE_TYPE ? getTitle(place.name) : getRow(place);
    }

    /**
     * Names are lowercased but the query is not, so a match ignores case only when the query is
     * already lowercase; for example "bet" matches "Bet Shemesh". Header items and null entries
     * are skipped, so results never contain section headers.
     */
    private LinkedList<Place> searchByPlaceName(String query) {
        final int lenght = getOriginalListSize();
        LinkedList<Place> filteredPlaces = new LinkedList<Place>();
        for (int i = 0; i < lenght; i++) {
            try {
                Place place = originalList.get(i);
                if (place != null && place.type != TITLE_TYPE && place.name.toLowerCase().contains(query)) {
                    filteredPlaces.add(place);
                }
            } catch (Exception e) {
                // A failing entry is printed and skipped, and the search goes on.
                e.printStackTrace();
            }
        }
        return filteredPlaces;
    }
    
    /**
     * Clearing the stored query stops a later enableSearchByCityName call from running the filter
     * again.
     */
    public void resetLastFilterString(){
        lastFilterString = null;
    }

    /**
     * Changing the mode runs the last non-empty query again on a background thread, so the shown
     * results follow the new mode.
     */
    public void enableSearchByCityName(boolean enable) {
        searchByCityName = enable;
        if (lastFilterString != null && !lastFilterString.equals("")){
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    getFilter().filter(lastFilterString);
                    return null;
                }
            }.execute();
        }
    }

    @Override
    public LinkedList<Place> getFilteredList(String charSequenceString) {
        // The query is stored before branching so that a later mode change can run it again.
        lastFilterString = charSequenceString;
        if (lastFilterString == null || lastFilterString.equals("")){
            // The original list object itself is returned, not a copy.
            return originalList;
        }else if (!searchByCityName || placeSearchListener == null){
            return searchByPlaceName(charSequenceString);
        }else{
            return placeSearchListener.searchByCityName(charSequenceString);
        }
    }
}
