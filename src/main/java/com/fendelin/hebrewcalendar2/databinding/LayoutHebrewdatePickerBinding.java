/*
 * Binds layout_hebrewdate_picker, a LinearLayout row of three MaterialNumberPicker widgets for
 * day, month and year, to typed fields. inflate turns the layout into views and passes the root to
 * bind. bind finds the pickers by id in day, month, year order and throws a NullPointerException
 * naming the first one absent. Callers reach the pickers through the public fields and place
 * getRoot() themselves.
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

import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;
import com.fendelin.hebrewcalendar2.R;

public final class LayoutHebrewdatePickerBinding implements ViewBinding {
  /**
   * Unlike the RelativeLayout roots of the other layouts, this root is a LinearLayout. getRoot()
   * returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialNumberPicker day;

  @NonNull
  public final MaterialNumberPicker month;

  @NonNull
  public final MaterialNumberPicker year;

  private LayoutHebrewdatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialNumberPicker day, @NonNull MaterialNumberPicker month,
      @NonNull MaterialNumberPicker year) {
    this.rootView = rootView;
    this.day = day;
    this.month = month;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHebrewdatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHebrewdatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A detached inflate keeps the layout root as the return value, and parent only shapes its
    // params.
    View root = inflater.inflate(R.layout.layout_hebrewdate_picker, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since this branch runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHebrewdatePickerBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.day;
      // day is checked first. If day and year are both missing, the error names day.
      MaterialNumberPicker day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.month;
      MaterialNumberPicker month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.year;
      MaterialNumberPicker year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LayoutHebrewdatePickerBinding((LinearLayout) rootView, day, month, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
