/*
 * Base adapter that keeps an original list and a filtered list for search. ItemFilter lowercases
 * the query and asks the subclass's getFilteredList for matches. It then swaps in the result,
 * clears the row view cache and notifies observers. Until a filter result arrives, both lists are
 * the one object passed to setList.
 */
package com.fendelin.hebrewcalendar2.abstracts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.fendelin.hebrewcalendar2.interfaces.ISearchAdapter;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class AbsSearchAbleAdapter<T> extends BaseAdapter implements Filterable, ISearchAdapter<T> {

    protected LinkedList<T> originalList, filteredList;

    protected int originalListSize = 0, filteredListSize = 0;

    // cache of row views, cleared whenever new filter results are published
    protected HashMap<Integer, View> viewsCache;

    protected LayoutInflater inflater;

    protected Activity context;

    private ItemFilter mFilter = new ItemFilter();

    public AbsSearchAbleAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Both fields share one list until a filter result replaces filteredList; a null list leaves
     * the previous sizes in place.
     */
    public void setList(LinkedList<T> list) {
        originalList = list;
        filteredList = originalList;
        if(list != null) {
            originalListSize = list.size();
            filteredListSize = list.size();
        }
    }

    protected int getOriginalListSize () {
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

            // A null query, no list or a null result leaves values null, which publishResults
            // treats as no change.
            if(constraint != null && originalList != null) {
                String str = constraint.toString().toLowerCase();

                LinkedList<T> list = getFilteredList(str);

                if(list != null) {
                    results.values = list;
                    results.count = list.size();
                }
            }


            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if(results != null && results.values != null) {
                filteredList = (LinkedList<T>) results.values;

                filteredListSize = filteredList.size();

                // Cached rows belong to the previous list, so they are dropped and rebuilt.
                viewsCache = null;

                if(context != null) {
                    try {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }
}
