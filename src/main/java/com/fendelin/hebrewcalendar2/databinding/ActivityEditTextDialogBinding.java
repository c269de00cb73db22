/*
 * Turns the activity_edit_text_dialog layout into an object with one typed field for each required
 * view. Both inflate overloads build the view tree from that layout and pass its root to bind.
 * bind looks up five children by id and returns a new instance holding them and the root, or
 * throws an exception naming the first id it could not find.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class ActivityEditTextDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final CustomFontTextView cancelButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final CustomFontTextView okButton;

  @NonNull
  public final CustomFontTextView title;

  /**
   * Private, so an instance only comes from bind, after every field has been found non-null.
   */
  private ActivityEditTextDialogBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull CustomFontTextView cancelButton, @NonNull EditText editText,
      @NonNull CustomFontTextView okButton, @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.cancelButton = cancelButton;
    this.editText = editText;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching gives a detached tree, and the caller adds getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added
    // afterwards, so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_edit_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTextDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so it can be named in the error.
    int id;
    missingId: {
      id = R.id.background;
      // Each lookup searches the subtrees under the root's children; a view found under this id
      // but of another type fails the assignment with ClassCastException instead of reaching the
      // break.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      CustomFontTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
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

      // Reached only when all five lookups succeed; the cast needs the root to be a FrameLayout.
      return new ActivityEditTextDialogBinding((FrameLayout) rootView, background, cancelButton,
          editText, okButton, title);
    }
    // Example: with only ok_button missing, id holds R.id.ok_button, and getResourceName gives a
    // name of the form package:id/ok_button for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
