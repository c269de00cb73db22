/*
 * Binds the row_place_sheet_kv layout, a LinearLayout root with two CustomFontTextView children
 * found by the ids kv_key and kv_value. Both inflate overloads inflate the layout and delegate to
 * bind, which can also be called on a view that already exists. bind checks the two ids in order
 * and either returns the binding or throws a NullPointerException naming the first missing id.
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

public final class RowPlaceSheetKvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView kvKey;

  @NonNull
  public final CustomFontTextView kvValue;

  private RowPlaceSheetKvBinding(@NonNull LinearLayout rootView, @NonNull CustomFontTextView kvKey,
      @NonNull CustomFontTextView kvValue) {
    this.rootView = rootView;
    this.kvKey = kvKey;
    this.kvValue = kvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlaceSheetKvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlaceSheetKvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; the row is added to parent below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_place_sheet_kv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlaceSheetKvBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to the shared error below, reporting the last looked-up id.
    int id;
    // kv_key is checked before kv_value, so a row missing both reports kv_key and skips the second
    // lookup.
    missingId: {
      id = R.id.kv_key;
      CustomFontTextView kvKey = ViewBindings.findChildViewById(rootView, id);
      if (kvKey == null) {
        break missingId;
      }

      id = R.id.kv_value;
      CustomFontTextView kvValue = ViewBindings.findChildViewById(rootView, id);
      if (kvValue == null) {
        break missingId;
      }

      // The root is cast rather than looked up and must be a LinearLayout, or this throws a
      // ClassCastException.
      return new RowPlaceSheetKvBinding((LinearLayout) rootView, kvKey, kvValue);
    }
    // The failing id's full resource name, such as one ending in id/kv_value, is what the
    // exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
