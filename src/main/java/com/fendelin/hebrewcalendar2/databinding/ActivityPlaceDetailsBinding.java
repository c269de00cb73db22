/*
 * Gives typed access to the place details layout. inflate builds the layout and hands its root to
 * bind, which requires two child views. bind either returns a binding holding both or throws with
 * the missing view's resource name.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

/**
 * ViewBinding for the place details screen.
 */
public final class ActivityPlaceDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailsList;

  @NonNull
  public final SimpleHeader header;

  private ActivityPlaceDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detailsList, @NonNull SimpleHeader header) {
    this.rootView = rootView;
    this.detailsList = detailsList;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root itself only when attachToParent is true. In
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_place_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaceDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and a null result breaks out with id naming the missing view. Reaching
    // the end of the block means both views were found.
    missingId: {
      id = R.id.details_list;
      LinearLayout detailsList = ViewBindings.findChildViewById(rootView, id);
      if (detailsList == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new ActivityPlaceDetailsBinding((LinearLayout) rootView, detailsList, header);
    }
    // Turns the failing id into its resource name, so the exception message names the view that
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
