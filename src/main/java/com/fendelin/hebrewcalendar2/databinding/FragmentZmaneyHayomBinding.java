/*
 * Gives typed, non-null access to the views of the fragment_zmaney_hayom layout so callers need no
 * findViewById calls of their own. inflate creates the tree and passes its root to bind. bind
 * looks up sixteen child ids in a fixed order and reuses the root as fragmentContainer. On the
 * first id it cannot find, bind throws, naming that id, instead of returning a partly filled
 * object. Every field is final and set once in the private constructor, so a binding that exists
 * always has all of its views.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class FragmentZmaneyHayomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView candleLights;

  @NonNull
  public final CustomFontTextView closestShabbat;

  @NonNull
  public final CustomFontTextView date;

  @NonNull
  public final LinearLayout details;

  /**
   * The same object as the layout root, which bind casts into this field, so it needs no id lookup
   * and cannot be reported missing.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final FrameLayout info;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final LinearLayout listZmanim;

  @NonNull
  public final CustomFontTextView location;

  @NonNull
  public final LinearLayout locationBanner;

  @NonNull
  public final LinearLayout locationDate;

  @NonNull
  public final CustomFontTextView nightfallTime;

  @NonNull
  public final CustomFontTextView parashaHashavua;

  @NonNull
  public final CustomFontTextView sunriseTime;

  @NonNull
  public final CustomFontTextView tzais;

  @NonNull
  public final CustomFontTextView worldZmanim;

  @NonNull
  public final CustomFontTextView zmanimTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Arguments are
   * stored as given, in field order.
   */
  private FragmentZmaneyHayomBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView candleLights, @NonNull CustomFontTextView closestShabbat,
      @NonNull CustomFontTextView date, @NonNull LinearLayout details,
      @NonNull LinearLayout fragmentContainer, @NonNull FrameLayout info,
      @NonNull LinearLayout listContainer, @NonNull LinearLayout listZmanim,
      @NonNull CustomFontTextView location, @NonNull LinearLayout locationBanner,
      @NonNull LinearLayout locationDate, @NonNull CustomFontTextView nightfallTime,
      @NonNull CustomFontTextView parashaHashavua, @NonNull CustomFontTextView sunriseTime,
      @NonNull CustomFontTextView tzais, @NonNull CustomFontTextView worldZmanim,
      @NonNull CustomFontTextView zmanimTitle) {
    this.rootView = rootView;
    this.candleLights = candleLights;
    this.closestShabbat = closestShabbat;
    this.date = date;
    this.details = details;
    this.fragmentContainer = fragmentContainer;
    this.info = info;
    this.listContainer = listContainer;
    this.listZmanim = listZmanim;
    this.location = location;
    this.locationBanner = locationBanner;
    this.locationDate = locationDate;
    this.nightfallTime = nightfallTime;
    this.parashaHashavua = parashaHashavua;
    this.sunriseTime = sunriseTime;
    this.tzais = tzais;
    this.worldZmanim = worldZmanim;
    this.zmanimTitle = zmanimTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZmaneyHayomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML get no container to build layout
    // params from. Use the three-argument form when the view will live in a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZmaneyHayomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root rather than
    // parent, which bind requires. Attaching, when wanted, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_zmaney_hayom, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZmaneyHayomBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the view that was not
    // found, and the error below reports it.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw. Because the lookups run in this order, only the first absent id is reported.
    missingId: {
      id = R.id.candle_lights;
      // findChildViewById searches rootView's descendants and returns null when the id is absent.
      // A view whose class does not match the declared type throws ClassCastException on
      // assignment instead.
      CustomFontTextView candleLights = ViewBindings.findChildViewById(rootView, id);
      if (candleLights == null) {
        break missingId;
      }

      id = R.id.closest_shabbat;
      CustomFontTextView closestShabbat = ViewBindings.findChildViewById(rootView, id);
      if (closestShabbat == null) {
        break missingId;
      }

      id = R.id.date;
      CustomFontTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // The root doubles as fragmentContainer. A root that is not a LinearLayout throws
      // ClassCastException here, not the missing-view error.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.info;
      FrameLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.list_zmanim;
      LinearLayout listZmanim = ViewBindings.findChildViewById(rootView, id);
      if (listZmanim == null) {
        break missingId;
      }

      id = R.id.location;
      CustomFontTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_banner;
      LinearLayout locationBanner = ViewBindings.findChildViewById(rootView, id);
      if (locationBanner == null) {
        break missingId;
      }

      id = R.id.location_date;
      LinearLayout locationDate = ViewBindings.findChildViewById(rootView, id);
      if (locationDate == null) {
        break missingId;
      }

      id = R.id.nightfall_time;
      CustomFontTextView nightfallTime = ViewBindings.findChildViewById(rootView, id);
      if (nightfallTime == null) {
        break missingId;
      }

      id = R.id.parasha_hashavua;
      CustomFontTextView parashaHashavua = ViewBindings.findChildViewById(rootView, id);
      if (parashaHashavua == null) {
        break missingId;
      }

      id = R.id.sunrise_time;
      CustomFontTextView sunriseTime = ViewBindings.findChildViewById(rootView, id);
      if (sunriseTime == null) {
        break missingId;
      }

      id = R.id.tzais;
      CustomFontTextView tzais = ViewBindings.findChildViewById(rootView, id);
      if (tzais == null) {
        break missingId;
      }

      id = R.id.world_zmanim;
      CustomFontTextView worldZmanim = ViewBindings.findChildViewById(rootView, id);
      if (worldZmanim == null) {
        break missingId;
      }

      id = R.id.zmanim_title;
      CustomFontTextView zmanimTitle = ViewBindings.findChildViewById(rootView, id);
      if (zmanimTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root is cast again for the
      // private rootView field.
      return new FragmentZmaneyHayomBinding((LinearLayout) rootView, candleLights, closestShabbat,
          date, details, fragmentContainer, info, listContainer, listZmanim, location,
          locationBanner, locationDate, nightfallTime, parashaHashavua, sunriseTime, tzais,
          worldZmanim, zmanimTitle);
    }
    // getResourceName gives the package:type/name form of the id. For example, an absent tzais
    // view produces a message ending in ":id/tzais".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means bind yields either a complete binding or none
    // at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
