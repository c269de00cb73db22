/*
 * Wraps the views of the layout_zmaney_hayom_header layout in typed final fields: inflate builds
 * the view tree and hands its root to bind, which finds each required child by ID and only then
 * constructs the binding. A missing child aborts with a NullPointerException naming that ID, so a
 * returned binding never holds a null view.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class LayoutZmaneyHayomHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind passes the root, cast to RelativeLayout, for both arguments.
   */
  @NonNull
  public final RelativeLayout calendarMenu;

  @NonNull
  public final RelativeLayout genericTitle;

  @NonNull
  public final ImageView imgvCalendarButton;

  @NonNull
  public final ImageView imgvMapSelect;

  @NonNull
  public final ImageView imgvShare;

  @NonNull
  public final CustomFontTextView tvTitle;

  private LayoutZmaneyHayomHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout calendarMenu, @NonNull RelativeLayout genericTitle,
      @NonNull ImageView imgvCalendarButton, @NonNull ImageView imgvMapSelect,
      @NonNull ImageView imgvShare, @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.calendarMenu = calendarMenu;
    this.genericTitle = genericTitle;
    this.imgvCalendarButton = imgvCalendarButton;
    this.imgvMapSelect = imgvMapSelect;
    this.imgvShare = imgvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZmaneyHayomHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZmaneyHayomHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done separately, so bind
    // always receives the layout's own root. If attachToParent is true and parent is null, addView
    // throws.
    View root = inflater.inflate(R.layout.layout_zmaney_hayom_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZmaneyHayomHeaderBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a RelativeLayout.
    RelativeLayout calendarMenu = (RelativeLayout) rootView;

    int id;
    // id is set before each lookup, so on break it names the first child not found in this fixed
    // order; e.g. with imgv_share and tv_title both absent, imgv_share is reported.
    missingId: {
      id = R.id.generic_title;
      RelativeLayout genericTitle = ViewBindings.findChildViewById(rootView, id);
      if (genericTitle == null) {
        break missingId;
      }

      id = R.id.imgv_calendar_button;
      ImageView imgvCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (imgvCalendarButton == null) {
        break missingId;
      }

      id = R.id.imgv_map_select;
      ImageView imgvMapSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgvMapSelect == null) {
        break missingId;
      }

      id = R.id.imgv_share;
      ImageView imgvShare = ViewBindings.findChildViewById(rootView, id);
      if (imgvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomFontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutZmaneyHayomHeaderBinding((RelativeLayout) rootView, calendarMenu,
          genericTitle, imgvCalendarButton, imgvMapSelect, imgvShare, tvTitle);
    }
    // Resolves the failing ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
