/*
 * Binds layout_header, a RelativeLayout header bar, to typed fields for its image buttons, date
 * texts, title container and date row. bind walks ten child ids in a fixed order, stops at the
 * first one that is absent and throws a NullPointerException carrying that id's resource name. If
 * all ten are present it builds one holder. The root itself fills the calendarMenu slot, so
 * callers reach the header container through that field or through getRoot(). inflate is the usual
 * entry point and ends in bind.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class LayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView agendaButton;

  @NonNull
  public final LinearLayout calendarCurrentDate;

  /**
   * Not looked up by id, because bind assigns the root view here. It is therefore the same object
   * that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout calendarMenu;

  @NonNull
  public final CustomFontTextView date;

  @NonNull
  public final RelativeLayout genericTitle;

  @NonNull
  public final CustomFontTextView hebrewDate;

  @NonNull
  public final ImageView holidaysButton;

  @NonNull
  public final ImageView plusButton;

  /**
   * Typed as a plain TextView, unlike date, hebrewDate and today, so only TextView methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView saturday;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final CustomFontTextView today;

  /**
   * Private, and bind is its caller. bind passes every argument already checked for null, with
   * calendarMenu being the same object as rootView.
   */
  private LayoutHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView agendaButton,
      @NonNull LinearLayout calendarCurrentDate, @NonNull RelativeLayout calendarMenu,
      @NonNull CustomFontTextView date, @NonNull RelativeLayout genericTitle,
      @NonNull CustomFontTextView hebrewDate, @NonNull ImageView holidaysButton,
      @NonNull ImageView plusButton, @NonNull TextView saturday, @NonNull ImageView searchButton,
      @NonNull CustomFontTextView today) {
    this.rootView = rootView;
    this.agendaButton = agendaButton;
    this.calendarCurrentDate = calendarCurrentDate;
    this.calendarMenu = calendarMenu;
    this.date = date;
    this.genericTitle = genericTitle;
    this.hebrewDate = hebrewDate;
    this.holidaysButton = holidaysButton;
    this.plusButton = plusButton;
    this.saturday = saturday;
    this.searchButton = searchButton;
    this.today = today;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the return value is the header root, not parent. parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_header, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since attachToParent true with no parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.agenda_button;
      // The order of lookups decides which id the error names. With agenda_button and today both
      // missing, only agenda_button is reported.
      ImageView agendaButton = ViewBindings.findChildViewById(rootView, id);
      if (agendaButton == null) {
        break missingId;
      }

      id = R.id.calendar_current_date;
      LinearLayout calendarCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (calendarCurrentDate == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a RelativeLayout passes the
      // first two lookups and then fails with ClassCastException rather than the missing-view
      // error. No id is set for this step, because the root cannot be missing.
      RelativeLayout calendarMenu = (RelativeLayout) rootView;

      id = R.id.date;
      CustomFontTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.generic_title;
      RelativeLayout genericTitle = ViewBindings.findChildViewById(rootView, id);
      if (genericTitle == null) {
        break missingId;
      }

      id = R.id.hebrew_date;
      CustomFontTextView hebrewDate = ViewBindings.findChildViewById(rootView, id);
      if (hebrewDate == null) {
        break missingId;
      }

      id = R.id.holidays_button;
      ImageView holidaysButton = ViewBindings.findChildViewById(rootView, id);
      if (holidaysButton == null) {
        break missingId;
      }

      id = R.id.plus_button;
      ImageView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.saturday;
      TextView saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.today;
      CustomFontTextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      // The first argument is the same object as calendarMenu.
      return new LayoutHeaderBinding((RelativeLayout) rootView, agendaButton, calendarCurrentDate,
          calendarMenu, date, genericTitle, hebrewDate, holidaysButton, plusButton, saturday,
          searchButton, today);
    }
    // Reached only through a break, with id holding the last value assigned before it. That is the
    // id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
