/*
 * Holds typed references to the two child views of the activity_vacation_details layout, a header
 * and a text view. inflate produces the layout root and hands it to bind, which looks up both
 * children by id and throws if either is absent. A built instance therefore has both fields
 * non-null.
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
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityVacationDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView content;

  @NonNull
  public final SimpleHeader simpleHeader;

  /**
   * Private; only bind calls it, once both lookups have succeeded.
   */
  private ActivityVacationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView content, @NonNull SimpleHeader simpleHeader) {
    this.rootView = rootView;
    this.content = content;
    this.simpleHeader = simpleHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVacationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller places the returned root into a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVacationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vacation_details, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; otherwise this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVacationDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each search, breaking out leaves it naming the missing view.
    // If content is absent, simple_header is never searched.
    missingId: {
      id = R.id.content;
      CustomFontTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.simple_header;
      SimpleHeader simpleHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleHeader == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only here, after both lookups. A root of another type
      // therefore throws ClassCastException only when both children exist.
      return new ActivityVacationDetailsBinding((LinearLayout) rootView, content, simpleHeader);
    }
    // getResourceName turns the missing id into its full name, in the form package:id/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
