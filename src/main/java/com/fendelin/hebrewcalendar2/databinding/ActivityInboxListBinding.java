/*
 * Gives typed access to the activity_inbox_list layout, whose top view is a CoordinatorLayout
 * holding a header, a ListView, its container and a swipe refresh layout. The inflate overloads
 * create the tree and pass it to bind. bind finds all four children by id and builds the instance
 * through the private constructor, or throws with the first id it cannot find. Every field of a
 * returned binding is therefore non-null and fixed.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityInboxListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout listContainer;

  /**
   * Found as a child by id. In the list layouts, by contrast, the top view is the swipe refresh
   * layout itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ActivityInboxListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SimpleHeader header, @NonNull ListView list, @NonNull FrameLayout listContainer,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.listContainer = listContainer;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view. It is added with addView only when attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static ActivityInboxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_inbox_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException instead of returning null. The ids are checked in the order
   * header, list, list_container, swipe_refresh, and id is updated before each search, so the
   * message names the first one absent.
   */
  @NonNull
  public static ActivityInboxListBinding bind(@NonNull View rootView) {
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

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws a ClassCastException if the
      // top view is not a CoordinatorLayout.
      return new ActivityInboxListBinding((CoordinatorLayout) rootView, header, list, listContainer,
          swipeRefresh);
    }
    // Reached only through a break. getResourceName maps the numeric id to its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
