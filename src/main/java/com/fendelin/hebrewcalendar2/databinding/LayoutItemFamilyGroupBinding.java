/*
 * Gives typed access to the group name, role and member pill TextViews of the
 * layout_item_family_group row. inflate builds the tree and hands its root to bind, which checks
 * the three ids in order and throws on the first absent one.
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

public final class LayoutItemFamilyGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupRole;

  @NonNull
  public final TextView memberPill;

  private LayoutItemFamilyGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupName, @NonNull TextView groupRole, @NonNull TextView memberPill) {
    this.rootView = rootView;
    this.groupName = groupName;
    this.groupRole = groupRole;
    this.memberPill = memberPill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFamilyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form neither uses nor attaches to a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFamilyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards means root is always the inflated row, never
    // the parent; attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_item_family_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFamilyGroupBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Reaching the constructor call means all three lookups returned non-null views.
    missingId: {
      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_role;
      TextView groupRole = ViewBindings.findChildViewById(rootView, id);
      if (groupRole == null) {
        break missingId;
      }

      id = R.id.member_pill;
      TextView memberPill = ViewBindings.findChildViewById(rootView, id);
      if (memberPill == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast throws ClassCastException otherwise.
      return new LayoutItemFamilyGroupBinding((LinearLayout) rootView, groupName, groupRole,
          memberPill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With only member_pill absent, id holds member_pill when the block is left, so that name
    // appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
