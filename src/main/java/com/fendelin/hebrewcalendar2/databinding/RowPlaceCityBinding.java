/*
 * Binds the row_place_city layout, a LinearLayout root with two CustomFontTextView children found
 * by city_count and city_name. The inflate overloads inflate the layout and pass it to bind, which
 * also works on an existing view. bind checks both ids in order and returns the binding, or throws
 * a NullPointerException naming the first child that is missing.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class RowPlaceCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView cityCount;

  @NonNull
  public final CustomFontTextView cityName;

  private RowPlaceCityBinding(@NonNull LinearLayout rootView, @NonNull CustomFontTextView cityCount,
      @NonNull CustomFontTextView cityName) {
    this.rootView = rootView;
    this.cityCount = cityCount;
    this.cityName = cityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlaceCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlaceCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but without attaching; a true attachToParent adds
    // the row below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.row_place_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlaceCityBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to the shared error below, reporting the last looked-up id.
    int id;
    // city_count is looked up before city_name, so when both are absent only city_count appears in
    // the error.
    missingId: {
      id = R.id.city_count;
      CustomFontTextView cityCount = ViewBindings.findChildViewById(rootView, id);
      if (cityCount == null) {
        break missingId;
      }

      id = R.id.city_name;
      CustomFontTextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws a ClassCastException here.
      return new RowPlaceCityBinding((LinearLayout) rootView, cityCount, cityName);
    }
    // Reached only by a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
