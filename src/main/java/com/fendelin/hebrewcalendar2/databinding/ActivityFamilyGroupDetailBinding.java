/*
 * Wraps the activity_family_group_detail layout: a LinearLayout root plus seven children, among
 * them a SimpleHeader, a RecyclerView, two LinearLayout rows and three CustomFontTextView views.
 * inflate builds the tree and hands the root to bind. bind resolves each child by id in field
 * order, returns a new instance once all are found, and otherwise throws an exception that names
 * the first missing id.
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

public final class ActivityFamilyGroupDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView addEventBtn;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final RecyclerView listEvents;

  @NonNull
  public final LinearLayout manageRow;

  @NonNull
  public final LinearLayout membersRow;

  @NonNull
  public final CustomFontTextView membersRowLabel;

  @NonNull
  public final CustomFontTextView shareBtn;

  /**
   * Private, so bind is the only way in, and every field is set exactly once to a non-null view.
   */
  private ActivityFamilyGroupDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView addEventBtn, @NonNull SimpleHeader header,
      @NonNull RecyclerView listEvents, @NonNull LinearLayout manageRow,
      @NonNull LinearLayout membersRow, @NonNull CustomFontTextView membersRowLabel,
      @NonNull CustomFontTextView shareBtn) {
    this.rootView = rootView;
    this.addEventBtn = addEventBtn;
    this.header = header;
    this.listEvents = listEvents;
    this.manageRow = manageRow;
    this.membersRow = membersRow;
    this.membersRowLabel = membersRowLabel;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller adds getRoot() to its hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; with attachToParent true it is added to parent
    // afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.activity_family_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyGroupDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, so it can be named in the error.
    int id;
    missingId: {
      id = R.id.add_event_btn;
      // The lookup searches the subtrees under the root; a matching view of a type other than
      // CustomFontTextView fails with ClassCastException instead of reaching the break.
      CustomFontTextView addEventBtn = ViewBindings.findChildViewById(rootView, id);
      if (addEventBtn == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.listEvents;
      RecyclerView listEvents = ViewBindings.findChildViewById(rootView, id);
      if (listEvents == null) {
        break missingId;
      }

      id = R.id.manage_row;
      LinearLayout manageRow = ViewBindings.findChildViewById(rootView, id);
      if (manageRow == null) {
        break missingId;
      }

      id = R.id.members_row;
      LinearLayout membersRow = ViewBindings.findChildViewById(rootView, id);
      if (membersRow == null) {
        break missingId;
      }

      // members_row_label is looked up from the root, not from membersRow, so it is found wherever
      // it sits below the root.
      id = R.id.members_row_label;
      CustomFontTextView membersRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (membersRowLabel == null) {
        break missingId;
      }

      id = R.id.share_btn;
      CustomFontTextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast needs rootView to be the layout's
      // LinearLayout root.
      return new ActivityFamilyGroupDetailBinding((LinearLayout) rootView, addEventBtn, header,
          listEvents, manageRow, membersRow, membersRowLabel, shareBtn);
    }
    // Example: with add_event_btn and share_btn both missing, the first break leaves id at
    // R.id.add_event_btn, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
