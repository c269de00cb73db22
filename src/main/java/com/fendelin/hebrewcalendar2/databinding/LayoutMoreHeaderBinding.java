/*
 * Gives typed access to a header built from layout_more_header: the root RelativeLayout, an inner
 * genericTitle RelativeLayout and the left, right and title texts. inflate builds the tree from
 * that layout and hands its root to bind. bind takes calendarMenu from the root itself and looks
 * up the four other ids in order, throwing on the first absent one.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class LayoutMoreHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout calendarMenu;

  @NonNull
  public final RelativeLayout genericTitle;

  @NonNull
  public final CustomFontTextView tvLeft;

  @NonNull
  public final CustomFontTextView tvRight;

  @NonNull
  public final CustomFontTextView tvTitle;

  private LayoutMoreHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout calendarMenu, @NonNull RelativeLayout genericTitle,
      @NonNull CustomFontTextView tvLeft, @NonNull CustomFontTextView tvRight,
      @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.calendarMenu = calendarMenu;
    this.genericTitle = genericTitle;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the header itself, not the parent; attaching happens below
    // and requires parent non-null.
    View root = inflater.inflate(R.layout.layout_more_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreHeaderBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup is done for calendarMenu, so it can never be the id reported as missing; a root
      // that is not a RelativeLayout throws ClassCastException here, before any lookup.
      RelativeLayout calendarMenu = (RelativeLayout) rootView;

      id = R.id.generic_title;
      RelativeLayout genericTitle = ViewBindings.findChildViewById(rootView, id);
      if (genericTitle == null) {
        break missingId;
      }

      id = R.id.tv_left;
      CustomFontTextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      CustomFontTextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomFontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only when all four lookups succeeded; getRoot() and calendarMenu then return the
      // same view.
      return new LayoutMoreHeaderBinding((RelativeLayout) rootView, calendarMenu, genericTitle,
          tvLeft, tvRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tv_right is absent, generic_title and tv_left resolve and the message names
    // tv_right.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
