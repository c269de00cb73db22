/*
 * Wraps the set date row layout and exposes its RelativeLayout root, a chevron ImageView and the
 * valueChooseDate text view as typed fields. bind treats the root itself as the setDate row and
 * looks up only the two children by id. It throws a NullPointerException naming the first missing
 * child.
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

public final class LayoutSetDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView. bind casts the root instead of searching for it, because
   * findChildViewById looks only below the root.
   */
  @NonNull
  public final RelativeLayout setDate;

  @NonNull
  public final ImageView setDateChevron;

  @NonNull
  public final CustomFontTextView valueChooseDate;

  private LayoutSetDateBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout setDate,
      @NonNull ImageView setDateChevron, @NonNull CustomFontTextView valueChooseDate) {
    this.rootView = rootView;
    this.setDate = setDate;
    this.setDateChevron = setDateChevron;
    this.valueChooseDate = valueChooseDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_set_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is assigned. That is fine because every break follows an
      // assignment, so id is always set when the block is left early. A root that is not a
      // RelativeLayout fails here with a ClassCastException.
      RelativeLayout setDate = (RelativeLayout) rootView;

      id = R.id.set_date_chevron;
      ImageView setDateChevron = ViewBindings.findChildViewById(rootView, id);
      if (setDateChevron == null) {
        break missingId;
      }

      id = R.id.valueChooseDate;
      CustomFontTextView valueChooseDate = ViewBindings.findChildViewById(rootView, id);
      if (valueChooseDate == null) {
        break missingId;
      }

      // rootView and setDate receive the same view, cast once more here.
      return new LayoutSetDateBinding((RelativeLayout) rootView, setDate, setDateChevron,
          valueChooseDate);
    }
    // A missing chevron, for example, gives a message ending in :id/set_date_chevron.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
