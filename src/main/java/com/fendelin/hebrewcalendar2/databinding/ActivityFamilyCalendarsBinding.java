/*
 * Wraps the activity_family_calendars layout in an object holding its LinearLayout root, a second
 * LinearLayout under empty_view, a SimpleHeader and a RecyclerView. inflate builds the tree and
 * passes the root to bind. bind looks the three children up by id and either returns a new
 * instance or throws an exception naming the first id not found.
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
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityFamilyCalendarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final RecyclerView listGroups;

  /**
   * Private, so instances come only from bind, with every argument already checked for null.
   */
  private ActivityFamilyCalendarsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull SimpleHeader header,
      @NonNull RecyclerView listGroups) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.header = header;
    this.listGroups = listGroups;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyCalendarsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached tree with no parent; attaching getRoot() is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyCalendarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, and attachToParent true with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout.activity_family_calendars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyCalendarsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so it can be named in the error.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Checked last, so it is only reached after empty_view and header were both found.
      id = R.id.listGroups;
      RecyclerView listGroups = ViewBindings.findChildViewById(rootView, id);
      if (listGroups == null) {
        break missingId;
      }

      return new ActivityFamilyCalendarsBinding((LinearLayout) rootView, emptyView, header,
          listGroups);
    }
    // getResourceName turns the saved int back into a readable name, such as package:id/listGroups
    // when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
