/*
 * Binds the reminder-editing screen's layout into typed view references. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind looks up each required child by
 * id and passes them all to the private constructor. A binding exists only when every view was
 * found, so its public fields can be used without null checks. bind can also be called directly on
 * a view tree inflated elsewhere, as long as its root is a LinearLayout. The instance holds no
 * state beyond these final references.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fendelin.hebrewcalendar2.R;

/**
 * Holds one final reference per required child of the layout, plus the root. Instances come only
 * from bind, which checks every lookup before construction.
 */
public final class ActivityAddReminderV2Binding implements ViewBinding {
  /**
   * The layout's top-level view, exposed through getRoot. bind casts the given root to
   * LinearLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final TextView headerBack;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final TextView headerSave;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout rowCalendar;

  @NonNull
  public final LinearLayout rowDate;

  @NonNull
  public final LinearLayout rowNotification;

  @NonNull
  public final LinearLayout rowTime;

  @NonNull
  public final SwitchMaterial switchEve;

  @NonNull
  public final SwitchMaterial switchRepeat;

  @NonNull
  public final TextView tvCalendarValue;

  @NonNull
  public final TextView tvDateValue;

  @NonNull
  public final TextView tvEveState;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvRepeatState;

  @NonNull
  public final TextView tvTimeValue;

  /**
   * Only bind calls this, after all lookups have succeeded, so every argument is non-null here and
   * no checks are repeated.
   */
  private ActivityAddReminderV2Binding(@NonNull LinearLayout rootView, @NonNull EditText etTitle,
      @NonNull TextView headerBack, @NonNull LinearLayout headerBar, @NonNull TextView headerSave,
      @NonNull TextView headerTitle, @NonNull LinearLayout rowCalendar,
      @NonNull LinearLayout rowDate, @NonNull LinearLayout rowNotification,
      @NonNull LinearLayout rowTime, @NonNull SwitchMaterial switchEve,
      @NonNull SwitchMaterial switchRepeat, @NonNull TextView tvCalendarValue,
      @NonNull TextView tvDateValue, @NonNull TextView tvEveState, @NonNull TextView tvFooter,
      @NonNull TextView tvRepeatState, @NonNull TextView tvTimeValue) {
    this.rootView = rootView;
    this.etTitle = etTitle;
    this.headerBack = headerBack;
    this.headerBar = headerBar;
    this.headerSave = headerSave;
    this.headerTitle = headerTitle;
    this.rowCalendar = rowCalendar;
    this.rowDate = rowDate;
    this.rowNotification = rowNotification;
    this.rowTime = rowTime;
    this.switchEve = switchEve;
    this.switchRepeat = switchRepeat;
    this.tvCalendarValue = tvCalendarValue;
    this.tvDateValue = tvDateValue;
    this.tvEveState = tvEveState;
    this.tvFooter = tvFooter;
    this.tvRepeatState = tvRepeatState;
    this.tvTimeValue = tvTimeValue;
  }

  /**
   * Returns the same view that was passed to bind, which is the view a caller attaches or shows.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and stays
   * detached.
   */
  @NonNull
  public static ActivityAddReminderV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is passed to the inflater so the root receives layout parameters that
   * suit it. Attaching is done here by addView instead of by the inflater. parent must be non-null
   * whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityAddReminderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, and
    // that root is what bind casts and searches.
    View root = inflater.inflate(R.layout.activity_add_reminder_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so when a view is missing the exception is raised with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Looks up the required views in declaration order and stops at the first one missing. If
   * header_bar and tv_footer are both absent, id still holds header_bar at the break, so only
   * header_bar is reported.
   */
  @NonNull
  public static ActivityAddReminderV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A break out of this labelled block skips the return and falls through to the exception. Only
    // a run in which every lookup succeeds reaches the constructor.
    missingId: {
      id = R.id.et_title;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view has
      // the id, which is the case each check tests.
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.header_back;
      TextView headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.header_bar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.header_save;
      TextView headerSave = ViewBindings.findChildViewById(rootView, id);
      if (headerSave == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.row_calendar;
      LinearLayout rowCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rowCalendar == null) {
        break missingId;
      }

      id = R.id.row_date;
      LinearLayout rowDate = ViewBindings.findChildViewById(rootView, id);
      if (rowDate == null) {
        break missingId;
      }

      id = R.id.row_notification;
      LinearLayout rowNotification = ViewBindings.findChildViewById(rootView, id);
      if (rowNotification == null) {
        break missingId;
      }

      id = R.id.row_time;
      LinearLayout rowTime = ViewBindings.findChildViewById(rootView, id);
      if (rowTime == null) {
        break missingId;
      }

      id = R.id.switch_eve;
      SwitchMaterial switchEve = ViewBindings.findChildViewById(rootView, id);
      if (switchEve == null) {
        break missingId;
      }

      id = R.id.switch_repeat;
      SwitchMaterial switchRepeat = ViewBindings.findChildViewById(rootView, id);
      if (switchRepeat == null) {
        break missingId;
      }

      id = R.id.tv_calendar_value;
      TextView tvCalendarValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarValue == null) {
        break missingId;
      }

      id = R.id.tv_date_value;
      TextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tv_eve_state;
      TextView tvEveState = ViewBindings.findChildViewById(rootView, id);
      if (tvEveState == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tv_repeat_state;
      TextView tvRepeatState = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatState == null) {
        break missingId;
      }

      id = R.id.tv_time_value;
      TextView tvTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeValue == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout. Each view that was found is handed
      // over as is.
      return new ActivityAddReminderV2Binding((LinearLayout) rootView, etTitle, headerBack,
          headerBar, headerSave, headerTitle, rowCalendar, rowDate, rowNotification, rowTime,
          switchEve, switchRepeat, tvCalendarValue, tvDateValue, tvEveState, tvFooter,
          tvRepeatState, tvTimeValue);
    }
    // id still holds the lookup that failed. getResourceName gives the "package:type/entry" form,
    // e.g. "com.fendelin.hebrewcalendar2:id/et_title" when et_title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding is created, so a caller never receives a partly filled binding. It
    // signals that the layout and this class disagree about a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
