/*
 * Holds typed references to the views of the holyday_list_row layout, whose root is a CardView, so
 * callers can reach each child without their own lookups. Both inflate overloads inflate the
 * layout and hand the root to bind, and a caller that already has an inflated row can call bind
 * directly. bind looks up nine child ids under the root in a fixed order. It returns a binding
 * only when every one is present; otherwise it throws a NullPointerException naming the first id
 * that was not found.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class HolydayListRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView calendar;

  @NonNull
  public final CustomFontTextView date;

  @NonNull
  public final CustomFontTextView hebrewDate;

  @NonNull
  public final LinearLayout holidayActions;

  @NonNull
  public final CustomFontTextView holyDayName;

  @NonNull
  public final CustomFontTextView leftText;

  @NonNull
  public final CustomFontTextView rightText;

  @NonNull
  public final CustomFontTextView schoolVacation;

  @NonNull
  public final ImageView wikipedia;

  private HolydayListRowBinding(@NonNull CardView rootView, @NonNull ImageView calendar,
      @NonNull CustomFontTextView date, @NonNull CustomFontTextView hebrewDate,
      @NonNull LinearLayout holidayActions, @NonNull CustomFontTextView holyDayName,
      @NonNull CustomFontTextView leftText, @NonNull CustomFontTextView rightText,
      @NonNull CustomFontTextView schoolVacation, @NonNull ImageView wikipedia) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.date = date;
    this.hebrewDate = hebrewDate;
    this.holidayActions = holidayActions;
    this.holyDayName = holyDayName;
    this.leftText = leftText;
    this.rightText = rightText;
    this.schoolVacation = schoolVacation;
    this.wikipedia = wikipedia;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolydayListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, so the
    // row carries none until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolydayListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params of the parent's type. Attaching is
    // done separately with addView, because inflating with attach set to true would return the
    // parent instead of the row root that bind needs. When attachToParent is true, parent must not
    // be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.holyday_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolydayListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming the view that was
    // absent. For example, if calendar and date are found but hebrew_date is not, id still holds
    // R.id.hebrew_date when control reaches the throw below.
    missingId: {
      id = R.id.calendar;
      ImageView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.date;
      CustomFontTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.hebrew_date;
      CustomFontTextView hebrewDate = ViewBindings.findChildViewById(rootView, id);
      if (hebrewDate == null) {
        break missingId;
      }

      id = R.id.holiday_actions;
      LinearLayout holidayActions = ViewBindings.findChildViewById(rootView, id);
      if (holidayActions == null) {
        break missingId;
      }

      id = R.id.holy_day_name;
      CustomFontTextView holyDayName = ViewBindings.findChildViewById(rootView, id);
      if (holyDayName == null) {
        break missingId;
      }

      id = R.id.left_text;
      CustomFontTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      CustomFontTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.school_vacation;
      CustomFontTextView schoolVacation = ViewBindings.findChildViewById(rootView, id);
      if (schoolVacation == null) {
        break missingId;
      }

      id = R.id.wikipedia;
      ImageView wikipedia = ViewBindings.findChildViewById(rootView, id);
      if (wikipedia == null) {
        break missingId;
      }

      // The root is cast to CardView without a check, so a root of another type throws
      // ClassCastException here even when all nine children were found.
      return new HolydayListRowBinding((CardView) rootView, calendar, date, hebrewDate,
          holidayActions, holyDayName, leftText, rightText, schoolVacation, wikipedia);
    }
    // Turns the numeric id into its full resource name, so the message names the missing view
    // rather than showing a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
