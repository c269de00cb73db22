/*
 * Binds the row_gematria_method layout, a LinearLayout root with two CustomFontTextView children
 * found by method_name and method_value. The inflate overloads inflate the layout and delegate to
 * bind, and bind also accepts a view that was inflated elsewhere. bind looks up both children in
 * order and returns a populated instance, or throws a NullPointerException naming the first id
 * that was not found.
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

public final class RowGematriaMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView methodName;

  @NonNull
  public final CustomFontTextView methodValue;

  private RowGematriaMethodBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView methodName, @NonNull CustomFontTextView methodValue) {
    this.rootView = rootView;
    this.methodName = methodName;
    this.methodValue = methodValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGematriaMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGematriaMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can size the root's layout params; attaching
    // happens below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_gematria_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGematriaMethodBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to the shared error below, reporting the last looked-up id.
    int id;
    // method_name is looked up first, so a row missing both children reports method_name and never
    // checks method_value.
    missingId: {
      id = R.id.method_name;
      CustomFontTextView methodName = ViewBindings.findChildViewById(rootView, id);
      if (methodName == null) {
        break missingId;
      }

      id = R.id.method_value;
      CustomFontTextView methodValue = ViewBindings.findChildViewById(rootView, id);
      if (methodValue == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws a ClassCastException
      // even though both children were found.
      return new RowGematriaMethodBinding((LinearLayout) rootView, methodName, methodValue);
    }
    // id still holds the lookup that failed, so its resource name says exactly which child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
