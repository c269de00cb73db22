/*
 * Binds the header_date_convert layout, whose RelativeLayout root holds a title text view and a
 * button. inflate builds the tree and passes its root to bind. bind looks up header_title and then
 * header_today_button, and throws naming whichever is missing first; if both are found, it wraps
 * them with the root.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class HeaderDateConvertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView headerTitle;

  /**
   * Typed as Button, so click listeners can be attached without a cast.
   */
  @NonNull
  public final Button headerTodayButton;

  private HeaderDateConvertBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView headerTitle, @NonNull Button headerTodayButton) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.headerTodayButton = headerTodayButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderDateConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderDateConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the RelativeLayout root rather than parent. When attachToParent is true,
    // parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.header_date_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderDateConvertBinding bind(@NonNull View rootView) {
    int id;
    // With only two lookups, the error names header_title if both are absent, because it is
    // checked first.
    missingId: {
      id = R.id.header_title;
      // Returns null when no view under rootView has this id, which triggers the break.
      CustomFontTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_today_button;
      Button headerTodayButton = ViewBindings.findChildViewById(rootView, id);
      if (headerTodayButton == null) {
        break missingId;
      }

      // Reached only when both views were found. The root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new HeaderDateConvertBinding((RelativeLayout) rootView, headerTitle, headerTodayButton
          );
    }
    // Turns the failing numeric id into its readable resource name, for example one ending in
    // ":id/header_today_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
