/*
 * Binds the row_gematria_letter layout, a LinearLayout root that holds two CustomFontTextView
 * children found by the ids letter_char and letter_value. Both inflate overloads inflate the
 * layout and hand it to bind. bind checks the two ids in order and builds the instance only when
 * both are present; otherwise it throws a NullPointerException carrying the resource name of the
 * missing id.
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

public final class RowGematriaLetterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView letterChar;

  @NonNull
  public final CustomFontTextView letterValue;

  private RowGematriaLetterBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView letterChar, @NonNull CustomFontTextView letterValue) {
    this.rootView = rootView;
    this.letterChar = letterChar;
    this.letterValue = letterValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGematriaLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGematriaLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; the row joins parent only when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.row_gematria_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGematriaLetterBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to the shared error below, reporting the last looked-up id.
    int id;
    // letter_char is checked before letter_value, so when both are missing the error names
    // letter_char.
    missingId: {
      id = R.id.letter_char;
      CustomFontTextView letterChar = ViewBindings.findChildViewById(rootView, id);
      if (letterChar == null) {
        break missingId;
      }

      id = R.id.letter_value;
      CustomFontTextView letterValue = ViewBindings.findChildViewById(rootView, id);
      if (letterValue == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, not looked up, and any other root type throws a
      // ClassCastException here.
      return new RowGematriaLetterBinding((LinearLayout) rootView, letterChar, letterValue);
    }
    // Reached only through a break; id then holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
