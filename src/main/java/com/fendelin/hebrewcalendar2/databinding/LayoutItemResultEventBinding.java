/*
 * Gives typed access to the views of the layout_item_result_event card: the addWrap frame, the
 * addYahrzeit image and the date and title texts. inflate builds the card from that layout and
 * passes its root to bind, which resolves the four ids in order and throws on the first absent
 * one.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class LayoutItemResultEventBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the inflated root to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout addWrap;

  @NonNull
  public final ImageView addYahrzeit;

  @NonNull
  public final CustomFontTextView dateYahrzeit;

  @NonNull
  public final CustomFontTextView titleYahrzeit;

  private LayoutItemResultEventBinding(@NonNull CardView rootView,
      @NonNull FrameLayout addWrap, @NonNull ImageView addYahrzeit,
      @NonNull CustomFontTextView dateYahrzeit, @NonNull CustomFontTextView titleYahrzeit) {
    this.rootView = rootView;
    this.addWrap = addWrap;
    this.addYahrzeit = addYahrzeit;
    this.dateYahrzeit = dateYahrzeit;
    this.titleYahrzeit = titleYahrzeit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemResultEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemResultEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so root is the card itself, not the parent; attaching is
    // done below and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_result_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemResultEventBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // A missing addWrap stops the lookups here, so later ids are neither checked nor reported.
      id = R.id.addWrap;
      FrameLayout addWrap = ViewBindings.findChildViewById(rootView, id);
      if (addWrap == null) {
        break missingId;
      }

      id = R.id.add_yahrzeit;
      ImageView addYahrzeit = ViewBindings.findChildViewById(rootView, id);
      if (addYahrzeit == null) {
        break missingId;
      }

      id = R.id.date_yahrzeit;
      CustomFontTextView dateYahrzeit = ViewBindings.findChildViewById(rootView, id);
      if (dateYahrzeit == null) {
        break missingId;
      }

      id = R.id.title_yahrzeit;
      CustomFontTextView titleYahrzeit = ViewBindings.findChildViewById(rootView, id);
      if (titleYahrzeit == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; a non-CardView root makes this cast
      // throw ClassCastException.
      return new LayoutItemResultEventBinding((CardView) rootView, addWrap, addYahrzeit,
          dateYahrzeit, titleYahrzeit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
