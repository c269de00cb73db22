/*
 * Binds the zman-alert screen's layout into typed view references, including the app's own
 * SimpleHeader and CustomFontTextView views. The public inflate overloads build the view tree from
 * the layout resource and pass its root to bind. bind finds each required child by id and
 * constructs the binding only once all of them were found; otherwise it throws, naming the first
 * missing id. The root must be a LinearLayout, and every resulting field is final and non-null.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

/**
 * Each public field corresponds to one id looked up in bind. rootView is kept private and reached
 * through getRoot.
 */
public final class ActivityAddZmanAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alertTimeChevron;

  @NonNull
  public final EditText etCustomMessage;

  @NonNull
  public final RelativeLayout layoutAlertTime;

  @NonNull
  public final RelativeLayout layoutNotificationState;

  @NonNull
  public final RelativeLayout layoutRepeat;

  @NonNull
  public final SwitchCompat notificationState;

  @NonNull
  public final ImageView repeatChevron;

  @NonNull
  public final SimpleHeader simpleHeader;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final CustomFontTextView valueChooseDate;

  @NonNull
  public final CustomFontTextView valueRepeat;

  @NonNull
  public final FrameLayout zmanIconChip;

  @NonNull
  public final CustomFontTextView zmanName;

  @NonNull
  public final CustomFontTextView zmanValue;

  /**
   * Reached only from bind once every lookup is non-null, so the constructor does no checks of its
   * own.
   */
  private ActivityAddZmanAlertBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alertTimeChevron, @NonNull EditText etCustomMessage,
      @NonNull RelativeLayout layoutAlertTime, @NonNull RelativeLayout layoutNotificationState,
      @NonNull RelativeLayout layoutRepeat, @NonNull SwitchCompat notificationState,
      @NonNull ImageView repeatChevron, @NonNull SimpleHeader simpleHeader,
      @NonNull RelativeLayout title, @NonNull CustomFontTextView valueChooseDate,
      @NonNull CustomFontTextView valueRepeat, @NonNull FrameLayout zmanIconChip,
      @NonNull CustomFontTextView zmanName, @NonNull CustomFontTextView zmanValue) {
    this.rootView = rootView;
    this.alertTimeChevron = alertTimeChevron;
    this.etCustomMessage = etCustomMessage;
    this.layoutAlertTime = layoutAlertTime;
    this.layoutNotificationState = layoutNotificationState;
    this.layoutRepeat = layoutRepeat;
    this.notificationState = notificationState;
    this.repeatChevron = repeatChevron;
    this.simpleHeader = simpleHeader;
    this.title = title;
    this.valueChooseDate = valueChooseDate;
    this.valueRepeat = valueRepeat;
    this.zmanIconChip = zmanIconChip;
    this.zmanName = zmanName;
    this.zmanValue = zmanValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching.
   */
  @NonNull
  public static ActivityAddZmanAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation, and attaching is done
   * afterwards by addView. Passing true for attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityAddZmanAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind then casts
    // and searches.
    View root = inflater.inflate(R.layout.activity_add_zman_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view makes bind throw after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one made by inflate. Lookups run in
   * field order, and the first failure ends the search.
   */
  @NonNull
  public static ActivityAddZmanAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A break out of this block skips the constructor and drops to the exception below. The return
    // is reached only when no break happened.
    missingId: {
      id = R.id.alert_time_chevron;
      ImageView alertTimeChevron = ViewBindings.findChildViewById(rootView, id);
      if (alertTimeChevron == null) {
        break missingId;
      }

      id = R.id.et_custom_message;
      EditText etCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (etCustomMessage == null) {
        break missingId;
      }

      // Id names mix camelCase and snake_case, such as layoutAlertTime and et_custom_message. Each
      // name is the resource id itself, so renaming one in the layout requires renaming it here.
      id = R.id.layoutAlertTime;
      RelativeLayout layoutAlertTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlertTime == null) {
        break missingId;
      }

      id = R.id.layoutNotificationState;
      RelativeLayout layoutNotificationState = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationState == null) {
        break missingId;
      }

      id = R.id.layoutRepeat;
      RelativeLayout layoutRepeat = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepeat == null) {
        break missingId;
      }

      id = R.id.notification_state;
      // If the view at this id is not assignable to SwitchCompat, the assignment throws
      // ClassCastException rather than reaching the null check.
      SwitchCompat notificationState = ViewBindings.findChildViewById(rootView, id);
      if (notificationState == null) {
        break missingId;
      }

      id = R.id.repeat_chevron;
      ImageView repeatChevron = ViewBindings.findChildViewById(rootView, id);
      if (repeatChevron == null) {
        break missingId;
      }

      id = R.id.simple_header;
      SimpleHeader simpleHeader = ViewBindings.findChildViewById(rootView, id);
      if (simpleHeader == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.valueChooseDate;
      CustomFontTextView valueChooseDate = ViewBindings.findChildViewById(rootView, id);
      if (valueChooseDate == null) {
        break missingId;
      }

      id = R.id.valueRepeat;
      CustomFontTextView valueRepeat = ViewBindings.findChildViewById(rootView, id);
      if (valueRepeat == null) {
        break missingId;
      }

      id = R.id.zman_icon_chip;
      FrameLayout zmanIconChip = ViewBindings.findChildViewById(rootView, id);
      if (zmanIconChip == null) {
        break missingId;
      }

      id = R.id.zman_name;
      CustomFontTextView zmanName = ViewBindings.findChildViewById(rootView, id);
      if (zmanName == null) {
        break missingId;
      }

      id = R.id.zman_value;
      CustomFontTextView zmanValue = ViewBindings.findChildViewById(rootView, id);
      if (zmanValue == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type, such as the
      // three RelativeLayout rows and the three CustomFontTextView fields, so a swap between them
      // would still compile.
      return new ActivityAddZmanAlertBinding((LinearLayout) rootView, alertTimeChevron,
          etCustomMessage, layoutAlertTime, layoutNotificationState, layoutRepeat, notificationState,
          repeatChevron, simpleHeader, title, valueChooseDate, valueRepeat, zmanIconChip, zmanName,
          zmanValue);
    }
    // Names the failed id, e.g. "com.fendelin.hebrewcalendar2:id/zman_value" when zman_value is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so a caller never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
