/*
 * Binds layout_hiloula_options, a RelativeLayout holding three RelativeLayout rows, to typed
 * fields. bind resolves the three row ids in a fixed order and stops with a NullPointerException
 * that names the first id not found. With all three present it returns a holder, whose fields and
 * getRoot() callers use directly. inflate produces the view tree and ends in bind.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class LayoutHiloulaOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ViewBindings.findChildViewById is generic, so a child with this id that is not a
   * RelativeLayout fails with ClassCastException when bind assigns it, not with the missing-view
   * error.
   */
  @NonNull
  public final RelativeLayout addToCalendar;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final RelativeLayout clickToRead;

  private LayoutHiloulaOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addToCalendar, @NonNull RelativeLayout cancel,
      @NonNull RelativeLayout clickToRead) {
    this.rootView = rootView;
    this.addToCalendar = addToCalendar;
    this.cancel = cancel;
    this.clickToRead = clickToRead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHiloulaOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHiloulaOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, and parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.layout_hiloula_options, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHiloulaOptionsBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.add_to_calendar;
      // add_to_calendar is checked before cancel and click_to_read, so it is the id named when
      // several are absent.
      RelativeLayout addToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendar == null) {
        break missingId;
      }

      id = R.id.cancel;
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.click_to_read;
      RelativeLayout clickToRead = ViewBindings.findChildViewById(rootView, id);
      if (clickToRead == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutHiloulaOptionsBinding((RelativeLayout) rootView, addToCalendar, cancel,
          clickToRead);
    }
    // getResourceName yields the package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
