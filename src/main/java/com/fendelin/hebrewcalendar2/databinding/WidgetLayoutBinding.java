/*
 * Binds the views of the widget_layout layout into final fields: the root LinearLayout, five
 * TextViews, two ImageViews and two row LinearLayouts. The inflate methods create the tree and
 * pass its root to bind. bind looks up all nine children by ID in a fixed order, and either builds
 * the binding or throws an exception naming the first absent child.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class WidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout SmallBase;

  @NonNull
  public final TextView wCandle;

  @NonNull
  public final TextView wDay;

  @NonNull
  public final ImageView wIc1;

  @NonNull
  public final ImageView wIc2;

  @NonNull
  public final TextView wParasha;

  @NonNull
  public final LinearLayout wRowCandle;

  @NonNull
  public final LinearLayout wRowParasha;

  @NonNull
  public final TextView wSubline;

  @NonNull
  public final TextView wWeekday;

  private WidgetLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout SmallBase,
      @NonNull TextView wCandle, @NonNull TextView wDay, @NonNull ImageView wIc1,
      @NonNull ImageView wIc2, @NonNull TextView wParasha, @NonNull LinearLayout wRowCandle,
      @NonNull LinearLayout wRowParasha, @NonNull TextView wSubline, @NonNull TextView wWeekday) {
    this.rootView = rootView;
    this.SmallBase = SmallBase;
    this.wCandle = wCandle;
    this.wDay = wDay;
    this.wIc1 = wIc1;
    this.wIc2 = wIc2;
    this.wParasha = wParasha;
    this.wRowCandle = wRowCandle;
    this.wRowParasha = wRowParasha;
    this.wSubline = wSubline;
    this.wWeekday = wWeekday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   */
  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the layout's own root comes back for bind; parent only supplies
    // layout params, and the root is attached afterwards if asked.
    View root = inflater.inflate(R.layout.widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a LinearLayout.
    LinearLayout smallBase = (LinearLayout) rootView;
    int id;
    // A failed lookup breaks out with id still set to the ID it searched for, so the code after
    // the block knows which view to report.
    missingId: {
      id = R.id.w_candle;
      // Only views below rootView are searched; null means no descendant carries this ID.
      TextView wCandle = ViewBindings.findChildViewById(rootView, id);
      if (wCandle == null) {
        break missingId;
      }

      id = R.id.w_day;
      TextView wDay = ViewBindings.findChildViewById(rootView, id);
      if (wDay == null) {
        break missingId;
      }

      id = R.id.w_ic1;
      ImageView wIc1 = ViewBindings.findChildViewById(rootView, id);
      if (wIc1 == null) {
        break missingId;
      }

      id = R.id.w_ic2;
      ImageView wIc2 = ViewBindings.findChildViewById(rootView, id);
      if (wIc2 == null) {
        break missingId;
      }

      id = R.id.w_parasha;
      TextView wParasha = ViewBindings.findChildViewById(rootView, id);
      if (wParasha == null) {
        break missingId;
      }

      id = R.id.w_row_candle;
      LinearLayout wRowCandle = ViewBindings.findChildViewById(rootView, id);
      if (wRowCandle == null) {
        break missingId;
      }

      id = R.id.w_row_parasha;
      LinearLayout wRowParasha = ViewBindings.findChildViewById(rootView, id);
      if (wRowParasha == null) {
        break missingId;
      }

      id = R.id.w_subline;
      TextView wSubline = ViewBindings.findChildViewById(rootView, id);
      if (wSubline == null) {
        break missingId;
      }

      id = R.id.w_weekday;
      TextView wWeekday = ViewBindings.findChildViewById(rootView, id);
      if (wWeekday == null) {
        break missingId;
      }

      return new WidgetLayoutBinding((LinearLayout) rootView, smallBase, wCandle, wDay, wIc1, wIc2,
          wParasha, wRowCandle, wRowParasha, wSubline, wWeekday);
    }
    // The resource name, for example package:id/w_parasha, makes the exception message readable.
    // The exception stops a binding with a null field from ever being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
