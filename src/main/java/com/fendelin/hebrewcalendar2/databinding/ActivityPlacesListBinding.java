/*
 * Binds the activity_places_list layout by holding typed, final references to the root and to
 * eight views in it, filled once by bind. Both inflate overloads inflate the layout and delegate
 * to bind. bind checks seven ids in turn and throws a NullPointerException naming the first one it
 * cannot find. placesContainer is not looked up at all: it is the root view itself, so it and
 * getRoot return the same object.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityPlacesListBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final LinearLayout placesChips;

  @NonNull
  public final HorizontalScrollView placesChipsScroll;

  /**
   * Same object as rootView; bind assigns it from the root rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout placesContainer;

  @NonNull
  public final RecyclerView placesList;

  @NonNull
  public final CustomFontTextView placesLocationHint;

  @NonNull
  public final EditText placesSearch;

  @NonNull
  public final ImageView placesSearchIcon;

  /**
   * Private, so the only path to an instance is bind after every lookup has succeeded.
   */
  private ActivityPlacesListBinding(@NonNull LinearLayout rootView, @NonNull SimpleHeader header,
      @NonNull LinearLayout placesChips, @NonNull HorizontalScrollView placesChipsScroll,
      @NonNull LinearLayout placesContainer, @NonNull RecyclerView placesList,
      @NonNull CustomFontTextView placesLocationHint, @NonNull EditText placesSearch,
      @NonNull ImageView placesSearchIcon) {
    this.rootView = rootView;
    this.header = header;
    this.placesChips = placesChips;
    this.placesChipsScroll = placesChipsScroll;
    this.placesContainer = placesContainer;
    this.placesList = placesList;
    this.placesLocationHint = placesLocationHint;
    this.placesSearch = placesSearch;
    this.placesSearchIcon = placesSearchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlacesListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlacesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the flag, so inflate returns the layout root for
    // bind rather than parent.
    View root = inflater.inflate(R.layout.activity_places_list, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlacesListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.places_chips;
      LinearLayout placesChips = ViewBindings.findChildViewById(rootView, id);
      if (placesChips == null) {
        break missingId;
      }

      id = R.id.places_chips_scroll;
      HorizontalScrollView placesChipsScroll = ViewBindings.findChildViewById(rootView, id);
      if (placesChipsScroll == null) {
        break missingId;
      }

      // Cast, not looked up, so placesContainer needs no null check. A root that is not a
      // LinearLayout throws ClassCastException here, before the remaining lookups run.
      LinearLayout placesContainer = (LinearLayout) rootView;

      id = R.id.places_list;
      RecyclerView placesList = ViewBindings.findChildViewById(rootView, id);
      if (placesList == null) {
        break missingId;
      }

      id = R.id.places_location_hint;
      CustomFontTextView placesLocationHint = ViewBindings.findChildViewById(rootView, id);
      if (placesLocationHint == null) {
        break missingId;
      }

      id = R.id.places_search;
      EditText placesSearch = ViewBindings.findChildViewById(rootView, id);
      if (placesSearch == null) {
        break missingId;
      }

      id = R.id.places_search_icon;
      ImageView placesSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (placesSearchIcon == null) {
        break missingId;
      }

      // rootView and placesContainer both receive the same cast root view.
      return new ActivityPlacesListBinding((LinearLayout) rootView, header, placesChips,
          placesChipsScroll, placesContainer, placesList, placesLocationHint, placesSearch,
          placesSearchIcon);
    }
    // Runs only after a break. For example, if places_list is absent, the header and both chip
    // lookups succeed, the break leaves id at places_list, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
