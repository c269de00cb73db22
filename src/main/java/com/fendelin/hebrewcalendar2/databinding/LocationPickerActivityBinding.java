/*
 * Binds the four buttons of the location_picker_activity layout, whose content is inflated
 * straight into a caller-supplied parent rather than under a root of its own. The parent therefore
 * serves as the binding's root view, and bind searches it for each button, throwing a
 * NullPointerException naming the first ID it cannot find.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class LocationPickerActivityBinding implements ViewBinding {
  /**
   * When built through inflate, holds the parent passed in, not a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button mapButton;

  @NonNull
  public final Button mapButtonLegacy;

  @NonNull
  public final Button mapButtonWithPois;

  @NonNull
  public final Button mapButtonWithStyle;

  private LocationPickerActivityBinding(@NonNull View rootView, @NonNull Button mapButton,
      @NonNull Button mapButtonLegacy, @NonNull Button mapButtonWithPois,
      @NonNull Button mapButtonWithStyle) {
    this.rootView = rootView;
    this.mapButton = mapButton;
    this.mapButtonLegacy = mapButtonLegacy;
    this.mapButtonWithPois = mapButtonWithPois;
    this.mapButtonWithStyle = mapButtonWithStyle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflation needs a container here, so a null parent is rejected before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind must then be given
    // parent, where the buttons now live.
    inflater.inflate(R.layout.location_picker_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static LocationPickerActivityBinding bind(@NonNull View rootView) {
    int id;
    // Buttons are checked in fixed order. On the first miss, id keeps that button's ID for the
    // message below.
    missingId: {
      id = R.id.map_button;
      Button mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.map_button_legacy;
      Button mapButtonLegacy = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonLegacy == null) {
        break missingId;
      }

      id = R.id.map_button_with_pois;
      Button mapButtonWithPois = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonWithPois == null) {
        break missingId;
      }

      id = R.id.map_button_with_style;
      Button mapButtonWithStyle = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonWithStyle == null) {
        break missingId;
      }

      return new LocationPickerActivityBinding(rootView, mapButton, mapButtonLegacy,
          mapButtonWithPois, mapButtonWithStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
