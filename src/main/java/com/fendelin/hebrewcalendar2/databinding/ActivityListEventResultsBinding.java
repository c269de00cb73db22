/*
 * Gives typed access to the activity_list_event_results layout, whose top view is a LinearLayout
 * holding a FrameLayout, a header and a RecyclerView. The inflate overloads create the view tree
 * and pass it to bind. bind finds the three children by id and passes them to the private
 * constructor, or throws with the first id not found. A returned binding therefore always has
 * non-null, unchanging fields.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityListEventResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnIntroInfo;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final RecyclerView listEvents;

  private ActivityListEventResultsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnIntroInfo, @NonNull SimpleHeader header,
      @NonNull RecyclerView listEvents) {
    this.rootView = rootView;
    this.btnIntroInfo = btnIntroInfo;
    this.header = header;
    this.listEvents = listEvents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListEventResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is attached with addView, not by the inflater, so attachToParent set to true requires
   * a non-null parent.
   */
  @NonNull
  public static ActivityListEventResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_event_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException instead of returning null. The ids are checked in the order
   * btn_intro_info, header, listEvents, and id is assigned before each search so the message names
   * the first absent one.
   */
  @NonNull
  public static ActivityListEventResultsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_intro_info;
      FrameLayout btnIntroInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnIntroInfo == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.listEvents;
      RecyclerView listEvents = ViewBindings.findChildViewById(rootView, id);
      if (listEvents == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. If rootView is not a LinearLayout, the cast
      // throws a ClassCastException.
      return new ActivityListEventResultsBinding((LinearLayout) rootView, btnIntroInfo, header,
          listEvents);
    }
    // Reached only through a break. getResourceName converts the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
