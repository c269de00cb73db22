/*
 * Binds the parasha section layout, a LinearLayout holding a count text and a name text, to typed
 * fields. Both inflate overloads end in bind. bind looks up the two ids in order and throws a
 * NullPointerException naming the first one not found, so neither field of a returned binding is
 * null.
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

public final class ParashaSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView parashaSectionCount;

  @NonNull
  public final TextView parashaSectionName;

  private ParashaSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView parashaSectionCount, @NonNull TextView parashaSectionName) {
    this.rootView = rootView;
    this.parashaSectionCount = parashaSectionCount;
    this.parashaSectionName = parashaSectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParashaSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParashaSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout parameters to this call. Attaching, when asked for, is
    // done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.parasha_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParashaSectionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If the count view is missing, the name is never looked up and the message names
    // parasha_section_count. The name is reported only when the count was found.
    missingId: {
      id = R.id.parasha_section_count;
      TextView parashaSectionCount = ViewBindings.findChildViewById(rootView, id);
      if (parashaSectionCount == null) {
        break missingId;
      }

      id = R.id.parasha_section_name;
      TextView parashaSectionName = ViewBindings.findChildViewById(rootView, id);
      if (parashaSectionName == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once both views are found; a root of another type
      // throws ClassCastException at this point.
      return new ParashaSectionBinding((LinearLayout) rootView, parashaSectionCount,
          parashaSectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
