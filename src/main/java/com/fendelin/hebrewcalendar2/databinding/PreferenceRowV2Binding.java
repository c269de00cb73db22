/*
 * Wraps a preference_row_v2 layout and keeps typed references to its LinearLayout root and to four
 * children that are found by platform ids rather than app ids: icon, summary, title and
 * widget_frame. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing view to bind. Both paths end in bind, which looks up each child once and throws if any
 * is absent, so a returned instance has every field set.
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

public final class PreferenceRowV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  /**
   * Found by android.R.id.widget_frame and typed as LinearLayout; if the layout gives that id to
   * another view type, the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout widgetFrame;

  private PreferenceRowV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView summary, @NonNull TextView title, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.icon = icon;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceRowV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceRowV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false keeps
    // the root detached until it is added by hand below; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.preference_row_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so an inflated tree and an existing view face the same
    // missing-child check.
    return bind(root);
  }

  @NonNull
  public static PreferenceRowV2Binding bind(@NonNull View rootView) {
    // Any missing child breaks out to the shared error below, reporting the last looked-up id.
    int id;
    // Lookups run in a fixed order and stop at the first miss: if both title and widget_frame are
    // absent, id still holds android.R.id.title when the block is left, so only title is reported.
    missingId: {
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // The root is cast, not searched for, so it must be a LinearLayout; otherwise this throws a
      // ClassCastException after all four children have been found.
      return new PreferenceRowV2Binding((LinearLayout) rootView, icon, summary, title, widgetFrame);
    }
    // getResourceName expands the id to its full resource name, so a missing summary gives the
    // message Missing required view with ID: android:id/summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
