/*
 * Holds typed references to the views of the dialog_layout resource: a RelativeLayout root with a
 * custom-font text view and two buttons. Either inflate overload reads the layout and hands its
 * root to bind, which looks up each child by id and builds the holder. Callers that already have
 * an inflated view can call bind directly. All fields are final, so a holder stays tied to the one
 * view tree it was built from.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView dialgText;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final Button dialogOk;

  private DialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView dialgText, @NonNull Button dialogCancel,
      @NonNull Button dialogOk) {
    this.rootView = rootView;
    this.dialgText = dialgText;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the returned view as the layout root
    // rather than the parent, while a non-null parent still supplies layout params; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.dialg_text;
      CustomFontTextView dialgText = ViewBindings.findChildViewById(rootView, id);
      if (dialgText == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      Button dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      // The cast requires the passed root to be a RelativeLayout; any other view type throws
      // ClassCastException.
      return new DialogLayoutBinding((RelativeLayout) rootView, dialgText, dialogCancel, dialogOk);
    }
    // This line is reached only through a break, so id still holds the id of the lookup that
    // returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
