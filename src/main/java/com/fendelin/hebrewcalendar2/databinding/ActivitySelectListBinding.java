/*
 * Wraps the selection-list layout: a header, a list inside a container, and a selection menu. Each
 * inflate overload inflates activity_select_list and passes the root to bind. bind checks four
 * descendant views in order and either builds an instance with all of them or throws with the
 * resource name of the first view it could not find. The public fields are final, so a binding
 * stays tied to the views it was built from.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivitySelectListBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final LinearLayout selectMenu;

  /**
   * Private, so the only way to get an instance is through bind or the inflate overloads that end
   * in it.
   */
  private ActivitySelectListBinding(@NonNull LinearLayout rootView, @NonNull SimpleHeader header,
      @NonNull ListView list, @NonNull FrameLayout listContainer,
      @NonNull LinearLayout selectMenu) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.listContainer = listContainer;
    this.selectMenu = selectMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither given parent layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a true attachToParent attaches through addView instead, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The lookup order is header, list, list_container, select_menu; the first one missing stops
      // the search and is the one reported.
      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      // findChildViewById searches only beneath the root, so the root itself can never match one
      // of these ids.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.select_menu;
      LinearLayout selectMenu = ViewBindings.findChildViewById(rootView, id);
      if (selectMenu == null) {
        break missingId;
      }

      // Reached only with all four views found; the root is cast here, so a root of another type
      // throws ClassCastException.
      return new ActivitySelectListBinding((LinearLayout) rootView, header, list, listContainer,
          selectMenu);
    }
    // getResourceName resolves the failed id to a package:type/entry name, for example one ending
    // in id/select_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
