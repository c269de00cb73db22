/*
 * Holds typed references to the Molad screen's views, so callers avoid repeated id lookups.
 * inflate builds the layout and forwards its root to bind. bind finds each required child, takes
 * the root itself as moladRoot, and calls the private constructor only once everything is present.
 * A missing child makes bind throw with that child's resource name, so a returned binding never
 * has an unset field.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

/**
 * ViewBinding for the Molad screen: the molad values, the times card and
 * the two prayer cards.
 */
public final class ActivityMoladV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View hcStatusScrim;

  @NonNull
  public final TextView moladAbout;

  @NonNull
  public final ImageView moladBack;

  @NonNull
  public final TextView moladCommonValue;

  @NonNull
  public final TextView moladMonthTitle;

  @NonNull
  public final ImageView moladMoon;

  @NonNull
  public final TextView moladOldValue;

  @NonNull
  public final LinearLayout moladPrayerHachodesh;

  @NonNull
  public final LinearLayout moladPrayerLevana;

  /**
   * The same object as rootView. The layout's root carries this id, so bind assigns it by casting
   * the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout moladRoot;

  @NonNull
  public final LinearLayout moladTimesCard;

  /**
   * Receives rootView and moladRoot as separate parameters, although bind passes the same view for
   * both.
   */
  private ActivityMoladV2Binding(@NonNull LinearLayout rootView,
      @NonNull View hcStatusScrim, @NonNull TextView moladAbout, @NonNull ImageView moladBack,
      @NonNull TextView moladCommonValue, @NonNull TextView moladMonthTitle,
      @NonNull ImageView moladMoon, @NonNull TextView moladOldValue,
      @NonNull LinearLayout moladPrayerHachodesh,
      @NonNull LinearLayout moladPrayerLevana, @NonNull LinearLayout moladRoot,
      @NonNull LinearLayout moladTimesCard) {
    this.rootView = rootView;
    this.hcStatusScrim = hcStatusScrim;
    this.moladAbout = moladAbout;
    this.moladBack = moladBack;
    this.moladCommonValue = moladCommonValue;
    this.moladMonthTitle = moladMonthTitle;
    this.moladMoon = moladMoon;
    this.moladOldValue = moladOldValue;
    this.moladPrayerHachodesh = moladPrayerHachodesh;
    this.moladPrayerLevana = moladPrayerLevana;
    this.moladRoot = moladRoot;
    this.moladTimesCard = moladTimesCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoladV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoladV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root itself when attachToParent is true. In
    // that case parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_molad_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoladV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup in this block either succeeds or breaks out with id naming the view that was
    // not found.
    missingId: {
      id = R.id.hc_status_scrim;
      // findChildViewById looks only below rootView and returns null if no descendant has the id.
      View hcStatusScrim = ViewBindings.findChildViewById(rootView, id);
      if (hcStatusScrim == null) {
        break missingId;
      }

      id = R.id.molad_about;
      TextView moladAbout = ViewBindings.findChildViewById(rootView, id);
      if (moladAbout == null) {
        break missingId;
      }

      id = R.id.molad_back;
      ImageView moladBack = ViewBindings.findChildViewById(rootView, id);
      if (moladBack == null) {
        break missingId;
      }

      id = R.id.molad_common_value;
      TextView moladCommonValue = ViewBindings.findChildViewById(rootView, id);
      if (moladCommonValue == null) {
        break missingId;
      }

      id = R.id.molad_month_title;
      TextView moladMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (moladMonthTitle == null) {
        break missingId;
      }

      id = R.id.molad_moon;
      ImageView moladMoon = ViewBindings.findChildViewById(rootView, id);
      if (moladMoon == null) {
        break missingId;
      }

      id = R.id.molad_old_value;
      TextView moladOldValue = ViewBindings.findChildViewById(rootView, id);
      if (moladOldValue == null) {
        break missingId;
      }

      id = R.id.molad_prayer_hachodesh;
      LinearLayout moladPrayerHachodesh = ViewBindings.findChildViewById(rootView, id);
      if (moladPrayerHachodesh == null) {
        break missingId;
      }

      id = R.id.molad_prayer_levana;
      LinearLayout moladPrayerLevana = ViewBindings.findChildViewById(rootView, id);
      if (moladPrayerLevana == null) {
        break missingId;
      }

      // There is no lookup here, because findChildViewById never matches the root's own id, so the
      // root is cast directly. This step cannot break out, and id keeps the previous value; it
      // sits among the other steps in name order.
      LinearLayout moladRoot = (LinearLayout) rootView;

      id = R.id.molad_times_card;
      LinearLayout moladTimesCard = ViewBindings.findChildViewById(rootView, id);
      if (moladTimesCard == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout a second time for the root parameter, the same view as
      // the moladRoot argument.
      return new ActivityMoladV2Binding((LinearLayout) rootView, hcStatusScrim, moladAbout,
          moladBack, moladCommonValue, moladMonthTitle, moladMoon, moladOldValue,
          moladPrayerHachodesh, moladPrayerLevana, moladRoot, moladTimesCard);
    }
    // Reached only through a break. getResourceName turns the numeric id into the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
