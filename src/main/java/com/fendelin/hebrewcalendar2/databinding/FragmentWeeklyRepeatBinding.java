/*
 * Wraps the fragment_weekly_repeat layout in a ViewBinding. The inflate overloads build the view
 * tree and pass its root to bind, which turns it into the holder object. The layout has no child
 * lookups, so the root LinearLayout is both the private rootView behind getRoot and the public
 * container field.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendelin.hebrewcalendar2.R;

public final class FragmentWeeklyRepeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private FragmentWeeklyRepeatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeeklyRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeeklyRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, and bind needs
    // that root. Parent still supplies layout params, and the view is attached by hand below only
    // when asked.
    View root = inflater.inflate(R.layout.fragment_weekly_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeeklyRepeatBinding bind(@NonNull View rootView) {
    // An explicit check, so a null argument fails here with the message "rootView" instead of
    // failing on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout container = (LinearLayout) rootView;

    return new FragmentWeeklyRepeatBinding((LinearLayout) rootView, container);
  }
}
