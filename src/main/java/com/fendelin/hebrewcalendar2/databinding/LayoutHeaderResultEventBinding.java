/*
 * Binds layout_header_result_event, a RelativeLayout with an icon and a custom-font year text, to
 * typed fields. bind looks up the two children in order and throws a NullPointerException naming
 * the first absent id. Otherwise it returns a holder. inflate creates the tree and forwards its
 * root to bind.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class LayoutHeaderResultEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up first, so its id is the one reported when both children are absent.
   */
  @NonNull
  public final ImageView iconType;

  @NonNull
  public final CustomFontTextView year;

  private LayoutHeaderResultEventBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconType, @NonNull CustomFontTextView year) {
    this.rootView = rootView;
    this.iconType = iconType;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderResultEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderResultEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not parent, is what gets bound. parent only
    // shapes layout params.
    View root = inflater.inflate(R.layout.layout_header_result_event, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderResultEventBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.iconType;
      ImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.year;
      // Reached only after iconType was found, so a failure here names year.
      CustomFontTextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutHeaderResultEventBinding((RelativeLayout) rootView, iconType, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
