/*
 * Gives typed, non-null access to the views of the fragment_date_convert layout. Callers either
 * use an inflate overload, which inflates that layout and passes its root to bind, or call bind on
 * a view they already hold. bind searches for each required child by ID and throws at the first
 * one it cannot find. Otherwise it passes every view, plus a nested binding for the convertHeb
 * part of the layout, to the private constructor. The resulting object holds only final
 * references, so it reflects the view tree seen at bind time and never looks views up again.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

/**
 * Instances are created only inside bind, so every public field is assigned once and is non-null
 * in any instance that bind returns.
 */
public final class FragmentDateConvertBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts whatever root it receives to
   * RelativeLayout, so a layout whose top element is another class fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat afterSunsetCheckbox;

  @NonNull
  public final LinearLayout bottomBannerWrapper;

  @NonNull
  public final RadioButton buttonGregorianToHebrew;

  @NonNull
  public final RadioButton buttonHebrewToGregorian;

  @NonNull
  public final CustomFontTextView clickToRead;

  /**
   * Unlike the other fields this holds a binding, not a view; bind builds it with
   * LayoutConvertBinding.bind from the view found under R.id.convertHeb.
   */
  @NonNull
  public final LayoutConvertBinding convertHeb;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final CustomFontTextView dayOfWeek;

  @NonNull
  public final CustomFontTextView gregorianDayOfMonth;

  @NonNull
  public final CustomFontTextView gregorianMonthYear;

  @NonNull
  public final CustomFontTextView gregorianParasha;

  @NonNull
  public final LinearLayout gregorianResultContainer;

  /**
   * One of three MaterialNumberPicker fields, with hebrewMonth and hebrewYear; each is located on
   * its own, and nothing in this class links their values.
   */
  @NonNull
  public final MaterialNumberPicker hebrewDay;

  @NonNull
  public final CustomFontTextView hebrewDayOnly;

  @NonNull
  public final CustomFontTextView hebrewFormatHint;

  @NonNull
  public final CustomFontTextView hebrewFullDate;

  @NonNull
  public final MaterialNumberPicker hebrewMonth;

  @NonNull
  public final CustomFontTextView hebrewMonthOnly;

  @NonNull
  public final CustomFontTextView hebrewParashaOnly;

  @NonNull
  public final LinearLayout hebrewSplitCardContainer;

  @NonNull
  public final MaterialNumberPicker hebrewYear;

  @NonNull
  public final CustomFontTextView hebrewYearOnly;

  @NonNull
  public final CustomFontTextView leapYear;

  @NonNull
  public final RadioGroup toggleGroup;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final CustomFontTextView zodiac;

  @NonNull
  public final LinearLayout zodiacContainer;

  /**
   * Private so that only bind, after every lookup has succeeded, can build an instance. The
   * argument order must match the call at the end of bind, and because many parameters share a
   * type, such as CustomFontTextView or LinearLayout, two swapped arguments would still compile
   * and put views in the wrong fields.
   */
  private FragmentDateConvertBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat afterSunsetCheckbox, @NonNull LinearLayout bottomBannerWrapper,
      @NonNull RadioButton buttonGregorianToHebrew, @NonNull RadioButton buttonHebrewToGregorian,
      @NonNull CustomFontTextView clickToRead, @NonNull LayoutConvertBinding convertHeb,
      @NonNull DatePicker datePicker, @NonNull CustomFontTextView dayOfWeek,
      @NonNull CustomFontTextView gregorianDayOfMonth, @NonNull CustomFontTextView gregorianMonthYear,
      @NonNull CustomFontTextView gregorianParasha,
      @NonNull LinearLayout gregorianResultContainer, @NonNull MaterialNumberPicker hebrewDay,
      @NonNull CustomFontTextView hebrewDayOnly, @NonNull CustomFontTextView hebrewFormatHint,
      @NonNull CustomFontTextView hebrewFullDate, @NonNull MaterialNumberPicker hebrewMonth,
      @NonNull CustomFontTextView hebrewMonthOnly, @NonNull CustomFontTextView hebrewParashaOnly,
      @NonNull LinearLayout hebrewSplitCardContainer, @NonNull MaterialNumberPicker hebrewYear,
      @NonNull CustomFontTextView hebrewYearOnly, @NonNull CustomFontTextView leapYear,
      @NonNull RadioGroup toggleGroup, @NonNull ViewFlipper viewFlipper,
      @NonNull CustomFontTextView zodiac, @NonNull LinearLayout zodiacContainer) {
    this.rootView = rootView;
    this.afterSunsetCheckbox = afterSunsetCheckbox;
    this.bottomBannerWrapper = bottomBannerWrapper;
    this.buttonGregorianToHebrew = buttonGregorianToHebrew;
    this.buttonHebrewToGregorian = buttonHebrewToGregorian;
    this.clickToRead = clickToRead;
    this.convertHeb = convertHeb;
    this.datePicker = datePicker;
    this.dayOfWeek = dayOfWeek;
    this.gregorianDayOfMonth = gregorianDayOfMonth;
    this.gregorianMonthYear = gregorianMonthYear;
    this.gregorianParasha = gregorianParasha;
    this.gregorianResultContainer = gregorianResultContainer;
    this.hebrewDay = hebrewDay;
    this.hebrewDayOnly = hebrewDayOnly;
    this.hebrewFormatHint = hebrewFormatHint;
    this.hebrewFullDate = hebrewFullDate;
    this.hebrewMonth = hebrewMonth;
    this.hebrewMonthOnly = hebrewMonthOnly;
    this.hebrewParashaOnly = hebrewParashaOnly;
    this.hebrewSplitCardContainer = hebrewSplitCardContainer;
    this.hebrewYear = hebrewYear;
    this.hebrewYearOnly = hebrewYearOnly;
    this.leapYear = leapYear;
    this.toggleGroup = toggleGroup;
    this.viewFlipper = viewFlipper;
    this.zodiac = zodiac;
    this.zodiacContainer = zodiacContainer;
  }

  /**
   * Returns the same view that was passed to bind, typed as RelativeLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is detached and the layout_ attributes of the layout
   * root are not resolved against any container.
   */
  @NonNull
  public static FragmentDateConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets the inflater see parent, so layout parameters for that container type are created, but
   * never lets it attach; attaching is a separate step below.
   */
  @NonNull
  public static FragmentDateConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than
    // parent, and bind receives the RelativeLayout it expects.
    View root = inflater.inflate(R.layout.fragment_date_convert, parent, false);
    // parent is nullable, but attachToParent true with a null parent reaches addView on null and
    // throws NullPointerException; the one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if a required view is missing and bind throws, the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from a matching layout, not only one inflated here. When several
   * required views are absent only one is reported: the first in the lookup order below.
   */
  @NonNull
  public static FragmentDateConvertBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    // id is assigned before each lookup, so when a break leaves this block it still holds the ID
    // that failed. Example: if every view up to gregorian_parasha is found but
    // gregorian_result_container is not, id equals R.id.gregorian_result_container, and none of
    // the later lookups run.
    missingId: {
      id = R.id.after_sunset_checkbox;
      // findChildViewById returns a generic type inferred from the variable, so a view of another
      // class under this ID throws ClassCastException at this assignment instead of being treated
      // as missing; the same holds for each typed lookup below.
      SwitchCompat afterSunsetCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (afterSunsetCheckbox == null) {
        break missingId;
      }

      id = R.id.bottom_banner_wrapper;
      LinearLayout bottomBannerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerWrapper == null) {
        break missingId;
      }

      id = R.id.button_gregorian_to_hebrew;
      RadioButton buttonGregorianToHebrew = ViewBindings.findChildViewById(rootView, id);
      if (buttonGregorianToHebrew == null) {
        break missingId;
      }

      id = R.id.button_hebrew_to_gregorian;
      RadioButton buttonHebrewToGregorian = ViewBindings.findChildViewById(rootView, id);
      if (buttonHebrewToGregorian == null) {
        break missingId;
      }

      id = R.id.click_to_read;
      CustomFontTextView clickToRead = ViewBindings.findChildViewById(rootView, id);
      if (clickToRead == null) {
        break missingId;
      }

      // Looked up as a plain View, not as a widget class, because the object kept is the nested
      // binding built from it on the next lines.
      id = R.id.convertHeb;
      View convertHeb = ViewBindings.findChildViewById(rootView, id);
      if (convertHeb == null) {
        break missingId;
      }
      // Built before the remaining lookups, so the nested binding exists even when a later
      // required view, such as date_picker, turns out to be missing and bind throws.
      LayoutConvertBinding binding_convertHeb = LayoutConvertBinding.bind(convertHeb);

      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.day_of_week;
      CustomFontTextView dayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.gregorian_day_of_month;
      CustomFontTextView gregorianDayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (gregorianDayOfMonth == null) {
        break missingId;
      }

      id = R.id.gregorian_month_year;
      CustomFontTextView gregorianMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (gregorianMonthYear == null) {
        break missingId;
      }

      id = R.id.gregorian_parasha;
      CustomFontTextView gregorianParasha = ViewBindings.findChildViewById(rootView, id);
      if (gregorianParasha == null) {
        break missingId;
      }

      id = R.id.gregorian_result_container;
      LinearLayout gregorianResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (gregorianResultContainer == null) {
        break missingId;
      }

      id = R.id.hebrew_day;
      MaterialNumberPicker hebrewDay = ViewBindings.findChildViewById(rootView, id);
      if (hebrewDay == null) {
        break missingId;
      }

      id = R.id.hebrew_day_only;
      CustomFontTextView hebrewDayOnly = ViewBindings.findChildViewById(rootView, id);
      if (hebrewDayOnly == null) {
        break missingId;
      }

      id = R.id.hebrew_format_hint;
      CustomFontTextView hebrewFormatHint = ViewBindings.findChildViewById(rootView, id);
      if (hebrewFormatHint == null) {
        break missingId;
      }

      id = R.id.hebrew_full_date;
      CustomFontTextView hebrewFullDate = ViewBindings.findChildViewById(rootView, id);
      if (hebrewFullDate == null) {
        break missingId;
      }

      id = R.id.hebrew_month;
      MaterialNumberPicker hebrewMonth = ViewBindings.findChildViewById(rootView, id);
      if (hebrewMonth == null) {
        break missingId;
      }

      id = R.id.hebrew_month_only;
      CustomFontTextView hebrewMonthOnly = ViewBindings.findChildViewById(rootView, id);
      if (hebrewMonthOnly == null) {
        break missingId;
      }

      id = R.id.hebrew_parasha_only;
      CustomFontTextView hebrewParashaOnly = ViewBindings.findChildViewById(rootView, id);
      if (hebrewParashaOnly == null) {
        break missingId;
      }

      id = R.id.hebrew_split_card_container;
      LinearLayout hebrewSplitCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (hebrewSplitCardContainer == null) {
        break missingId;
      }

      id = R.id.hebrew_year;
      MaterialNumberPicker hebrewYear = ViewBindings.findChildViewById(rootView, id);
      if (hebrewYear == null) {
        break missingId;
      }

      id = R.id.hebrew_year_only;
      CustomFontTextView hebrewYearOnly = ViewBindings.findChildViewById(rootView, id);
      if (hebrewYearOnly == null) {
        break missingId;
      }

      id = R.id.leap_year;
      CustomFontTextView leapYear = ViewBindings.findChildViewById(rootView, id);
      if (leapYear == null) {
        break missingId;
      }

      id = R.id.toggle_group;
      RadioGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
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

      // Reached only when every lookup succeeded; the cast assumes the layout root is a
      // RelativeLayout, the same type getRoot returns.
      return new FragmentDateConvertBinding((RelativeLayout) rootView, afterSunsetCheckbox,
          bottomBannerWrapper, buttonGregorianToHebrew, buttonHebrewToGregorian, clickToRead,
          binding_convertHeb, datePicker, dayOfWeek, gregorianDayOfMonth, gregorianMonthYear,
          gregorianParasha, gregorianResultContainer, hebrewDay, hebrewDayOnly, hebrewFormatHint,
          hebrewFullDate, hebrewMonth, hebrewMonthOnly, hebrewParashaOnly, hebrewSplitCardContainer,
          hebrewYear, hebrewYearOnly, leapYear, toggleGroup, viewFlipper, zodiac, zodiacContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view, for example ending in id/date_picker, instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise on bind, so no partly
    // filled binding ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
