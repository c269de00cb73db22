/*
 * Gives typed access to the views of the intro_layout layout, whose root is a LinearLayout. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up seventeen child
 * ids in a fixed order. Fourteen of them are stored as views; for the three permission rows, each
 * found view is wrapped in its own RowIntroPermissionBinding, so callers reach a row's parts
 * through a nested binding. A binding is built only when every lookup succeeds; the first missing
 * id ends the search and is reported in a NullPointerException.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class IntroLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView btnSkip;

  @NonNull
  public final CustomFontTextView btnText;

  @NonNull
  public final CustomFontTextView introDoneTitle;

  @NonNull
  public final ViewFlipper introFlipper;

  @NonNull
  public final CustomFontTextView introGregDate;

  @NonNull
  public final CustomFontTextView introHebDate;

  @NonNull
  public final ImageView introLogo;

  @NonNull
  public final CustomFontTextView introPermTitle;

  @NonNull
  public final CustomFontTextView introPoint1;

  @NonNull
  public final CustomFontTextView introPoint2;

  @NonNull
  public final CustomFontTextView introPoint3;

  @NonNull
  public final LinearLayout introPoints;

  @NonNull
  public final LinearLayout introProgress;

  /**
   * Held as a plain View, so only View members are reachable through this field without a cast.
   */
  @NonNull
  public final View introRule;

  /**
   * Nested binding built from the view found under row_calendar, not that view itself; the same
   * holds for the two row fields below.
   */
  @NonNull
  public final RowIntroPermissionBinding rowCalendar;

  @NonNull
  public final RowIntroPermissionBinding rowLocation;

  @NonNull
  public final RowIntroPermissionBinding rowNotifications;

  private IntroLayoutBinding(@NonNull LinearLayout rootView, @NonNull CustomFontTextView btnSkip,
      @NonNull CustomFontTextView btnText, @NonNull CustomFontTextView introDoneTitle,
      @NonNull ViewFlipper introFlipper, @NonNull CustomFontTextView introGregDate,
      @NonNull CustomFontTextView introHebDate, @NonNull ImageView introLogo,
      @NonNull CustomFontTextView introPermTitle, @NonNull CustomFontTextView introPoint1,
      @NonNull CustomFontTextView introPoint2, @NonNull CustomFontTextView introPoint3,
      @NonNull LinearLayout introPoints, @NonNull LinearLayout introProgress,
      @NonNull View introRule, @NonNull RowIntroPermissionBinding rowCalendar,
      @NonNull RowIntroPermissionBinding rowLocation,
      @NonNull RowIntroPermissionBinding rowNotifications) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.btnText = btnText;
    this.introDoneTitle = introDoneTitle;
    this.introFlipper = introFlipper;
    this.introGregDate = introGregDate;
    this.introHebDate = introHebDate;
    this.introLogo = introLogo;
    this.introPermTitle = introPermTitle;
    this.introPoint1 = introPoint1;
    this.introPoint2 = introPoint2;
    this.introPoint3 = introPoint3;
    this.introPoints = introPoints;
    this.introProgress = introProgress;
    this.introRule = introRule;
    this.rowCalendar = rowCalendar;
    this.rowLocation = rowLocation;
    this.rowNotifications = rowNotifications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the layout params type; attaching happens afterwards with addView,
    // so that bind receives the inflated LinearLayout rather than the parent. attachToParent set
    // to true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.intro_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it names the view that was absent. For example,
    // if intro_flipper is missing, the throw reports intro_flipper even though btn_skip, btn_text
    // and intro_done_title were already found; the views after it are never searched.
    missingId: {
      id = R.id.btn_skip;
      CustomFontTextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_text;
      CustomFontTextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.intro_done_title;
      CustomFontTextView introDoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (introDoneTitle == null) {
        break missingId;
      }

      id = R.id.intro_flipper;
      ViewFlipper introFlipper = ViewBindings.findChildViewById(rootView, id);
      if (introFlipper == null) {
        break missingId;
      }

      id = R.id.intro_greg_date;
      CustomFontTextView introGregDate = ViewBindings.findChildViewById(rootView, id);
      if (introGregDate == null) {
        break missingId;
      }

      id = R.id.intro_heb_date;
      CustomFontTextView introHebDate = ViewBindings.findChildViewById(rootView, id);
      if (introHebDate == null) {
        break missingId;
      }

      id = R.id.intro_logo;
      ImageView introLogo = ViewBindings.findChildViewById(rootView, id);
      if (introLogo == null) {
        break missingId;
      }

      id = R.id.intro_perm_title;
      CustomFontTextView introPermTitle = ViewBindings.findChildViewById(rootView, id);
      if (introPermTitle == null) {
        break missingId;
      }

      id = R.id.intro_point_1;
      CustomFontTextView introPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (introPoint1 == null) {
        break missingId;
      }

      id = R.id.intro_point_2;
      CustomFontTextView introPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (introPoint2 == null) {
        break missingId;
      }

      id = R.id.intro_point_3;
      CustomFontTextView introPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (introPoint3 == null) {
        break missingId;
      }

      id = R.id.intro_points;
      LinearLayout introPoints = ViewBindings.findChildViewById(rootView, id);
      if (introPoints == null) {
        break missingId;
      }

      id = R.id.intro_progress;
      LinearLayout introProgress = ViewBindings.findChildViewById(rootView, id);
      if (introProgress == null) {
        break missingId;
      }

      id = R.id.intro_rule;
      View introRule = ViewBindings.findChildViewById(rootView, id);
      if (introRule == null) {
        break missingId;
      }

      id = R.id.row_calendar;
      // The row is fetched as a plain View because only the null check happens here. Looking up
      // anything inside the row is left to RowIntroPermissionBinding.bind on the next line.
      View rowCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rowCalendar == null) {
        break missingId;
      }
      // The nested bind runs as soon as this row is found, before row_location and
      // row_notifications are searched. Nothing here catches an exception it throws, so such an
      // exception bypasses the missingId reporting below.
      RowIntroPermissionBinding binding_rowCalendar = RowIntroPermissionBinding.bind(rowCalendar);

      id = R.id.row_location;
      View rowLocation = ViewBindings.findChildViewById(rootView, id);
      if (rowLocation == null) {
        break missingId;
      }
      RowIntroPermissionBinding binding_rowLocation = RowIntroPermissionBinding.bind(rowLocation);

      id = R.id.row_notifications;
      View rowNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifications == null) {
        break missingId;
      }
      RowIntroPermissionBinding binding_rowNotifications = RowIntroPermissionBinding.bind(rowNotifications);

      // The nested bindings, not the row views, are stored in rowCalendar, rowLocation and
      // rowNotifications. The root is cast to LinearLayout unchecked, so a root of another type
      // throws ClassCastException here.
      return new IntroLayoutBinding((LinearLayout) rootView, btnSkip, btnText, introDoneTitle,
          introFlipper, introGregDate, introHebDate, introLogo, introPermTitle, introPoint1,
          introPoint2, introPoint3, introPoints, introProgress, introRule, binding_rowCalendar,
          binding_rowLocation, binding_rowNotifications);
    }
    // Reached only through a break. It converts the last id set above into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
