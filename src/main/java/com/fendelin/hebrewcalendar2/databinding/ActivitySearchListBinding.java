/*
 * Wraps the plain search-list layout, which has the header, side buttons, search box and list but
 * no selection menu. Both inflate overloads inflate activity_search_list and pass the root to
 * bind, which checks six descendant views in a fixed order. Any single missing view aborts the
 * whole bind with an exception, so a returned binding always has every field set.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivitySearchListBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; the cast in bind requires the layout's root to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final FrameLayout leftButtonContainer;

  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final FrameLayout rightButtonContainer;

  @NonNull
  public final EditText searchBox;

  /**
   * Private; bind is the one caller and passes only views it has already found.
   */
  private ActivitySearchListBinding(@NonNull LinearLayout rootView, @NonNull SimpleHeader header,
      @NonNull FrameLayout leftButtonContainer, @NonNull ListView list,
      @NonNull FrameLayout listContainer, @NonNull FrameLayout rightButtonContainer,
      @NonNull EditText searchBox) {
    this.rootView = rootView;
    this.header = header;
    this.leftButtonContainer = leftButtonContainer;
    this.list = list;
    this.listContainer = listContainer;
    this.rightButtonContainer = rightButtonContainer;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach: the root comes back detached, for the caller to attach, as
    // with an activity's setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the explicit addView attaches
    // instead, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.header;
      // Searches the root's descendants; a view with this id but another class fails the
      // assignment with ClassCastException, not with the missing-view message.
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.left_button_container;
      FrameLayout leftButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonContainer == null) {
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

      id = R.id.right_button_container;
      FrameLayout rightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonContainer == null) {
        break missingId;
      }

      id = R.id.search_box;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups, so for a non-LinearLayout root any
      // missing view is still reported first.
      return new ActivitySearchListBinding((LinearLayout) rootView, header, leftButtonContainer,
          list, listContainer, rightButtonContainer, searchBox);
    }
    // Only the first missing id in lookup order is reported, even when several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
