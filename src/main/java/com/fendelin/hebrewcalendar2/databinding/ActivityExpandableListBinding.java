/*
 * Wraps the activity_expandable_list layout: a LinearLayout root, which is also exposed as
 * expandableRoot, and five children, including an ExpandableListView and two FrameLayout
 * containers. inflate builds the tree and passes its root to bind. bind resolves the children by
 * id in a fixed order and stops at the first missing one to throw; otherwise it returns a new
 * instance.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityExpandableListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout expandableRoot;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final ExpandableListView list;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final View statusBarSpacer;

  private ActivityExpandableListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull LinearLayout expandableRoot,
      @NonNull SimpleHeader header, @NonNull ExpandableListView list,
      @NonNull FrameLayout listContainer, @NonNull View statusBarSpacer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.expandableRoot = expandableRoot;
    this.header = header;
    this.list = list;
    this.listContainer = listContainer;
    this.statusBarSpacer = statusBarSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpandableListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached tree; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpandableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; with attachToParent true it is added afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_expandable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpandableListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so it can be named in the error.
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root is taken directly, with no
      // lookup, and id keeps R.id.banner_container; a root that is not a LinearLayout throws
      // ClassCastException here, before header is looked up.
      LinearLayout expandableRoot = (LinearLayout) rootView;

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      // A view under this id that is not an ExpandableListView fails the assignment with
      // ClassCastException instead of breaking out.
      ExpandableListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.status_bar_spacer;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      return new ActivityExpandableListBinding((LinearLayout) rootView, bannerContainer,
          expandableRoot, header, list, listContainer, statusBarSpacer);
    }
    // Example: if list is missing, the break leaves id at R.id.list, and getResourceName returns a
    // name of the form package:id/list for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
