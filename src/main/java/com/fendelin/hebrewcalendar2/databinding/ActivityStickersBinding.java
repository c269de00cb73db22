/*
 * Wraps the stickers screen: a header plus three copies of a sticker-package layout, each wrapped
 * in its own LayoutStickersPackageBinding. bind finds each copy's root by id and binds it at once,
 * so a fault inside one copy surfaces from that nested bind before any later view is looked up.
 * inflate builds activity_stickers and ends in the same bind.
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

public final class ActivityStickersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; its own fields give access to the views inside this copy.
   */
  @NonNull
  public final LayoutStickersPackageBinding first;

  @NonNull
  public final LayoutStickersPackageBinding second;

  @NonNull
  public final SimpleHeader simpleHeader;

  @NonNull
  public final LayoutStickersPackageBinding third;

  /**
   * Private; bind supplies the three nested bindings already built.
   */
  private ActivityStickersBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutStickersPackageBinding first, @NonNull LayoutStickersPackageBinding second,
      @NonNull SimpleHeader simpleHeader, @NonNull LayoutStickersPackageBinding third) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.simpleHeader = simpleHeader;
    this.third = third;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is left to addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.first;
      // Typed as plain View because it is only the root handed to the nested bind, not a field
      // itself.
      View first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }
      // Runs before the next lookup, so a view missing inside this copy throws from the nested
      // bind, naming that inner view.
      LayoutStickersPackageBinding binding_first = LayoutStickersPackageBinding.bind(first);

      id = R.id.second;
      View second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }
      LayoutStickersPackageBinding binding_second = LayoutStickersPackageBinding.bind(second);

      id = R.id.simple_header;
      // Looked up between the second and third copies; if both it and third are missing, the
      // message names simple_header.
      SimpleHeader simpleHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleHeader == null) {
        break missingId;
      }

      id = R.id.third;
      View third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }
      LayoutStickersPackageBinding binding_third = LayoutStickersPackageBinding.bind(third);

      // Reached only when all four lookups and the three nested binds succeeded; the root is cast
      // here to LinearLayout.
      return new ActivityStickersBinding((LinearLayout) rootView, binding_first, binding_second,
          simpleHeader, binding_third);
    }
    // id holds the last id set before the failing lookup; failures inside nested binds never reach
    // this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
