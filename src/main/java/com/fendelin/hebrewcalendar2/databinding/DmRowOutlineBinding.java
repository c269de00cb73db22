/*
 * Binds the dm_row_outline layout: a LinearLayout root with a page TextView and a title TextView.
 * inflate builds the tree, optionally adds it to a parent, and passes the root to bind. bind
 * resolves page, then title, and builds the holder or throws with the name of the first missing
 * id.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class DmRowOutlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dmOutlinePage;

  @NonNull
  public final TextView dmOutlineTitle;

  private DmRowOutlineBinding(@NonNull LinearLayout rootView, @NonNull TextView dmOutlinePage,
      @NonNull TextView dmOutlineTitle) {
    this.rootView = rootView;
    this.dmOutlinePage = dmOutlinePage;
    this.dmOutlineTitle = dmOutlineTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmRowOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmRowOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; the manual addView runs only when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.dm_row_outline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmRowOutlineBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // If dm_outline_page is missing, dm_outline_title is never searched and the message names the
    // page id.
    missingId: {
      id = R.id.dm_outline_page;
      TextView dmOutlinePage = ViewBindings.findChildViewById(rootView, id);
      if (dmOutlinePage == null) {
        break missingId;
      }

      id = R.id.dm_outline_title;
      TextView dmOutlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (dmOutlineTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new DmRowOutlineBinding((LinearLayout) rootView, dmOutlinePage, dmOutlineTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
