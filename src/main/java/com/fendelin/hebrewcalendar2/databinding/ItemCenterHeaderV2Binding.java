/*
 * Binds the item_center_header_v2 layout, whose root is a single TextView. bind exposes that view
 * both as the root and as tvHeader, with no child lookup.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendelin.hebrewcalendar2.R;

public final class ItemCenterHeaderV2Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvHeader;

  private ItemCenterHeaderV2Binding(@NonNull TextView rootView, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCenterHeaderV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCenterHeaderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView keeps the inflated TextView as the value passed to bind. A true
    // attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.item_center_header_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCenterHeaderV2Binding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, and the casts below accept null. This check keeps
    // a null root from producing a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvHeader is the root view itself. A root that is not a TextView throws ClassCastException
    // here.
    TextView tvHeader = (TextView) rootView;

    return new ItemCenterHeaderV2Binding((TextView) rootView, tvHeader);
  }
}
