/*
 * Gives typed access to the views of the lecture_row layout, whose root is a LinearLayout. inflate
 * builds the tree detached from any parent, optionally adds it, then hands the root to bind. bind
 * looks up five required children by ID and constructs the binding only when all are found;
 * otherwise it throws a NullPointerException naming the missing ID.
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

public final class LectureRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView holyDayName;

  @NonNull
  public final LinearLayout leftMargin;

  @NonNull
  public final CustomFontTextView leftText;

  @NonNull
  public final LinearLayout rightMargin;

  @NonNull
  public final CustomFontTextView rightText;

  private LectureRowBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView holyDayName, @NonNull LinearLayout leftMargin,
      @NonNull CustomFontTextView leftText, @NonNull LinearLayout rightMargin,
      @NonNull CustomFontTextView rightText) {
    this.rootView = rootView;
    this.holyDayName = holyDayName;
    this.leftMargin = leftMargin;
    this.leftText = leftText;
    this.rightMargin = rightMargin;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LectureRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LectureRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lecture_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LectureRowBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field-name order and stop at the first miss, leaving id on that entry; e.g. if
    // left_margin is absent, left_text and later IDs are never searched.
    missingId: {
      id = R.id.holy_day_name;
      CustomFontTextView holyDayName = ViewBindings.findChildViewById(rootView, id);
      if (holyDayName == null) {
        break missingId;
      }

      id = R.id.left_margin;
      LinearLayout leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.left_text;
      CustomFontTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_margin;
      LinearLayout rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.right_text;
      CustomFontTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found; a root that is not a LinearLayout
      // then fails with ClassCastException.
      return new LectureRowBinding((LinearLayout) rootView, holyDayName, leftMargin, leftText,
          rightMargin, rightText);
    }
    // id still holds the lookup that failed, so the message names exactly that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
