/*
 * Gives typed access to the icon, name and role TextViews of the layout_item_family_member row.
 * inflate creates the tree from that layout and delegates to bind, which resolves the three ids in
 * order and throws naming the first one absent, so a returned binding never holds a null view.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class LayoutItemFamilyMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberIcon;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView memberRole;

  private LayoutItemFamilyMemberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView memberIcon, @NonNull TextView memberName, @NonNull TextView memberRole) {
    this.rootView = rootView;
    this.memberIcon = memberIcon;
    this.memberName = memberName;
    this.memberRole = memberRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the row itself; parent, if given, only shapes its
    // layout params, and attaching is done below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_family_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFamilyMemberBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Each null lookup exits the block early; the order memberIcon, memberName, memberRole decides
    // which id is reported when several are absent.
    missingId: {
      id = R.id.member_icon;
      TextView memberIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberIcon == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_role;
      TextView memberRole = ViewBindings.findChildViewById(rootView, id);
      if (memberRole == null) {
        break missingId;
      }

      return new LayoutItemFamilyMemberBinding((LinearLayout) rootView, memberIcon, memberName,
          memberRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName instead of the bare integer
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
