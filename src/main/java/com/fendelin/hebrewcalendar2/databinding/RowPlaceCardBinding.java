/*
 * Binds the row_place_card layout, a FrameLayout root containing eight named descendants: six
 * CustomFontTextView children plus two LinearLayout containers, placeCard and placeMetaRow. Both
 * inflate overloads inflate the layout and hand it to bind, which also accepts a view built
 * elsewhere. bind looks up each descendant by id in a fixed order, typing each by its field, and
 * constructs the binding only after all eight are found. Otherwise it throws a
 * NullPointerException that names the first missing id.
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

public final class RowPlaceCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFontTextView placeActionCall;

  @NonNull
  public final CustomFontTextView placeActionNavigate;

  @NonNull
  public final CustomFontTextView placeAddress;

  /**
   * A LinearLayout found by R.id.place_card; since the root is a FrameLayout, this is a separate
   * view from the one getRoot returns.
   */
  @NonNull
  public final LinearLayout placeCard;

  @NonNull
  public final CustomFontTextView placeDistance;

  /**
   * Found by R.id.place_meta_row and typed as LinearLayout; a different type under that id makes
   * bind throw a ClassCastException.
   */
  @NonNull
  public final LinearLayout placeMetaRow;

  @NonNull
  public final CustomFontTextView placeName;

  @NonNull
  public final CustomFontTextView placeNusach;

  private RowPlaceCardBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFontTextView placeActionCall,
      @NonNull CustomFontTextView placeActionNavigate, @NonNull CustomFontTextView placeAddress,
      @NonNull LinearLayout placeCard, @NonNull CustomFontTextView placeDistance,
      @NonNull LinearLayout placeMetaRow, @NonNull CustomFontTextView placeName,
      @NonNull CustomFontTextView placeNusach) {
    this.rootView = rootView;
    this.placeActionCall = placeActionCall;
    this.placeActionNavigate = placeActionNavigate;
    this.placeAddress = placeAddress;
    this.placeCard = placeCard;
    this.placeDistance = placeDistance;
    this.placeMetaRow = placeMetaRow;
    this.placeName = placeName;
    this.placeNusach = placeNusach;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlaceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlaceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build suitable layout params while the root stays detached; it
    // is attached below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.row_place_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated card faces the same check for all eight
    // children.
    return bind(root);
  }

  @NonNull
  public static RowPlaceCardBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to the shared error below, reporting the last looked-up id.
    int id;
    // Lookups follow the order below and stop at the first miss; if place_distance and
    // place_nusach are both absent, the block exits at place_distance with id set to it, and
    // place_nusach is never checked.
    missingId: {
      id = R.id.place_action_call;
      CustomFontTextView placeActionCall = ViewBindings.findChildViewById(rootView, id);
      if (placeActionCall == null) {
        break missingId;
      }

      id = R.id.place_action_navigate;
      CustomFontTextView placeActionNavigate = ViewBindings.findChildViewById(rootView, id);
      if (placeActionNavigate == null) {
        break missingId;
      }

      id = R.id.place_address;
      CustomFontTextView placeAddress = ViewBindings.findChildViewById(rootView, id);
      if (placeAddress == null) {
        break missingId;
      }

      id = R.id.place_card;
      LinearLayout placeCard = ViewBindings.findChildViewById(rootView, id);
      if (placeCard == null) {
        break missingId;
      }

      id = R.id.place_distance;
      CustomFontTextView placeDistance = ViewBindings.findChildViewById(rootView, id);
      if (placeDistance == null) {
        break missingId;
      }

      id = R.id.place_meta_row;
      LinearLayout placeMetaRow = ViewBindings.findChildViewById(rootView, id);
      if (placeMetaRow == null) {
        break missingId;
      }

      id = R.id.place_name;
      CustomFontTextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      id = R.id.place_nusach;
      CustomFontTextView placeNusach = ViewBindings.findChildViewById(rootView, id);
      if (placeNusach == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child was found; a root of another
      // type throws a ClassCastException.
      return new RowPlaceCardBinding((FrameLayout) rootView, placeActionCall, placeActionNavigate,
          placeAddress, placeCard, placeDistance, placeMetaRow, placeName, placeNusach);
    }
    // Turns the failing id into its full resource name, so a missing navigate action yields a
    // message ending in id/place_action_navigate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
