/*
 * Binds layout_convert, whose RelativeLayout root holds one ImageView, to typed fields. bind takes
 * the view tree from inflate or from the caller and treats the root as convertHeb. It then looks
 * up the image child by id and throws a NullPointerException with that id's resource name if the
 * image is absent.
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

public final class LayoutConvertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, so this field and getRoot() refer to one view.
   */
  @NonNull
  public final RelativeLayout convertHeb;

  @NonNull
  public final ImageView image;

  private LayoutConvertBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout convertHeb, @NonNull ImageView image) {
    this.rootView = rootView;
    this.convertHeb = convertHeb;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is this layout's root. Attaching happens on
    // the next step when asked for, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast runs before any lookup, so a root of another type fails with ClassCastException
   * before the image is searched for.
   */
  @NonNull
  public static LayoutConvertBinding bind(@NonNull View rootView) {
    // The root view itself is the convert_heb layout.
    RelativeLayout convertHeb = (RelativeLayout) rootView;

    // Holds R.id.image if the lookup fails, which supplies the resource name for the exception.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // rootView is passed both as the root and as convertHeb, and both arguments are the same
      // object.
      return new LayoutConvertBinding((RelativeLayout) rootView, convertHeb, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
