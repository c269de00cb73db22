/*
 * Binds the calendar agenda screen's layout to typed fields. inflate builds
 * R.layout.activity_calendar_agenda and hands the root to bind, which finds each required child by
 * id, stops at the first missing one and otherwise passes them all to the private constructor.
 * Unlike the other fields, agendaRoot is not searched for: it is the root view itself, so
 * agendaRoot and getRoot() give the same LinearLayout.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityCalendarAgendaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleHeader agendaHeader;

  @NonNull
  public final RecyclerView agendaRecycler;

  /**
   * Same object as rootView. bind assigns it from the cast root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout agendaRoot;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final CustomFontTextView permissionButton;

  @NonNull
  public final LinearLayout permissionState;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final EditText searchField;

  /**
   * Declared as a plain View, so a view of any class under status_bar_spacer passes the lookup.
   */
  @NonNull
  public final View statusBarSpacer;

  @NonNull
  public final TextView todayButton;

  private ActivityCalendarAgendaBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleHeader agendaHeader, @NonNull RecyclerView agendaRecycler,
      @NonNull LinearLayout agendaRoot, @NonNull LinearLayout emptyState,
      @NonNull CustomFontTextView permissionButton, @NonNull LinearLayout permissionState,
      @NonNull ImageView searchClear, @NonNull EditText searchField,
      @NonNull View statusBarSpacer, @NonNull TextView todayButton) {
    this.rootView = rootView;
    this.agendaHeader = agendaHeader;
    this.agendaRecycler = agendaRecycler;
    this.agendaRoot = agendaRoot;
    this.emptyState = emptyState;
    this.permissionButton = permissionButton;
    this.permissionState = permissionState;
    this.searchClear = searchClear;
    this.searchField = searchField;
    this.statusBarSpacer = statusBarSpacer;
    this.todayButton = todayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. With true, LayoutInflater would return
    // parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.activity_calendar_agenda, parent, false);
    // A true flag requires a non-null parent, since the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarAgendaBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks out of this block past the return, to the throw that names the
    // id still held in id.
    missingId: {
      id = R.id.agenda_header;
      SimpleHeader agendaHeader = ViewBindings.findChildViewById(rootView, id);
      if (agendaHeader == null) {
        break missingId;
      }

      id = R.id.agenda_recycler;
      RecyclerView agendaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (agendaRecycler == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken directly instead. The
      // cast runs between lookups, so a root that is not a LinearLayout throws ClassCastException
      // before empty_state and the later views are checked.
      LinearLayout agendaRoot = (LinearLayout) rootView;

      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.permission_button;
      CustomFontTextView permissionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionButton == null) {
        break missingId;
      }

      id = R.id.permission_state;
      LinearLayout permissionState = ViewBindings.findChildViewById(rootView, id);
      if (permissionState == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.status_bar_spacer;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.today_button;
      TextView todayButton = ViewBindings.findChildViewById(rootView, id);
      if (todayButton == null) {
        break missingId;
      }

      // rootView is cast again for the private root field. It and agendaRoot end up referring to
      // the same view.
      return new ActivityCalendarAgendaBinding((LinearLayout) rootView, agendaHeader,
          agendaRecycler, agendaRoot, emptyState, permissionButton, permissionState, searchClear,
          searchField, statusBarSpacer, todayButton);
    }
    // For example, if search_field was the first view not found, this yields
    // com.fendelin.hebrewcalendar2:id/search_field, and the exception message becomes Missing
    // required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
