/*
 * Wraps the dm_row_credit layout, whose root is a single TextView with no child views to look up,
 * so bind just casts the root and stores it.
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

public final class DmRowCreditBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DmRowCreditBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DmRowCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmRowCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the TextView itself; it is added
    // to parent only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dm_row_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmRowCreditBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast and yield a holder whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DmRowCreditBinding((TextView) rootView);
  }
}
