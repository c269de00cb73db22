/*
 * Wraps the alert-day selection layout: a header and a LinearLayout that holds the choices.
 * inflate builds activity_select_alert_days and passes it to bind, which finds both views by id.
 * bind either returns a binding with both fields set or throws naming the missing view.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivitySelectAlertDaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the id layoutChoices, which keeps the camel-case spelling, unlike the underscored
   * simple_header id.
   */
  @NonNull
  public final LinearLayout layoutChoices;

  @NonNull
  public final SimpleHeader simpleHeader;

  private ActivitySelectAlertDaysBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutChoices, @NonNull SimpleHeader simpleHeader) {
    this.rootView = rootView;
    this.layoutChoices = layoutChoices;
    this.simpleHeader = simpleHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAlertDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no parent-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAlertDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_alert_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAlertDaysBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Checked before the header, so if both are missing the message names layoutChoices.
      id = R.id.layoutChoices;
      LinearLayout layoutChoices = ViewBindings.findChildViewById(rootView, id);
      if (layoutChoices == null) {
        break missingId;
      }

      id = R.id.simple_header;
      SimpleHeader simpleHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleHeader == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a non-LinearLayout root throws
      // ClassCastException at this point.
      return new ActivitySelectAlertDaysBinding((LinearLayout) rootView, layoutChoices,
          simpleHeader);
    }
    // id holds the failed lookup's id, and the resource name it resolves to becomes the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
