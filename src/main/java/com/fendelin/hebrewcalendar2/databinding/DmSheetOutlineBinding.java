/*
 * Binds the dm_sheet_outline layout: a LinearLayout root around one RecyclerView. The inflate
 * overloads read the layout and call bind, which finds the list by id and returns a holder, or
 * throws naming dm_outline_list if it is absent.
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

public final class DmSheetOutlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id beneath the root; bind fails if it is missing or if the view under that id is not
   * a RecyclerView.
   */
  @NonNull
  public final RecyclerView dmOutlineList;

  private DmSheetOutlineBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dmOutlineList) {
    this.rootView = rootView;
    this.dmOutlineList = dmOutlineList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmSheetOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmSheetOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, is bound; attaching is done by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dm_sheet_outline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmSheetOutlineBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its id.
    int id;
    // With one lookup, the only id that can reach the error path is dm_outline_list.
    missingId: {
      id = R.id.dm_outline_list;
      RecyclerView dmOutlineList = ViewBindings.findChildViewById(rootView, id);
      if (dmOutlineList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new DmSheetOutlineBinding((LinearLayout) rootView, dmOutlineList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
