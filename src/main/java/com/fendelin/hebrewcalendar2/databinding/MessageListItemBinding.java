/*
 * Gives typed access to the seven required views of the message_list_item layout: a LinearLayout
 * root holding a bookmark icon, an inner cell, header, date and title texts, and left and right
 * margin layouts. inflate creates the root detached, optionally attaches it, then calls bind. bind
 * resolves every child by ID and builds the binding only when none is missing; otherwise a
 * NullPointerException names the first absent ID.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class MessageListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookmark;

  /**
   * A LinearLayout found under the root, separate from rootView itself.
   */
  @NonNull
  public final LinearLayout cell;

  @NonNull
  public final CustomFontTextView date;

  @NonNull
  public final CustomFontTextView headerText;

  @NonNull
  public final LinearLayout leftMargin;

  @NonNull
  public final LinearLayout rightMargin;

  @NonNull
  public final CustomFontTextView title;

  private MessageListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookmark,
      @NonNull LinearLayout cell, @NonNull CustomFontTextView date,
      @NonNull CustomFontTextView headerText, @NonNull LinearLayout leftMargin,
      @NonNull LinearLayout rightMargin, @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.bookmark = bookmark;
    this.cell = cell;
    this.date = date;
    this.headerText = headerText;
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
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching happens afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field-name order: bookmark, cell, date, header_text, left_margin,
    // right_margin, title. id is reassigned before each, so a break leaves it on the first miss;
    // e.g. with cell absent, date onward is never checked.
    missingId: {
      id = R.id.bookmark;
      ImageView bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.cell;
      LinearLayout cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = R.id.date;
      CustomFontTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.header_text;
      CustomFontTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.left_margin;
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

      // The cast runs only after every lookup succeeds; a non-LinearLayout root throws
      // ClassCastException here.
      return new MessageListItemBinding((LinearLayout) rootView, bookmark, cell, date, headerText,
          leftMargin, rightMargin, title);
    }
    // Names the exact failing ID via its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
