/*
 * Binds layout_checkbox, a RelativeLayout holding a custom-font title and a SwitchCompat toggle,
 * to typed fields. inflate creates the view tree and passes its root to bind. bind finds both
 * children by id and either returns a holder or throws a NullPointerException naming the first id
 * that is absent. Callers use the public fields and getRoot() directly.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class LayoutCheckboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView title;

  @NonNull
  public final SwitchCompat turnOnOff;

  private LayoutCheckboxBinding(@NonNull RelativeLayout rootView, @NonNull CustomFontTextView title,
      @NonNull SwitchCompat turnOnOff) {
    this.rootView = rootView;
    this.title = title;
    this.turnOnOff = turnOnOff;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, and parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_checkbox, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckboxBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.title;
      // title is checked before turn_on_off, so when both are missing the error names title.
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.turn_on_off;
      SwitchCompat turnOnOff = ViewBindings.findChildViewById(rootView, id);
      if (turnOnOff == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutCheckboxBinding((RelativeLayout) rootView, title, turnOnOff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
