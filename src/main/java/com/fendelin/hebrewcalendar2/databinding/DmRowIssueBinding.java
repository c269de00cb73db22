/*
 * Binds the dm_row_issue layout, a FrameLayout root containing two LinearLayouts and four
 * TextViews. The inflate overloads build the view tree and pass its root to bind. bind searches
 * for six children by id in the order card, date, edition, meta row, title, week chip. It either
 * returns a holder over all of them or throws a NullPointerException naming the first one absent.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class DmRowIssueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by id anywhere beneath the root, like the other fields, so whether the text views
   * sit inside this card is not checked.
   */
  @NonNull
  public final LinearLayout dmIssueCard;

  @NonNull
  public final TextView dmIssueDate;

  @NonNull
  public final TextView dmIssueEdition;

  /**
   * Typed as LinearLayout; if the layout puts this id on another view type, the assignment from
   * the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout dmIssueMetaRow;

  @NonNull
  public final TextView dmIssueTitle;

  @NonNull
  public final TextView dmIssueWeekChip;

  private DmRowIssueBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dmIssueCard,
      @NonNull TextView dmIssueDate, @NonNull TextView dmIssueEdition,
      @NonNull LinearLayout dmIssueMetaRow, @NonNull TextView dmIssueTitle,
      @NonNull TextView dmIssueWeekChip) {
    this.rootView = rootView;
    this.dmIssueCard = dmIssueCard;
    this.dmIssueDate = dmIssueDate;
    this.dmIssueEdition = dmIssueEdition;
    this.dmIssueMetaRow = dmIssueMetaRow;
    this.dmIssueTitle = dmIssueTitle;
    this.dmIssueWeekChip = dmIssueWeekChip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmRowIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmRowIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, is returned and bound; attaching is
    // done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dm_row_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmRowIssueBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each null lookup breaks out with id left at that lookup; for example, a missing
    // dm_issue_meta_row stops the search before title and week chip and is the id named in the
    // exception.
    missingId: {
      id = R.id.dm_issue_card;
      LinearLayout dmIssueCard = ViewBindings.findChildViewById(rootView, id);
      if (dmIssueCard == null) {
        break missingId;
      }

      id = R.id.dm_issue_date;
      TextView dmIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (dmIssueDate == null) {
        break missingId;
      }

      id = R.id.dm_issue_edition;
      TextView dmIssueEdition = ViewBindings.findChildViewById(rootView, id);
      if (dmIssueEdition == null) {
        break missingId;
      }

      id = R.id.dm_issue_meta_row;
      LinearLayout dmIssueMetaRow = ViewBindings.findChildViewById(rootView, id);
      if (dmIssueMetaRow == null) {
        break missingId;
      }

      id = R.id.dm_issue_title;
      TextView dmIssueTitle = ViewBindings.findChildViewById(rootView, id);
      if (dmIssueTitle == null) {
        break missingId;
      }

      id = R.id.dm_issue_week_chip;
      TextView dmIssueWeekChip = ViewBindings.findChildViewById(rootView, id);
      if (dmIssueWeekChip == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new DmRowIssueBinding((FrameLayout) rootView, dmIssueCard, dmIssueDate, dmIssueEdition,
          dmIssueMetaRow, dmIssueTitle, dmIssueWeekChip);
    }
    // getResourceName turns the numeric id into its resource name so the message shows which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
