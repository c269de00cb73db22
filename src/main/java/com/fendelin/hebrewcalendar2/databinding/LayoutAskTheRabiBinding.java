/*
 * Binds the layout_ask_the_rabi layout to typed view references. inflate turns the layout resource
 * into a view tree and hands its root to bind. bind looks up four TextView children by id and
 * either builds a holder of them or throws, naming the first id it could not find. Callers read
 * the views from the public fields and place getRoot() wherever the tree belongs.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class LayoutAskTheRabiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnApprove;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come from bind, which passes only views it has already checked for null.
   */
  private LayoutAskTheRabiBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnApprove,
      @NonNull TextView btnCancel, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnCancel = btnCancel;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAskTheRabiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAskTheRabiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns this layout's root rather than
    // parent. A given parent only shapes the root's layout params, and attaching happens
    // separately just below.
    View root = inflater.inflate(R.layout.layout_ask_the_rabi, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAskTheRabiBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.btn_approve;
      // Lookups run in this fixed order. If btn_approve is present but btn_cancel is not, the
      // exception names btn_cancel even when later ids are also absent.
      TextView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a RelativeLayout.
      return new LayoutAskTheRabiBinding((RelativeLayout) rootView, btnApprove, btnCancel,
          description, title);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
