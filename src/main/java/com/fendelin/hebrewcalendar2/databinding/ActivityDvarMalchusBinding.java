/*
 * Binds the activity_dvar_malchus layout, exposing fifteen views: the root ConstraintLayout under
 * its own field, plus fourteen children. Inflation returns the layout root, and bind walks the
 * children in a fixed order. It casts the root partway through that walk, then builds the instance
 * only after every lookup succeeds. A failed lookup jumps to one error path that throws a
 * NullPointerException naming the resource ID it was trying. Fields are final, non-null and set
 * once by the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityDvarMalchusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleHeader dmHeader;

  @NonNull
  public final View dmHeaderRule;

  @NonNull
  public final RecyclerView dmList;

  @NonNull
  public final TextView dmOfflineNotice;

  /**
   * This is the same object as rootView, taken by casting the root in bind rather than by looking
   * it up among the children.
   */
  @NonNull
  public final ConstraintLayout dmRoot;

  @NonNull
  public final EditText dmSearch;

  @NonNull
  public final LinearLayout dmSearchBox;

  @NonNull
  public final ImageView dmSearchClear;

  @NonNull
  public final LinearLayout dmState;

  @NonNull
  public final TextView dmStateBody;

  @NonNull
  public final ImageView dmStateIcon;

  @NonNull
  public final TextView dmStateRetry;

  @NonNull
  public final ProgressBar dmStateSpinner;

  @NonNull
  public final TextView dmStateTitle;

  @NonNull
  public final View hcStatusScrim;

  /**
   * Parameter order must match the call in bind exactly. Four parameters are TextView and two are
   * plain View, so swapping two of the same type would still compile but bind the wrong views.
   */
  private ActivityDvarMalchusBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleHeader dmHeader, @NonNull View dmHeaderRule, @NonNull RecyclerView dmList,
      @NonNull TextView dmOfflineNotice, @NonNull ConstraintLayout dmRoot,
      @NonNull EditText dmSearch, @NonNull LinearLayout dmSearchBox,
      @NonNull ImageView dmSearchClear, @NonNull LinearLayout dmState,
      @NonNull TextView dmStateBody, @NonNull ImageView dmStateIcon,
      @NonNull TextView dmStateRetry, @NonNull ProgressBar dmStateSpinner,
      @NonNull TextView dmStateTitle, @NonNull View hcStatusScrim) {
    this.rootView = rootView;
    this.dmHeader = dmHeader;
    this.dmHeaderRule = dmHeaderRule;
    this.dmList = dmList;
    this.dmOfflineNotice = dmOfflineNotice;
    this.dmRoot = dmRoot;
    this.dmSearch = dmSearch;
    this.dmSearchBox = dmSearchBox;
    this.dmSearchClear = dmSearchClear;
    this.dmState = dmState;
    this.dmStateBody = dmStateBody;
    this.dmStateIcon = dmStateIcon;
    this.dmStateRetry = dmStateRetry;
    this.dmStateSpinner = dmStateSpinner;
    this.dmStateTitle = dmStateTitle;
    this.hcStatusScrim = hcStatusScrim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDvarMalchusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDvarMalchusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns this layout's root for bind. The manual
    // addView that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dvar_malchus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDvarMalchusBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // As an example, if both dm_search and dm_state are absent, the message names dm_search, since
    // it is tried earlier.
    missingId: {
      id = R.id.dm_header;
      SimpleHeader dmHeader = ViewBindings.findChildViewById(rootView, id);
      if (dmHeader == null) {
        break missingId;
      }

      id = R.id.dm_header_rule;
      View dmHeaderRule = ViewBindings.findChildViewById(rootView, id);
      if (dmHeaderRule == null) {
        break missingId;
      }

      id = R.id.dm_list;
      RecyclerView dmList = ViewBindings.findChildViewById(rootView, id);
      if (dmList == null) {
        break missingId;
      }

      id = R.id.dm_offline_notice;
      TextView dmOfflineNotice = ViewBindings.findChildViewById(rootView, id);
      if (dmOfflineNotice == null) {
        break missingId;
      }

      // The root cast sits between the dm_offline_notice and dm_search lookups. A wrong root type
      // therefore throws ClassCastException only if the first four children were found. If one of
      // those is missing, the NullPointerException comes first.
      ConstraintLayout dmRoot = (ConstraintLayout) rootView;

      id = R.id.dm_search;
      EditText dmSearch = ViewBindings.findChildViewById(rootView, id);
      if (dmSearch == null) {
        break missingId;
      }

      id = R.id.dm_search_box;
      LinearLayout dmSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (dmSearchBox == null) {
        break missingId;
      }

      id = R.id.dm_search_clear;
      ImageView dmSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (dmSearchClear == null) {
        break missingId;
      }

      id = R.id.dm_state;
      LinearLayout dmState = ViewBindings.findChildViewById(rootView, id);
      if (dmState == null) {
        break missingId;
      }

      id = R.id.dm_state_body;
      TextView dmStateBody = ViewBindings.findChildViewById(rootView, id);
      if (dmStateBody == null) {
        break missingId;
      }

      id = R.id.dm_state_icon;
      ImageView dmStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dmStateIcon == null) {
        break missingId;
      }

      id = R.id.dm_state_retry;
      TextView dmStateRetry = ViewBindings.findChildViewById(rootView, id);
      if (dmStateRetry == null) {
        break missingId;
      }

      id = R.id.dm_state_spinner;
      ProgressBar dmStateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dmStateSpinner == null) {
        break missingId;
      }

      id = R.id.dm_state_title;
      TextView dmStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dmStateTitle == null) {
        break missingId;
      }

      id = R.id.hc_status_scrim;
      View hcStatusScrim = ViewBindings.findChildViewById(rootView, id);
      if (hcStatusScrim == null) {
        break missingId;
      }

      return new ActivityDvarMalchusBinding((ConstraintLayout) rootView, dmHeader, dmHeaderRule,
          dmList, dmOfflineNotice, dmRoot, dmSearch, dmSearchBox, dmSearchClear, dmState,
          dmStateBody, dmStateIcon, dmStateRetry, dmStateSpinner, dmStateTitle, hcStatusScrim);
    }
    // The message joins the fixed prefix with the package:id/name form of the failed ID, for
    // example ending in id/dm_state_retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
