/*
 * Binds the row_icon_item layout, whose FrameLayout root contains seven named descendants: image
 * and text views plus nested layouts, among them a RelativeLayout reached through root_layout.
 * Views reach bind either through the inflate overloads or directly. bind fetches the descendants
 * one by one in a fixed order, typing each by the field it fills, and constructs the binding only
 * after all seven have been found. Otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class RowIconItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.arrow and typed as ImageView; a different view type under that id makes bind
   * throw a ClassCastException.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView proBadge;

  /**
   * Despite the name, this is a descendant found by R.id.root_layout and typed as RelativeLayout,
   * so it cannot be the FrameLayout returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private RowIconItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout badgeContainer, @NonNull ImageView icon,
      @NonNull FrameLayout iconFrame, @NonNull TextView label, @NonNull TextView proBadge,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.badgeContainer = badgeContainer;
    this.icon = icon;
    this.iconFrame = iconFrame;
    this.label = label;
    this.proBadge = proBadge;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it; a true attachToParent adds
    // the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIconItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to the shared error below, reporting the last looked-up id.
    int id;
    // Seven lookups run in the order arrow, badge_container, icon, icon_frame, label, pro_badge,
    // root_layout; if icon_frame and pro_badge are both absent, the block exits at icon_frame and
    // reports only that id.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.badge_container;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_frame;
      FrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.pro_badge;
      TextView proBadge = ViewBindings.findChildViewById(rootView, id);
      if (proBadge == null) {
        break missingId;
      }

      // The last check; reaching the constructor means every earlier lookup succeeded.
      id = R.id.root_layout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only at this point, so a root of another type throws a
      // ClassCastException after all the child checks have passed.
      return new RowIconItemBinding((FrameLayout) rootView, arrow, badgeContainer, icon, iconFrame,
          label, proBadge, rootLayout);
    }
    // Resolves the failing id to its full resource name for the message, for example one ending in
    // id/pro_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
