/*
 * Holds typed references to the views of the activity_hebrew_gregorian layout, so callers need no
 * id lookups of their own. Either inflate overload builds the view tree and hands it to bind. bind
 * finds each required child by id, wraps the date picker subtree in its own
 * LayoutHebrewdatePickerBinding, and passes everything to the private constructor. bind throws as
 * soon as one required id is not found, so any instance that exists has every field set to a
 * non-null value. The fields are final and set once, and getRoot returns the same RelativeLayout
 * that bind received.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityHebrewGregorianBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind also stores this view as hebgregRoot, so both
   * fields refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final CustomFontTextView clickToRead;

  /**
   * This is a nested binding rather than a view. It is built from the view with id
   * date_picker_container, and its own fields reach the picker's children.
   */
  @NonNull
  public final LayoutHebrewdatePickerBinding datePickerContainer;

  @NonNull
  public final CustomFontTextView dayOfMonth;

  @NonNull
  public final CustomFontTextView dayOfWeek;

  @NonNull
  public final View hcStatusScrim;

  @NonNull
  public final RelativeLayout hebgregRoot;

  @NonNull
  public final CustomFontTextView leapYear;

  @NonNull
  public final CustomFontTextView monthYear;

  @NonNull
  public final CustomFontTextView parashaHashavua;

  /**
   * Refers to a view whose id is root somewhere inside the tree. It is a different view from the
   * top view that getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SimpleHeader simpleHeader;

  @NonNull
  public final CustomFontTextView zodiac;

  @NonNull
  public final LinearLayout zodiacContainer;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private ActivityHebrewGregorianBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull CustomFontTextView clickToRead,
      @NonNull LayoutHebrewdatePickerBinding datePickerContainer,
      @NonNull CustomFontTextView dayOfMonth, @NonNull CustomFontTextView dayOfWeek,
      @NonNull View hcStatusScrim, @NonNull RelativeLayout hebgregRoot,
      @NonNull CustomFontTextView leapYear, @NonNull CustomFontTextView monthYear,
      @NonNull CustomFontTextView parashaHashavua, @NonNull LinearLayout root,
      @NonNull SimpleHeader simpleHeader, @NonNull CustomFontTextView zodiac,
      @NonNull LinearLayout zodiacContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.clickToRead = clickToRead;
    this.datePickerContainer = datePickerContainer;
    this.dayOfMonth = dayOfMonth;
    this.dayOfWeek = dayOfWeek;
    this.hcStatusScrim = hcStatusScrim;
    this.hebgregRoot = hebgregRoot;
    this.leapYear = leapYear;
    this.monthYear = monthYear;
    this.parashaHashavua = parashaHashavua;
    this.root = root;
    this.simpleHeader = simpleHeader;
    this.zodiac = zodiac;
    this.zodiacContainer = zodiacContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters written on the top view are not resolved against
   * any container, and the view is left unattached.
   */
  @NonNull
  public static ActivityHebrewGregorianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so layout parameters can be resolved from it, with
   * attachment set to false. The view is then added with addView when asked. Passing
   * attachToParent as true therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityHebrewGregorianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hebrew_gregorian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a NullPointerException instead of returning null. The id variable is written before
   * each search, and the views are checked in the order shown, so a layout lacking both zodiac and
   * zodiac_container reports zodiac.
   */
  @NonNull
  public static ActivityHebrewGregorianBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.click_to_read;
      CustomFontTextView clickToRead = ViewBindings.findChildViewById(rootView, id);
      if (clickToRead == null) {
        break missingId;
      }

      id = R.id.date_picker_container;
      View datePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (datePickerContainer == null) {
        break missingId;
      }
      // Any exception thrown by LayoutHebrewdatePickerBinding.bind propagates from this line,
      // before the remaining ids are checked.
      LayoutHebrewdatePickerBinding binding_datePickerContainer = LayoutHebrewdatePickerBinding.bind(datePickerContainer);

      id = R.id.day_of_month;
      CustomFontTextView dayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (dayOfMonth == null) {
        break missingId;
      }

      id = R.id.day_of_week;
      CustomFontTextView dayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.hc_status_scrim;
      View hcStatusScrim = ViewBindings.findChildViewById(rootView, id);
      if (hcStatusScrim == null) {
        break missingId;
      }

      // The top view is itself the hebgregRoot view, so it is cast rather than searched for. A top
      // view of another type fails here with a ClassCastException.
      final RelativeLayout hebgregRoot = (RelativeLayout) rootView;

      id = R.id.leap_year;
      CustomFontTextView leapYear = ViewBindings.findChildViewById(rootView, id);
      if (leapYear == null) {
        break missingId;
      }

      id = R.id.month_year;
      CustomFontTextView monthYear = ViewBindings.findChildViewById(rootView, id);
      if (monthYear == null) {
        break missingId;
      }

      id = R.id.parasha_hashavua;
      CustomFontTextView parashaHashavua = ViewBindings.findChildViewById(rootView, id);
      if (parashaHashavua == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.simple_header;
      SimpleHeader simpleHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleHeader == null) {
        break missingId;
      }

      id = R.id.zodiac;
      CustomFontTextView zodiac = ViewBindings.findChildViewById(rootView, id);
      if (zodiac == null) {
        break missingId;
      }

      id = R.id.zodiac_container;
      LinearLayout zodiacContainer = ViewBindings.findChildViewById(rootView, id);
      if (zodiacContainer == null) {
        break missingId;
      }

      // rootView is cast again for the private rootView field, so that field and hebgregRoot hold
      // the same object.
      return new ActivityHebrewGregorianBinding((RelativeLayout) rootView, bannerContainer,
          clickToRead, binding_datePickerContainer, dayOfMonth, dayOfWeek, hcStatusScrim,
          hebgregRoot, leapYear, monthYear, parashaHashavua, root, simpleHeader, zodiac,
          zodiacContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name string, so a missing zodiac view gives a message ending in id/zodiac.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
