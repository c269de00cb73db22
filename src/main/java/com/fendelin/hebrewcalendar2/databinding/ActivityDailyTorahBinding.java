/*
 * Binds the activity_daily_torah layout, in which the root ConstraintLayout is itself one of the
 * exposed views. Inflation hands the layout root to bind. bind first casts the root, then finds
 * four children in a fixed order and throws a NullPointerException naming the first one that is
 * absent. All fields are set once and are non-null.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityDailyTorahBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the same object as rootView, since bind assigns both from the one cast of the
   * root.
   */
  @NonNull
  public final ConstraintLayout dailyTorahRoot;

  @NonNull
  public final View hcStatusScrim;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar pb;

  private ActivityDailyTorahBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dailyTorahRoot, @NonNull View hcStatusScrim,
      @NonNull SimpleHeader header, @NonNull RecyclerView list, @NonNull ProgressBar pb) {
    this.rootView = rootView;
    this.dailyTorahRoot = dailyTorahRoot;
    this.hcStatusScrim = hcStatusScrim;
    this.header = header;
    this.list = list;
    this.pb = pb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyTorahBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyTorahBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so that the inflater returns the layout root. Attaching to parent
    // happens afterwards, and only if requested; it then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_daily_torah, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyTorahBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is taken by a cast rather than a lookup because the lookup searches among the
      // root's children. Because this cast runs before any child is checked, a root of the wrong
      // type fails with ClassCastException even when children are also missing.
      ConstraintLayout dailyTorahRoot = (ConstraintLayout) rootView;

      id = R.id.hc_status_scrim;
      View hcStatusScrim = ViewBindings.findChildViewById(rootView, id);
      if (hcStatusScrim == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      return new ActivityDailyTorahBinding((ConstraintLayout) rootView, dailyTorahRoot,
          hcStatusScrim, header, list, pb);
    }
    // id is the last ID tried. For example, if list and pb are both absent, the message names
    // list, because list is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
