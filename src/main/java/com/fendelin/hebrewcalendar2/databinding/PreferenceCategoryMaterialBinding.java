/*
 * Binds a layout whose root is a single TextView. The root is exposed both through getRoot and as
 * title, with no child lookups. bind rejects a null root and casts it, so a root of any other type
 * throws ClassCastException.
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

public final class PreferenceCategoryMaterialBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private PreferenceCategoryMaterialBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceCategoryMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceCategoryMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent supplies layout parameters only, and the addView below
    // needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.preference_category_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceCategoryMaterialBinding bind(@NonNull View rootView) {
    // NonNull annotations are not enforced at run time, so this explicit check turns a null
    // argument into an exception that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title is the root itself. No id is looked up, so the TextView's id in the layout is never
    // checked.
    TextView view = (TextView) rootView;
    return new PreferenceCategoryMaterialBinding((TextView) rootView, view);
  }
}
