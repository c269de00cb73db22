/*
 * Holds typed references to the candle wall screen's views, found once so callers can reach each
 * view directly. A caller either inflates the layout with one of the two inflate methods or passes
 * an already inflated root to bind. Both paths end in bind, which finds each required child by id
 * and builds the holder through the private constructor. The holder keeps the root and nine child
 * views fixed for its lifetime.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

/**
 * Only bind creates instances, so every public field points to a view that was found under the
 * given root and none is null.
 */
public final class ActivityCandleWallBinding implements ViewBinding {
  /**
   * This is the layout root returned by getRoot. It is kept private so callers reach it only
   * through that accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cwActions;

  @NonNull
  public final ImageView cwBack;

  @NonNull
  public final TextView cwEmpty;

  @NonNull
  public final ImageView cwPlus;

  @NonNull
  public final ProgressBar cwProgress;

  @NonNull
  public final RecyclerView cwRecycler;

  @NonNull
  public final SwipeRefreshLayout cwRefresh;

  @NonNull
  public final EditText cwSearch;

  @NonNull
  public final ImageView cwShare;

  private ActivityCandleWallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cwActions, @NonNull ImageView cwBack, @NonNull TextView cwEmpty,
      @NonNull ImageView cwPlus, @NonNull ProgressBar cwProgress,
      @NonNull RecyclerView cwRecycler, @NonNull SwipeRefreshLayout cwRefresh,
      @NonNull EditText cwSearch, @NonNull ImageView cwShare) {
    this.rootView = rootView;
    this.cwActions = cwActions;
    this.cwBack = cwBack;
    this.cwEmpty = cwEmpty;
    this.cwPlus = cwPlus;
    this.cwProgress = cwProgress;
    this.cwRecycler = cwRecycler;
    this.cwRefresh = cwRefresh;
    this.cwSearch = cwSearch;
    this.cwShare = cwShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCandleWallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout parameters until the
    // caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCandleWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than the
    // parent. A given parent is used only to build the root's layout parameters, and addView below
    // attaches the root only on request. When attachToParent is true, parent must be non-null or
    // addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_candle_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCandleWallBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching. When a view is absent, the break therefore
    // leaves id naming the first missing view in this order, and only that view is reported even
    // if later ones are also missing.
    missingId: {
      id = R.id.cw_actions;
      LinearLayout cwActions = ViewBindings.findChildViewById(rootView, id);
      if (cwActions == null) {
        break missingId;
      }

      id = R.id.cw_back;
      ImageView cwBack = ViewBindings.findChildViewById(rootView, id);
      if (cwBack == null) {
        break missingId;
      }

      id = R.id.cw_empty;
      TextView cwEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cwEmpty == null) {
        break missingId;
      }

      id = R.id.cw_plus;
      ImageView cwPlus = ViewBindings.findChildViewById(rootView, id);
      if (cwPlus == null) {
        break missingId;
      }

      id = R.id.cw_progress;
      ProgressBar cwProgress = ViewBindings.findChildViewById(rootView, id);
      if (cwProgress == null) {
        break missingId;
      }

      id = R.id.cw_recycler;
      RecyclerView cwRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cwRecycler == null) {
        break missingId;
      }

      id = R.id.cw_refresh;
      SwipeRefreshLayout cwRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cwRefresh == null) {
        break missingId;
      }

      id = R.id.cw_search;
      EditText cwSearch = ViewBindings.findChildViewById(rootView, id);
      if (cwSearch == null) {
        break missingId;
      }

      id = R.id.cw_share;
      ImageView cwShare = ViewBindings.findChildViewById(rootView, id);
      if (cwShare == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of another type throws ClassCastException here,
      // not the missing-view error.
      return new ActivityCandleWallBinding((LinearLayout) rootView, cwActions, cwBack, cwEmpty,
          cwPlus, cwProgress, cwRecycler, cwRefresh, cwSearch, cwShare);
    }
    // The numeric id is turned into its resource name, for example
    // com.fendelin.hebrewcalendar2:id/cw_search when the search field is absent, so the message
    // names the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
