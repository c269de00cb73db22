/*
 * Base list adapter that keeps a full list and a filtered view of it, searched through Android's
 * Filter. setList points both at the same list; performFiltering lowercases the query and leaves
 * matching to the subclass's getFilteredList; publishResults swaps in the new list, clears the
 * view cache and posts notifyDataSetChanged to the activity's UI thread.
 */
package com.fendelin.hebrewcalendar.abstracts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.fendelin.hebrewcalendar.interfaces.ISearchAdapter;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class AbsSearchAbleAdapter<T> extends BaseAdapter implements Filterable, ISearchAdapter<T> {

    protected LinkedList<T> originalList;
    protected LinkedList<T> filteredList;
    /**
     * Cleared on every published result, so cached row views never outlive the list they were
     * built from.
     */
    protected HashMap<Integer, View> viewsCache;
    private ItemFilter mFilter = new ItemFilter();
    protected Activity context;
    protected int originalListSize = 0,filteredListSize = 0;
    protected LayoutInflater inflater;

    public AbsSearchAbleAdapter(Activity context){
        this.context = context;
    }

    /**
     * Both fields share one list until a filter result arrives; a null list leaves both sizes at
     * their previous values.
     */
    public void setList(LinkedList<T> list){
        originalList = list;
        filteredList = list;
        if (list != null) {
            originalListSize = list.size();
            filteredListSize = list.size();
        }
    }

    protected int getOriginalListSize(){
        return originalListSize;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null query or a missing list yields empty results with null values, which
            // publishResults ignores, leaving the current filtered list in place.
            if (constraint != null && originalList != null) {
                String filterString = constraint.toString().toLowerCase();
                // A null result from the subclass likewise leaves the displayed list unchanged.
                LinkedList<T> nlist = getFilteredList(filterString);
                if (nlist != null){
                    results.values = nlist;
                    results.count = nlist.size();
                }
            }
            return results;
        }
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if(results != null && results.values != null) {
                filteredList = (LinkedList<T>) results.values;
                filteredListSize = filteredList.size();
                viewsCache = null;
                if (context != null) {
                    try {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
