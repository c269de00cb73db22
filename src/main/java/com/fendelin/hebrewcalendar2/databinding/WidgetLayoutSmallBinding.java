/*
 * Binds the root LinearLayout and the three TextViews wDay, wMonthyear and wSubline of the
 * widget_layout_small layout. inflate builds the tree and passes its root to bind, which throws
 * unless all three children are found.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class WidgetLayoutSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set by bind to the root view, so it and getRoot refer to one object.
   */
  @NonNull
  public final LinearLayout SmallBase;

  @NonNull
  public final TextView wDay;

  @NonNull
  public final TextView wMonthyear;

  @NonNull
  public final TextView wSubline;

  private WidgetLayoutSmallBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout SmallBase,
      @NonNull TextView wDay, @NonNull TextView wMonthyear, @NonNull TextView wSubline) {
    this.rootView = rootView;
    this.SmallBase = SmallBase;
    this.wDay = wDay;
    this.wMonthyear = wMonthyear;
    this.wSubline = wSubline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, which keeps the returned view the layout's root; attaching,
    // if requested, then needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_layout_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutSmallBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws.
    LinearLayout smallBase = (LinearLayout) rootView;
    int id;
    // Lookups run in the order wDay, wMonthyear, wSubline. The first one returning null breaks out
    // with its ID kept in id.
    missingId: {
      id = R.id.w_day;
      TextView wDay = ViewBindings.findChildViewById(rootView, id);
      if (wDay == null) {
        break missingId;
      }

      id = R.id.w_monthyear;
      TextView wMonthyear = ViewBindings.findChildViewById(rootView, id);
      if (wMonthyear == null) {
        break missingId;
      }

      id = R.id.w_subline;
      TextView wSubline = ViewBindings.findChildViewById(rootView, id);
      if (wSubline == null) {
        break missingId;
      }

      return new WidgetLayoutSmallBinding((LinearLayout) rootView, smallBase, wDay, wMonthyear,
          wSubline);
    }
    // Reports only that first missing ID, by resource name, through a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
