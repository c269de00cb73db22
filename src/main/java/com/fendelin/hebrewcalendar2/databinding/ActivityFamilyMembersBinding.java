/*
 * Wraps the activity_family_members layout in an object holding its LinearLayout root, a
 * CustomFontTextView under empty_view, a SimpleHeader and a RecyclerView. inflate builds the tree
 * and gives the root to bind, which finds the three children by id. bind then returns a new
 * instance, or throws an exception naming the first id it could not resolve.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityFamilyMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView emptyView;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final RecyclerView listMembers;

  /**
   * Only bind calls this, after each lookup has returned non-null.
   */
  private ActivityFamilyMembersBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView emptyView, @NonNull SimpleHeader header,
      @NonNull RecyclerView listMembers) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.header = header;
    this.listMembers = listMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, and passing true with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.activity_family_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyMembersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so it can be named in the error.
    int id;
    missingId: {
      id = R.id.empty_view;
      // A view of another type under empty_view makes this assignment throw ClassCastException
      // instead of breaking out.
      CustomFontTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.listMembers;
      RecyclerView listMembers = ViewBindings.findChildViewById(rootView, id);
      if (listMembers == null) {
        break missingId;
      }

      // The cast ties bind to a LinearLayout root, the type getRoot returns.
      return new ActivityFamilyMembersBinding((LinearLayout) rootView, emptyView, header,
          listMembers);
    }
    // Example: with header missing, id still holds R.id.header, and the message ends with a name
    // of the form package:id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
