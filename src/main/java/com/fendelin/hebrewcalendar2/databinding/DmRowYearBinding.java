/*
 * Wraps the dm_row_year layout, whose root is itself the title TextView, so the holder's root and
 * dmYearTitle are the same object.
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

public final class DmRowYearBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same view instance as the root, so setting text here changes the root view.
   */
  @NonNull
  public final TextView dmYearTitle;

  private DmRowYearBinding(@NonNull TextView rootView, @NonNull TextView dmYearTitle) {
    this.rootView = rootView;
    this.dmYearTitle = dmYearTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DmRowYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmRowYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dm_row_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmRowYearBinding bind(@NonNull View rootView) {
    // Guards against null, which the cast below would let through unchanged.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView view = (TextView) rootView;

    // The single view fills both constructor slots because there is no separate child to search
    // for.
    return new DmRowYearBinding(view, view);
  }
}
