/*
 * Binds fragment_sldier, a RelativeLayout root with a plain View under centerAnchor, an ImageView
 * and two TextViews. bind looks up the four IDs in the order shown and throws NullPointerException
 * naming the first one it cannot find. Otherwise it returns an object holding them as final
 * fields, reached through inflate or by calling bind directly.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class FragmentSldierBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so a widget of any class under R.id.centerAnchor passes the lookup.
   */
  @NonNull
  public final View centerAnchor;

  @NonNull
  public final ImageView ivIntroIcon;

  /**
   * A plain TextView, unlike the CustomFontTextView fields of the other bindings, so only the
   * TextView API is available through this field and tvIntroTitle.
   */
  @NonNull
  public final TextView tvIntroBody;

  @NonNull
  public final TextView tvIntroTitle;

  private FragmentSldierBinding(@NonNull RelativeLayout rootView, @NonNull View centerAnchor,
      @NonNull ImageView ivIntroIcon, @NonNull TextView tvIntroBody,
      @NonNull TextView tvIntroTitle) {
    this.rootView = rootView;
    this.centerAnchor = centerAnchor;
    this.ivIntroIcon = ivIntroIcon;
    this.tvIntroBody = tvIntroBody;
    this.tvIntroTitle = tvIntroTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSldierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSldierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and from returning parent; the root is added
    // separately below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sldier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSldierBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.centerAnchor;
      View centerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
        break missingId;
      }

      id = R.id.ivIntroIcon;
      ImageView ivIntroIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroIcon == null) {
        break missingId;
      }

      id = R.id.tvIntroBody;
      TextView tvIntroBody = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroBody == null) {
        break missingId;
      }

      id = R.id.tvIntroTitle;
      TextView tvIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; tvIntroBody comes before
      // tvIntroTitle here, matching the constructor's parameter order.
      return new FragmentSldierBinding((RelativeLayout) rootView, centerAnchor, ivIntroIcon,
          tvIntroBody, tvIntroTitle);
    }
    // id still holds the last ID tried, so the message names the first missing view; if only
    // tvIntroTitle is absent, the three earlier lookups pass and tvIntroTitle is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
