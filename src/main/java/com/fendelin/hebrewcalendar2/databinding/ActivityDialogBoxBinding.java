/*
 * Binds the activity_dialog_box layout, a FrameLayout root with four required children. Inflation
 * passes the layout root to bind. bind checks each child in turn and casts the root only after all
 * four are present. A missing child stops binding with a NullPointerException that carries the
 * resource name of the first view not found.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class ActivityDialogBoxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is typed only as View, so any view class with this ID satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View background;

  @NonNull
  public final CustomFontTextView content;

  @NonNull
  public final CustomFontTextView okButton;

  @NonNull
  public final CustomFontTextView title;

  private ActivityDialogBoxBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull CustomFontTextView content, @NonNull CustomFontTextView okButton,
      @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.content = content;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that its own root is returned. If attachToParent is
    // true it is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.activity_dialog_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBoxBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The checks run in the order background, content, ok_button, title. Where several are absent,
    // the earliest in that order is the one reported.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      CustomFontTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ok_button;
      CustomFontTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after every child is confirmed. A root of another type is
      // therefore only detected when no child is missing.
      return new ActivityDialogBoxBinding((FrameLayout) rootView, background, content, okButton,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
