/*
 * Gives typed access to the activity_list_new layout, whose top view is a SwipeRefreshLayout
 * wrapping a header, a RecyclerView and the list's FrameLayout container. The inflate overloads
 * build the tree and pass it to bind. bind looks up the three children by id, uses the top view
 * itself as the swipe refresh field, and builds the instance through the private constructor. A
 * missing child makes bind throw, so every field of a returned binding is non-null.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityListNewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout listContainer;

  /**
   * Holds the same object as rootView, because both are taken from the top view in bind.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ActivityListNewBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SimpleHeader header,
      @NonNull RecyclerView list, @NonNull FrameLayout listContainer,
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
  public static ActivityListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because attachment is done with addView
   * after inflation.
   */
  @NonNull
  public static ActivityListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException rather than returning null. header, list and list_container are
   * searched for in that order, and id is written before each search so the message names the
   * first one missing.
   */
  @NonNull
  public static ActivityListNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The top view is the swipe refresh layout, so it is cast rather than searched for. A top
      // view of any other type fails here with a ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new ActivityListNewBinding((SwipeRefreshLayout) rootView, header, list, listContainer,
          swipeRefresh);
    }
    // Reached only through a break. getResourceName maps the int id to a package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
