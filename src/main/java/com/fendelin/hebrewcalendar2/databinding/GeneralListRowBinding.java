/*
 * Binds the general_list_row layout, a LinearLayout holding left_margin, right_margin and title.
 * inflate produces the view tree and passes it to bind. bind resolves the three ids in that order
 * and builds the holder only if all are found; otherwise it throws, naming the first missing id.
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

public final class GeneralListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftMargin;

  @NonNull
  public final LinearLayout rightMargin;

  @NonNull
  public final CustomFontTextView title;

  private GeneralListRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftMargin,
      @NonNull LinearLayout rightMargin, @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the row's own root instead of parent; attaching, if requested, happens by hand
    // next, and then parent must be non-null.
    View root = inflater.inflate(R.layout.general_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralListRowBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping construction and reaching the throw. id
    // still holds the failing id.
    missingId: {
      id = R.id.left_margin;
      // Searches rootView's descendants only, returning null when the id is absent.
      LinearLayout leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.right_margin;
      LinearLayout rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new GeneralListRowBinding((LinearLayout) rootView, leftMargin, rightMargin, title);
    }
    // The resource name turns the number into a readable name such as one ending in ":id/title"
    // when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
