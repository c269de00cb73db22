/*
 * Wraps the activity_hamotzi layout: a ConstraintLayout root and seven children, among them a
 * SimpleHeader, a RecyclerView, a ProgressBar, an EditText, a LinearLayout and two FrameLayout
 * containers. inflate builds the tree and passes its root to bind. bind looks up each child by id
 * in field order and returns a new instance, or throws as soon as it meets the first missing id.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityHamotziBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final FrameLayout leftButtonContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final FrameLayout rightButtonContainer;

  @NonNull
  public final EditText search;

  @NonNull
  public final LinearLayout searchBox;

  /**
   * Private, so every field is assigned here once, and only from bind's checked lookups.
   */
  private ActivityHamotziBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleHeader header, @NonNull FrameLayout leftButtonContainer,
      @NonNull RecyclerView list, @NonNull ProgressBar pb,
      @NonNull FrameLayout rightButtonContainer, @NonNull EditText search,
      @NonNull LinearLayout searchBox) {
    this.rootView = rootView;
    this.header = header;
    this.leftButtonContainer = leftButtonContainer;
    this.list = list;
    this.pb = pb;
    this.rightButtonContainer = rightButtonContainer;
    this.search = search;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHamotziBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned tree stays detached until the caller adds
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHamotziBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_hamotzi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHamotziBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so it can be named in the error.
    int id;
    missingId: {
      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.left_button_container;
      // Lookups search the whole subtree under the root's children, so containers and their
      // contents are found at any depth.
      FrameLayout leftButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonContainer == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.right_button_container;
      FrameLayout rightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonContainer == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // search_box is checked after search, so when both are absent the error names search.
      id = R.id.search_box;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires rootView to be a
      // ConstraintLayout.
      return new ActivityHamotziBinding((ConstraintLayout) rootView, header, leftButtonContainer,
          list, pb, rightButtonContainer, search, searchBox);
    }
    // Example: if pb is missing, id holds R.id.pb when the block is left, and getResourceName
    // yields a name of the form package:id/pb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
