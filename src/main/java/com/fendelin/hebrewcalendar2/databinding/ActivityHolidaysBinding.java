/*
 * Gives typed access to the three required children of the activity_holidays layout, whose top
 * view is a LinearLayout. The inflate overloads create the view tree and pass it to bind. bind
 * finds the recycler view, progress bar and toolbar by id, then builds the instance through the
 * private constructor, or throws with the first missing id. A returned binding therefore always
 * holds non-null references that stay fixed for its lifetime.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.fendelin.hebrewcalendar2.R;

public final class ActivityHolidaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView holidaysRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityHolidaysBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView holidaysRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.holidaysRecyclerView = holidaysRecyclerView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHolidaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added with addView instead of by the inflater, so attachToParent set to true
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityHolidaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_holidays, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a NullPointerException rather than returning null. The checks run in the order
   * recycler view, progress bar, toolbar, and id is reassigned before each one, so the message
   * names the earliest view not found.
   */
  @NonNull
  public static ActivityHolidaysBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.holidaysRecyclerView;
      RecyclerView holidaysRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (holidaysRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens only after all three children were found. If rootView is not a
      // LinearLayout, it throws a ClassCastException.
      return new ActivityHolidaysBinding((LinearLayout) rootView, holidaysRecyclerView,
          progressBar, toolbar);
    }
    // Reached only through a break. getResourceName converts the int id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
