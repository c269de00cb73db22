/*
 * Wraps the activity_add_reminder layout as a view binding with a LinearLayout root. inflate
 * builds the tree from that layout and then calls bind, which looks up nine child views by id in a
 * fixed order and passes them to the private constructor. The fields are final and non-null once
 * an instance exists, because bind throws on the first missing id before any object is built. The
 * repeat switch is typed as SwitchMaterial, so the view with that id must be of that class or a
 * subclass, or the assignment in bind fails with ClassCastException.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityAddReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field refers to the view under the root whose id it is named after, such as
   * reminder_title for reminderTitle.
   */
  @NonNull
  public final RelativeLayout layoutChooseCalendar;

  @NonNull
  public final RelativeLayout layoutChooseDate;

  @NonNull
  public final RelativeLayout layoutNotificationsCenter;

  @NonNull
  public final RelativeLayout layoutRepeat;

  @NonNull
  public final EditText reminderTitle;

  @NonNull
  public final SimpleHeader simpleHeader;

  @NonNull
  public final Spinner valueChooseCalendar;

  @NonNull
  public final CustomFontTextView valueChooseDate;

  @NonNull
  public final SwitchMaterial valueRepeat;

  /**
   * Called only by bind, after each view has been checked.
   */
  private ActivityAddReminderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutChooseCalendar, @NonNull RelativeLayout layoutChooseDate,
      @NonNull RelativeLayout layoutNotificationsCenter, @NonNull RelativeLayout layoutRepeat,
      @NonNull EditText reminderTitle, @NonNull SimpleHeader simpleHeader,
      @NonNull Spinner valueChooseCalendar, @NonNull CustomFontTextView valueChooseDate,
      @NonNull SwitchMaterial valueRepeat) {
    this.rootView = rootView;
    this.layoutChooseCalendar = layoutChooseCalendar;
    this.layoutChooseDate = layoutChooseDate;
    this.layoutNotificationsCenter = layoutNotificationsCenter;
    this.layoutRepeat = layoutRepeat;
    this.reminderTitle = reminderTitle;
    this.simpleHeader = simpleHeader;
    this.valueChooseCalendar = valueChooseCalendar;
    this.valueChooseDate = valueChooseDate;
    this.valueRepeat = valueRepeat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; a caller that wants the view attached must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's root instead of parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.activity_add_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree that contains these ids; the root must be a LinearLayout.
   */
  @NonNull
  public static ActivityAddReminderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves with id set to the lookup that returned null; the return inside runs only
    // when all nine succeed. For example, with no valueChooseCalendar view, six lookups succeed
    // and the message names valueChooseCalendar.
    missingId: {
      id = R.id.layoutChooseCalendar;
      RelativeLayout layoutChooseCalendar = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseCalendar == null) {
        break missingId;
      }

      id = R.id.layoutChooseDate;
      RelativeLayout layoutChooseDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseDate == null) {
        break missingId;
      }

      id = R.id.layoutNotificationsCenter;
      RelativeLayout layoutNotificationsCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationsCenter == null) {
        break missingId;
      }

      id = R.id.layoutRepeat;
      RelativeLayout layoutRepeat = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepeat == null) {
        break missingId;
      }

      id = R.id.reminder_title;
      EditText reminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitle == null) {
        break missingId;
      }

      id = R.id.simple_header;
      SimpleHeader simpleHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleHeader == null) {
        break missingId;
      }

      id = R.id.valueChooseCalendar;
      Spinner valueChooseCalendar = ViewBindings.findChildViewById(rootView, id);
      if (valueChooseCalendar == null) {
        break missingId;
      }

      id = R.id.valueChooseDate;
      CustomFontTextView valueChooseDate = ViewBindings.findChildViewById(rootView, id);
      if (valueChooseDate == null) {
        break missingId;
      }

      id = R.id.valueRepeat;
      SwitchMaterial valueRepeat = ViewBindings.findChildViewById(rootView, id);
      if (valueRepeat == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after every child lookup, so a missing id is reported
      // before a wrong root type.
      return new ActivityAddReminderBinding((LinearLayout) rootView, layoutChooseCalendar,
          layoutChooseDate, layoutNotificationsCenter, layoutRepeat, reminderTitle, simpleHeader,
          valueChooseCalendar, valueChooseDate, valueRepeat);
    }
    // Turns the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
