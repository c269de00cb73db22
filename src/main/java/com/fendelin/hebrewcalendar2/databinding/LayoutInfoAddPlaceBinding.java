/*
 * Binds layout_info_add_place, a RelativeLayout with a title, an image, an info text and a done
 * text, to typed fields. inflate turns the resource into views and hands the root to bind. bind
 * finds the four children by id and throws a NullPointerException with the resource name of the
 * first absent one. Otherwise it builds a holder that callers read through the public fields and
 * getRoot().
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

public final class LayoutInfoAddPlaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView done;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomFontTextView info;

  @NonNull
  public final CustomFontTextView title;

  /**
   * Private, so bind is the way to get an instance, and bind passes only views it found.
   */
  private LayoutInfoAddPlaceBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView done, @NonNull ImageView image, @NonNull CustomFontTextView info,
      @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.done = done;
    this.image = image;
    this.info = info;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInfoAddPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInfoAddPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is this layout's root. A given parent only
    // sets layout params.
    View root = inflater.inflate(R.layout.layout_info_add_place, parent, false);
    if (attachToParent) {
      // A null parent here fails, so attachToParent true needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInfoAddPlaceBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.done;
      // If done and title are both missing, the error names done, since it is checked first.
      CustomFontTextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      CustomFontTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutInfoAddPlaceBinding((RelativeLayout) rootView, done, image, info, title);
    }
    // The full resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
