/*
 * Wraps the activity_add_event layout as a view binding. The inflate methods build the view tree
 * from that layout and then call bind. bind looks up twenty-three named child views under the
 * root, and the private constructor stores them in final fields beside the root. Both inflate
 * overloads end in bind, and the constructor is called only from bind. So every instance is built
 * from one fully matched tree and holds no null field. Instances share no state; each one keeps
 * references into a single view tree.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

/**
 * Final and built only through bind, so the set of views an instance exposes is fixed at creation.
 */
public final class ActivityAddEventBinding implements ViewBinding {
  /**
   * The top of the tree as passed to bind. It is private and reached only through getRoot, and it
   * is typed RelativeLayout because bind casts it to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field below is final and, once bind returns, refers to the view found under
   * the root by the layout id it is named after; for example, btn_intro_info gives btnIntroInfo.
   */
  @NonNull
  public final FrameLayout btnIntroInfo;

  @NonNull
  public final ImageView chevronDate;

  @NonNull
  public final FrameLayout chipDate;

  @NonNull
  public final FrameLayout chipHeb;

  @NonNull
  public final FrameLayout chipSunset;

  @NonNull
  public final FrameLayout chipType;

  @NonNull
  public final FrameLayout chipYears;

  @NonNull
  public final FrameLayout chipYiz;

  @NonNull
  public final SimpleHeader header;

  /**
   * Holds the child whose id is layout; it is a separate field from the private root.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout layoutChooseDate;

  @NonNull
  public final RelativeLayout layoutChooseType;

  @NonNull
  public final RelativeLayout layoutHebrewDates;

  @NonNull
  public final RelativeLayout layoutNumberYears;

  @NonNull
  public final RelativeLayout layoutSunset;

  @NonNull
  public final EditText title;

  @NonNull
  public final CustomFontTextView tvBeforeAfter;

  @NonNull
  public final CustomFontTextView valueChooseDate;

  @NonNull
  public final SwitchCompat valueHebrewDates;

  @NonNull
  public final Spinner valueNumberYears;

  @NonNull
  public final Spinner valueSelectType;

  @NonNull
  public final Spinner valueSunset;

  @NonNull
  public final SwitchCompat valueYizkorDates;

  /**
   * Private, so bind, which checks every view first, is the only way to get an instance; this
   * constructor only stores what it is given.
   */
  private ActivityAddEventBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnIntroInfo, @NonNull ImageView chevronDate,
      @NonNull FrameLayout chipDate, @NonNull FrameLayout chipHeb,
      @NonNull FrameLayout chipSunset, @NonNull FrameLayout chipType,
      @NonNull FrameLayout chipYears, @NonNull FrameLayout chipYiz,
      @NonNull SimpleHeader header, @NonNull RelativeLayout layout,
      @NonNull RelativeLayout layoutChooseDate, @NonNull RelativeLayout layoutChooseType,
      @NonNull RelativeLayout layoutHebrewDates, @NonNull RelativeLayout layoutNumberYears,
      @NonNull RelativeLayout layoutSunset, @NonNull EditText title,
      @NonNull CustomFontTextView tvBeforeAfter, @NonNull CustomFontTextView valueChooseDate,
      @NonNull SwitchCompat valueHebrewDates, @NonNull Spinner valueNumberYears,
      @NonNull Spinner valueSelectType, @NonNull Spinner valueSunset,
      @NonNull SwitchCompat valueYizkorDates) {
    this.rootView = rootView;
    this.btnIntroInfo = btnIntroInfo;
    this.chevronDate = chevronDate;
    this.chipDate = chipDate;
    this.chipHeb = chipHeb;
    this.chipSunset = chipSunset;
    this.chipType = chipType;
    this.chipYears = chipYears;
    this.chipYiz = chipYiz;
    this.header = header;
    this.layout = layout;
    this.layoutChooseDate = layoutChooseDate;
    this.layoutChooseType = layoutChooseType;
    this.layoutHebrewDates = layoutHebrewDates;
    this.layoutNumberYears = layoutNumberYears;
    this.layoutSunset = layoutSunset;
    this.title = title;
    this.tvBeforeAfter = tvBeforeAfter;
    this.valueChooseDate = valueChooseDate;
    this.valueHebrewDates = valueHebrewDates;
    this.valueNumberYears = valueNumberYears;
    this.valueSelectType = valueSelectType;
    this.valueSunset = valueSunset;
    this.valueYizkorDates = valueYizkorDates;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view that bind received.
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the layout's root params are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityAddEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_add_event, adds it to parent when asked, then binds it. parent must be
   * non-null whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityAddEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. That way it returns the layout's own root rather
    // than parent, and attaching is done by hand below, so bind always receives that root.
    View root = inflater.inflate(R.layout.activity_add_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required id, bind throws here; by then the tree has already been added
    // to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree. rootView must be a RelativeLayout, or the cast at
   * construction throws ClassCastException, though only after all twenty-three lookups succeed.
   */
  @NonNull
  public static ActivityAddEventBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out to the throw below, with id still holding the id just tried,
    // while full success returns from inside the block; so the code after the block runs only on a
    // failure. For example, if chipHeb is absent, the three lookups before it succeed and id
    // equals R.id.chipHeb when the block is left.
    missingId: {
      // id is set before every lookup so that, at any break, it names exactly the view that was
      // being checked.
      id = R.id.btn_intro_info;
      FrameLayout btnIntroInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnIntroInfo == null) {
        break missingId;
      }

      id = R.id.chevronDate;
      ImageView chevronDate = ViewBindings.findChildViewById(rootView, id);
      if (chevronDate == null) {
        break missingId;
      }

      id = R.id.chipDate;
      FrameLayout chipDate = ViewBindings.findChildViewById(rootView, id);
      if (chipDate == null) {
        break missingId;
      }

      id = R.id.chipHeb;
      FrameLayout chipHeb = ViewBindings.findChildViewById(rootView, id);
      if (chipHeb == null) {
        break missingId;
      }

      id = R.id.chipSunset;
      FrameLayout chipSunset = ViewBindings.findChildViewById(rootView, id);
      if (chipSunset == null) {
        break missingId;
      }

      id = R.id.chipType;
      FrameLayout chipType = ViewBindings.findChildViewById(rootView, id);
      if (chipType == null) {
        break missingId;
      }

      id = R.id.chipYears;
      FrameLayout chipYears = ViewBindings.findChildViewById(rootView, id);
      if (chipYears == null) {
        break missingId;
      }

      id = R.id.chipYiz;
      FrameLayout chipYiz = ViewBindings.findChildViewById(rootView, id);
      if (chipYiz == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutChooseDate;
      RelativeLayout layoutChooseDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseDate == null) {
        break missingId;
      }

      id = R.id.layoutChooseType;
      RelativeLayout layoutChooseType = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseType == null) {
        break missingId;
      }

      id = R.id.layoutHebrewDates;
      RelativeLayout layoutHebrewDates = ViewBindings.findChildViewById(rootView, id);
      if (layoutHebrewDates == null) {
        break missingId;
      }

      id = R.id.layoutNumberYears;
      RelativeLayout layoutNumberYears = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumberYears == null) {
        break missingId;
      }

      id = R.id.layoutSunset;
      RelativeLayout layoutSunset = ViewBindings.findChildViewById(rootView, id);
      if (layoutSunset == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_before_after;
      CustomFontTextView tvBeforeAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeAfter == null) {
        break missingId;
      }

      id = R.id.valueChooseDate;
      CustomFontTextView valueChooseDate = ViewBindings.findChildViewById(rootView, id);
      if (valueChooseDate == null) {
        break missingId;
      }

      id = R.id.valueHebrewDates;
      SwitchCompat valueHebrewDates = ViewBindings.findChildViewById(rootView, id);
      if (valueHebrewDates == null) {
        break missingId;
      }

      id = R.id.valueNumberYears;
      Spinner valueNumberYears = ViewBindings.findChildViewById(rootView, id);
      if (valueNumberYears == null) {
        break missingId;
      }

      id = R.id.valueSelectType;
      Spinner valueSelectType = ViewBindings.findChildViewById(rootView, id);
      if (valueSelectType == null) {
        break missingId;
      }

      id = R.id.valueSunset;
      Spinner valueSunset = ViewBindings.findChildViewById(rootView, id);
      if (valueSunset == null) {
        break missingId;
      }

      id = R.id.valueYizkorDates;
      SwitchCompat valueYizkorDates = ViewBindings.findChildViewById(rootView, id);
      if (valueYizkorDates == null) {
        break missingId;
      }

      // The root cast happens here, after every child is found, so a missing child is reported
      // before a wrong root type.
      return new ActivityAddEventBinding((RelativeLayout) rootView, btnIntroInfo, chevronDate,
          chipDate, chipHeb, chipSunset, chipType, chipYears, chipYiz, header, layout,
          layoutChooseDate, layoutChooseType, layoutHebrewDates, layoutNumberYears, layoutSunset,
          title, tvBeforeAfter, valueChooseDate, valueHebrewDates, valueNumberYears, valueSelectType,
          valueSunset, valueYizkorDates);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks a layout that does not hold the expected views; the caller
    // never receives a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
