/*
 * Binds layout_invite_friends, a RelativeLayout holding four RelativeLayout rows, to typed fields.
 * inflate builds the tree and passes its root to bind. bind checks the four row ids in a fixed
 * order and throws a NullPointerException naming the first one absent. With all four present it
 * returns a holder, whose public fields and getRoot() callers use directly.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class LayoutInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout more;

  @NonNull
  public final RelativeLayout remindMe;

  @NonNull
  public final RelativeLayout sendFeedback;

  @NonNull
  public final RelativeLayout whatsapp;

  /**
   * Private, and reached through bind, which passes each row only after checking it is non-null.
   */
  private LayoutInviteFriendsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout more,
      @NonNull RelativeLayout remindMe, @NonNull RelativeLayout sendFeedback,
      @NonNull RelativeLayout whatsapp) {
    this.rootView = rootView;
    this.more = more;
    this.remindMe = remindMe;
    this.sendFeedback = sendFeedback;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps this layout's root as the return value, and parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.layout_invite_friends, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteFriendsBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.more;
      // more is checked first. If more and whatsapp are both missing, the exception names more.
      RelativeLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.remind_me;
      RelativeLayout remindMe = ViewBindings.findChildViewById(rootView, id);
      if (remindMe == null) {
        break missingId;
      }

      id = R.id.send_feedback;
      RelativeLayout sendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedback == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      RelativeLayout whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutInviteFriendsBinding((RelativeLayout) rootView, more, remindMe, sendFeedback,
          whatsapp);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
