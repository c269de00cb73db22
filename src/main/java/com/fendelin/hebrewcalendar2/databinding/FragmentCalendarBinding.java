/*
 * Binds the fragment_calendar layout: a FrameLayout root holding a calendar widget, date and
 * status text, a task list with its container, a progress bar, and a floating action button with
 * its layout. Both inflate overloads hand the inflated root to bind. bind searches for nine
 * children by id in a fixed order and builds the holder, or throws a NullPointerException naming
 * the first id not found. The fields are final, so a holder stays tied to one inflated tree, and a
 * new inflation needs a new holder.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

import maof.programming.service.calendar.CalendarView;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomTasks;

  /**
   * Typed as the imported CalendarView class, not the platform one; the view under this id must be
   * of that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final CustomFontTextView currentDate;

  @NonNull
  public final TextView dailyCalendar;

  /**
   * The button and the layout below are separate views found by their own ids; bind checks the
   * button first.
   */
  @NonNull
  public final RapidFloatingActionButton labelListSampleRfab;

  @NonNull
  public final RapidFloatingActionLayout labelListSampleRfal;

  /**
   * Typed as CustomFontTextView, so a plain TextView under no_events would fail the assignment in
   * bind.
   */
  @NonNull
  public final CustomFontTextView noEvents;

  @NonNull
  public final ProgressBar pbLoadCalendar;

  @NonNull
  public final ListView tasksList;

  private FragmentCalendarBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomTasks, @NonNull CalendarView calendar,
      @NonNull CustomFontTextView currentDate, @NonNull TextView dailyCalendar,
      @NonNull RapidFloatingActionButton labelListSampleRfab,
      @NonNull RapidFloatingActionLayout labelListSampleRfal,
      @NonNull CustomFontTextView noEvents, @NonNull ProgressBar pbLoadCalendar,
      @NonNull ListView tasksList) {
    this.rootView = rootView;
    this.bottomTasks = bottomTasks;
    this.calendar = calendar;
    this.currentDate = currentDate;
    this.dailyCalendar = dailyCalendar;
    this.labelListSampleRfab = labelListSampleRfab;
    this.labelListSampleRfal = labelListSampleRfal;
    this.noEvents = noEvents;
    this.pbLoadCalendar = pbLoadCalendar;
    this.tasksList = tasksList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; attaching happens by hand and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run in field order. For example, if bottom_tasks and calendar resolve but
    // current_date does not, id is left at current_date, the remaining six lookups are skipped,
    // and the exception names current_date.
    missingId: {
      id = R.id.bottom_tasks;
      LinearLayout bottomTasks = ViewBindings.findChildViewById(rootView, id);
      if (bottomTasks == null) {
        break missingId;
      }

      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.current_date;
      CustomFontTextView currentDate = ViewBindings.findChildViewById(rootView, id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.daily_calendar;
      TextView dailyCalendar = ViewBindings.findChildViewById(rootView, id);
      if (dailyCalendar == null) {
        break missingId;
      }

      id = R.id.label_list_sample_rfab;
      RapidFloatingActionButton labelListSampleRfab = ViewBindings.findChildViewById(rootView, id);
      if (labelListSampleRfab == null) {
        break missingId;
      }

      id = R.id.label_list_sample_rfal;
      RapidFloatingActionLayout labelListSampleRfal = ViewBindings.findChildViewById(rootView, id);
      if (labelListSampleRfal == null) {
        break missingId;
      }

      id = R.id.no_events;
      CustomFontTextView noEvents = ViewBindings.findChildViewById(rootView, id);
      if (noEvents == null) {
        break missingId;
      }

      id = R.id.pb_load_calendar;
      ProgressBar pbLoadCalendar = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadCalendar == null) {
        break missingId;
      }

      id = R.id.tasks_list;
      ListView tasksList = ViewBindings.findChildViewById(rootView, id);
      if (tasksList == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new FragmentCalendarBinding((FrameLayout) rootView, bottomTasks, calendar, currentDate,
          dailyCalendar, labelListSampleRfab, labelListSampleRfal, noEvents, pbLoadCalendar,
          tasksList);
    }
    // Reached only through a break; the resource name of the failed id makes the message point at
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
