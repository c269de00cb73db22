/*
 * Holds typed references to the views of the activity_tahara layout: the day, month and year
 * number pickers with their container, the day spinner, the calculate button, the header and the
 * two text labels. An instance comes only from bind, either directly on an existing view tree or
 * through inflate, which inflates the layout and hands its root to bind. bind looks up every
 * required child by id in a fixed order and stops at the first absent one. So once an instance
 * exists, every public field is non-null. The object keeps no state beyond these final references,
 * set once in the private constructor.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityTaharaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnIntroInfo;

  @NonNull
  public final Button calculate;

  @NonNull
  public final LinearLayout datePickerContainer;

  @NonNull
  public final MaterialNumberPicker day;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final MaterialNumberPicker month;

  /**
   * Not found by id: bind fills this with the root view itself, so it and getRoot return one and
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CustomFontTextView shkia;

  @NonNull
  public final Spinner spinnerDays;

  @NonNull
  public final MaterialNumberPicker year;

  @NonNull
  public final CustomFontTextView zriha;

  /**
   * Private, so that only bind can build an instance, and only after all lookups succeed; it
   * stores the references unchanged.
   */
  private ActivityTaharaBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnIntroInfo, @NonNull Button calculate,
      @NonNull LinearLayout datePickerContainer, @NonNull MaterialNumberPicker day,
      @NonNull SimpleHeader header, @NonNull MaterialNumberPicker month,
      @NonNull LinearLayout root, @NonNull CustomFontTextView shkia, @NonNull Spinner spinnerDays,
      @NonNull MaterialNumberPicker year, @NonNull CustomFontTextView zriha) {
    this.rootView = rootView;
    this.btnIntroInfo = btnIntroInfo;
    this.calculate = calculate;
    this.datePickerContainer = datePickerContainer;
    this.day = day;
    this.header = header;
    this.month = month;
    this.root = root;
    this.shkia = shkia;
    this.spinnerDays = spinnerDays;
    this.year = year;
    this.zriha = zriha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaharaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean the inflater has no container to build layout params
    // against, and the caller must place the returned root into a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaharaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that the inflater returns the layout's own root rather than the
    // parent. The parent is still passed so the inflater can build matching layout params.
    // Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_tahara, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaharaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of this labeled block therefore
    // leaves id holding the id of the first missing view, which the error after the block reports.
    missingId: {
      id = R.id.btn_intro_info;
      // findChildViewById searches the views beneath rootView and yields null when no view there
      // has this id.
      FrameLayout btnIntroInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnIntroInfo == null) {
        break missingId;
      }

      id = R.id.calculate;
      Button calculate = ViewBindings.findChildViewById(rootView, id);
      if (calculate == null) {
        break missingId;
      }

      id = R.id.date_picker_container;
      LinearLayout datePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (datePickerContainer == null) {
        break missingId;
      }

      id = R.id.day;
      MaterialNumberPicker day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.month;
      MaterialNumberPicker month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      // The cast runs only after the six lookups above have passed. A missing earlier view is
      // therefore reported as a NullPointerException before a root that is not a LinearLayout
      // could raise ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.shkia;
      CustomFontTextView shkia = ViewBindings.findChildViewById(rootView, id);
      if (shkia == null) {
        break missingId;
      }

      id = R.id.spinnerDays;
      Spinner spinnerDays = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDays == null) {
        break missingId;
      }

      id = R.id.year;
      MaterialNumberPicker year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = R.id.zriha;
      CustomFontTextView zriha = ViewBindings.findChildViewById(rootView, id);
      if (zriha == null) {
        break missingId;
      }

      return new ActivityTaharaBinding((LinearLayout) rootView, btnIntroInfo, calculate,
          datePickerContainer, day, header, month, root, shkia, spinnerDays, year, zriha);
    }
    // Example: if calculate is absent, the block breaks with id equal to R.id.calculate. The
    // message then carries that id's full resource name, in the form package:id/calculate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
