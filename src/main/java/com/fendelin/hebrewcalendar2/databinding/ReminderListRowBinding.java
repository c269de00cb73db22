/*
 * Wraps a reminder_list_row layout whose root is a FrameLayout and keeps typed references to an
 * ImageView named addVeset and two CustomFontTextView children. The inflate overloads build the
 * view tree and pass it to bind, which is also the entry point for a view that already exists.
 * bind checks each child in turn and then either builds the instance or throws, naming the first
 * id it could not find.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class ReminderListRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addVeset;

  @NonNull
  public final CustomFontTextView description;

  @NonNull
  public final CustomFontTextView title;

  private ReminderListRowBinding(@NonNull FrameLayout rootView, @NonNull ImageView addVeset,
      @NonNull CustomFontTextView description, @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.addVeset = addVeset;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit that
    // parent; a true attachToParent then adds the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.reminder_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderListRowBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to the shared error below, reporting the last looked-up id.
    int id;
    // Checks add_veset, then description, then title; the first one not found leaves id pointing
    // at it, and the remaining lookups are skipped.
    missingId: {
      id = R.id.add_veset;
      ImageView addVeset = ViewBindings.findChildViewById(rootView, id);
      if (addVeset == null) {
        break missingId;
      }

      id = R.id.description;
      CustomFontTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; the cast happens only after all three children are found.
      return new ReminderListRowBinding((FrameLayout) rootView, addVeset, description, title);
    }
    // The message carries the full resource name, for example one ending in id/description when
    // that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
