/*
 * Gives typed access to the activity_list layout, whose top view is a SwipeRefreshLayout wrapping
 * a header, a ListView and the list's FrameLayout container. The inflate overloads build the tree
 * and pass it to bind. bind looks up the three children by id, treats the top view itself as the
 * swipe refresh field, and builds the instance through the private constructor. A missing child
 * makes bind throw, so a returned binding has every field non-null.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout listContainer;

  /**
   * Holds the same object as rootView, because bind takes both from the top view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ActivityListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SimpleHeader header,
      @NonNull ListView list, @NonNull FrameLayout listContainer,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.listContainer = listContainer;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, since the view is attached with addView
   * after inflation.
   */
  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException rather than returning null. Only header, list and list_container
   * are searched for, in that order, and id is set before each search so the message names the
   * first one missing.
   */
  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The top view is the swipe refresh layout, so it is cast instead of looked up. A top view
      // of another type fails here with a ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new ActivityListBinding((SwipeRefreshLayout) rootView, header, list, listContainer,
          swipeRefresh);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
