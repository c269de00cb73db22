/*
 * Wraps the activity_event_manager layout in a typed object holding its LinearLayout root, a
 * ConfirmHeader and a ScrollView. inflate builds the tree and hands the root to bind, which finds
 * the two children by id and returns a new instance, or throws an exception naming the id it
 * failed to find.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.ConfirmHeader;

public final class ActivityEventManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfirmHeader header;

  @NonNull
  public final ScrollView listContainer;

  private ActivityEventManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ConfirmHeader header, @NonNull ScrollView listContainer) {
    this.rootView = rootView;
    this.header = header;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; it is added by hand when asked, and attachToParent
    // true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_event_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so it can be named in the error.
    int id;
    missingId: {
      id = R.id.header;
      // header is checked before list_container, so when both are missing only header is named.
      ConfirmHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list_container;
      ScrollView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's own LinearLayout root; another view that happens
      // to hold both ids fails here with ClassCastException.
      return new ActivityEventManagerBinding((LinearLayout) rootView, header, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
