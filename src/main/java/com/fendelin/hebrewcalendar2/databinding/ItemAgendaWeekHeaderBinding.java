/*
 * Binds the item_agenda_week_header layout, whose root is itself the only view. bind therefore
 * does no child lookup: it exposes that single CustomFontTextView both as the root and as
 * weekRange.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class ItemAgendaWeekHeaderBinding implements ViewBinding {
  @NonNull
  private final CustomFontTextView rootView;

  @NonNull
  public final CustomFontTextView weekRange;

  private ItemAgendaWeekHeaderBinding(@NonNull CustomFontTextView rootView,
      @NonNull CustomFontTextView weekRange) {
    this.rootView = rootView;
    this.weekRange = weekRange;
  }

  @Override
  @NonNull
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgendaWeekHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgendaWeekHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so bind receives the text view
    // itself and not the parent. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_agenda_week_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgendaWeekHeaderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, and casting null succeeds. Without this
    // check, a null root would yield a binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // weekRange and rootView end up as the same object. A root that is not a CustomFontTextView
    // throws ClassCastException here.
    CustomFontTextView weekRange = (CustomFontTextView) rootView;

    return new ItemAgendaWeekHeaderBinding((CustomFontTextView) rootView, weekRange);
  }
}
