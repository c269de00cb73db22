/*
 * Binds a layout made of a single TextView. That one view serves as both the root and the title,
 * and nothing is looked up by id. bind throws on a null root, and it throws ClassCastException
 * when the root is not a TextView.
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

public final class PreferenceCategorySimpleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private PreferenceCategorySimpleBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceCategorySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceCategorySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; the explicit addView attaches when requested and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.preference_category_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceCategorySimpleBinding bind(@NonNull View rootView) {
    // This check makes a null argument fail with a message naming rootView, since the NonNull
    // annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object is stored as root and title. The layout's id for this view is never
    // consulted.
    TextView view = (TextView) rootView;
    return new PreferenceCategorySimpleBinding((TextView) rootView, view);
  }
}
