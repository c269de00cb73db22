/*
 * View-tree lookups used for ad placement: mapping a position to a gravity, finding list, scroll,
 * text and in-content views, and reading which RecyclerView items are on screen.
 */
package com.dorritro.inappsdk.misc;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.inappsdk.core.ui.InContentView;
import com.dorritro.inappsdk.data.InAppPosition;

import java.util.ArrayList;
import java.util.List;

public class ViewHelpers {

    public static int convertGravityFromPosition(InAppPosition position) {
        // STICKY_TOP and STICKY_BOTTOM map to their gravities. Every other position gets the fixed
        // value 255.
        switch (position) {
            case STICKY_TOP:
                return Gravity.TOP;
            case STICKY_BOTTOM:
                return Gravity.BOTTOM;
            default:
                return 255;
        }
    }

    public static RecyclerView findRecyclerView(ViewGroup viewGroup) {
        // Only direct children are checked, and the first RecyclerView wins. Nested lists are not
        // found.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof RecyclerView) {
                return (RecyclerView) view;
            }
        }
        return null;
    }

    public static ScrollView findScrollView(ViewParent viewGroup) {
        // Walks up from the given parent through its ancestors, starting with the parent itself.
        while (viewGroup != null) {
            if (viewGroup instanceof ScrollView) {
                return (ScrollView) viewGroup;
            }
            viewGroup = viewGroup.getParent();
        }
        return null;
    }

    public static TextView findTextView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            // Subclasses such as Button also match, so the first TextView-derived direct child is
            // returned.
            if (view instanceof TextView) {
                return (TextView) view;
            }
        }
        return null;
    }

    public static InContentView findInContentView(View rootView) {
        if (!(rootView instanceof ViewGroup)) return null;
        // Searches the whole subtree depth-first, the root included, and returns the first
        // InContentView in preorder.
        List<View> children = ViewHelpers.getAllChildren(rootView);
        for (View v : children) {
            if (v instanceof InContentView) {
                return (InContentView) v;
            }
        }
        return null;
    }

    private static List<View> getAllChildren(View v) {
        // A non-group view yields a list holding just itself. A group adds itself, then each
        // child's subtree in child order.
        if (!(v instanceof ViewGroup)) {
            List<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(v);
            return viewArrayList;
        }
        List<View> result = new ArrayList<>();
        ViewGroup viewGroup = (ViewGroup) v;
        result.add(v);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            result.addAll(getAllChildren(child));
        }
        return result;
    }

    public static List<Integer> getVisiblePositions(RecyclerView recyclerView) {
        List<Integer> currentItems = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                // A child counts if any part of it is visible, with edge-touching views included.
                // Positions follow on-screen child order. They can be RecyclerView.NO_POSITION
                // (-1) for views being removed. Without a layout manager the list is empty.
                if (layoutManager.isViewPartiallyVisible(recyclerView.getChildAt(i), true, false)) {
                    currentItems.add(recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)));
                }
            }
        }
        return currentItems;
    }
}
