/*
 * Binds an option row held in a RelativeLayout: an ImageView named enabled and a
 * CustomFontTextView for its text. inflate builds the row from layout_item_option and passes it to
 * bind, which looks up the two children in order and throws if either is missing.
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

public final class LayoutItemOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView enabled;

  @NonNull
  public final CustomFontTextView text;

  private LayoutItemOptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView enabled,
      @NonNull CustomFontTextView text) {
    this.rootView = rootView;
    this.enabled = enabled;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so root stays the row itself rather than the
    // parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemOptionBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // If enabled is absent, text is never looked up and enabled's id is the one reported.
    missingId: {
      id = R.id.enabled;
      ImageView enabled = ViewBindings.findChildViewById(rootView, id);
      if (enabled == null) {
        break missingId;
      }

      id = R.id.text;
      CustomFontTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutItemOptionBinding((RelativeLayout) rootView, enabled, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
