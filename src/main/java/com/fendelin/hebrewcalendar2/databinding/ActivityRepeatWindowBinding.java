/*
 * Binds the repeat-settings window layout to typed view fields, so screen code can reach its
 * spinners, toggle, text entry, pager and overlays directly. inflate builds the view tree from the
 * layout and hands it to bind, which looks up sixteen required children by id in a fixed order. If
 * all are found, it returns one binding whose references never change. The first missing child
 * ends the lookup and raises an exception naming its resource id. getRoot exposes the top-level
 * FrameLayout for the caller to install.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.NDSpinner;

import maof.programming.service.ui.NonSwipeAbleViewPager;

public final class ActivityRepeatWindowBinding implements ViewBinding {
  /**
   * This is the view passed to bind, not a child with its own id; the content field below is a
   * separate FrameLayout found by R.id.content inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final View contentOverlayBackground;

  @NonNull
  public final CustomFontTextView doneButton;

  @NonNull
  public final NDSpinner endEventSpinner;

  @NonNull
  public final CustomFontTextView eventsText;

  @NonNull
  public final LinearLayout eventsTime;

  @NonNull
  public final View overlayBackground;

  @NonNull
  public final NonSwipeAbleViewPager pager;

  @NonNull
  public final Spinner selectedMode;

  @NonNull
  public final FrameLayout spinnerContainer;

  @NonNull
  public final ToggleButton stateButton;

  @NonNull
  public final LinearLayout timeUnitLine;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final EditText totalTimes;

  @NonNull
  public final CustomFontTextView untilDateText;

  @NonNull
  public final FrameLayout untilLine;

  /**
   * Private, so instances only come from bind, which passes the root first and then the sixteen
   * children in field order.
   */
  private ActivityRepeatWindowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull View contentOverlayBackground, @NonNull CustomFontTextView doneButton,
      @NonNull NDSpinner endEventSpinner, @NonNull CustomFontTextView eventsText,
      @NonNull LinearLayout eventsTime, @NonNull View overlayBackground,
      @NonNull NonSwipeAbleViewPager pager, @NonNull Spinner selectedMode,
      @NonNull FrameLayout spinnerContainer, @NonNull ToggleButton stateButton,
      @NonNull LinearLayout timeUnitLine, @NonNull LinearLayout title,
      @NonNull EditText totalTimes, @NonNull CustomFontTextView untilDateText,
      @NonNull FrameLayout untilLine) {
    this.rootView = rootView;
    this.content = content;
    this.contentOverlayBackground = contentOverlayBackground;
    this.doneButton = doneButton;
    this.endEventSpinner = endEventSpinner;
    this.eventsText = eventsText;
    this.eventsTime = eventsTime;
    this.overlayBackground = overlayBackground;
    this.pager = pager;
    this.selectedMode = selectedMode;
    this.spinnerContainer = spinnerContainer;
    this.stateButton = stateButton;
    this.timeUnitLine = timeUnitLine;
    this.title = title;
    this.totalTimes = totalTimes;
    this.untilDateText = untilDateText;
    this.untilLine = untilLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepeatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepeatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attaching happens only below, and with
    // attachToParent true a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_repeat_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepeatWindowBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error can name the missing one.
    int id;
    // A null from any lookup breaks out of this labeled block, skipping the return and reaching
    // the throw; only when all sixteen lookups succeed is a binding built.
    missingId: {
      id = R.id.content;
      // Each lookup is an unchecked generic cast, so if the layout declares a view of another type
      // under an id, assigning it here throws ClassCastException instead of taking the missing-id
      // path.
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_overlay_background;
      View contentOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentOverlayBackground == null) {
        break missingId;
      }

      id = R.id.done_button;
      CustomFontTextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.end_event_spinner;
      NDSpinner endEventSpinner = ViewBindings.findChildViewById(rootView, id);
      if (endEventSpinner == null) {
        break missingId;
      }

      id = R.id.events_text;
      CustomFontTextView eventsText = ViewBindings.findChildViewById(rootView, id);
      if (eventsText == null) {
        break missingId;
      }

      id = R.id.events_time;
      LinearLayout eventsTime = ViewBindings.findChildViewById(rootView, id);
      if (eventsTime == null) {
        break missingId;
      }

      id = R.id.overlay_background;
      View overlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (overlayBackground == null) {
        break missingId;
      }

      // The order of checks decides what is reported: if both pager and title are missing, pager
      // is named, because it is checked first.
      id = R.id.pager;
      NonSwipeAbleViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.selected_mode;
      Spinner selectedMode = ViewBindings.findChildViewById(rootView, id);
      if (selectedMode == null) {
        break missingId;
      }

      id = R.id.spinner_container;
      FrameLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      id = R.id.state_button;
      ToggleButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      id = R.id.time_unit_line;
      LinearLayout timeUnitLine = ViewBindings.findChildViewById(rootView, id);
      if (timeUnitLine == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_times;
      EditText totalTimes = ViewBindings.findChildViewById(rootView, id);
      if (totalTimes == null) {
        break missingId;
      }

      id = R.id.until_date_text;
      CustomFontTextView untilDateText = ViewBindings.findChildViewById(rootView, id);
      if (untilDateText == null) {
        break missingId;
      }

      id = R.id.until_line;
      FrameLayout untilLine = ViewBindings.findChildViewById(rootView, id);
      if (untilLine == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups pass, so a root of another
      // ViewGroup type shows up as ClassCastException here rather than as a missing-id error.
      return new ActivityRepeatWindowBinding((FrameLayout) rootView, content,
          contentOverlayBackground, doneButton, endEventSpinner, eventsText, eventsTime,
          overlayBackground, pager, selectedMode, spinnerContainer, stateButton, timeUnitLine,
          title, totalTimes, untilDateText, untilLine);
    }
    // Converts the int id to its package:id/entry name, so an absent total_times field yields a
    // name ending in ":id/total_times".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a binding with an unset view
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
