/*
 * Wraps one inflated activity_place_sheet view tree and holds direct, typed references to nine
 * views inside it, so callers need no repeated lookups. Callers get an instance from either
 * inflate overload, which inflates the layout and hands the result to bind, or from bind on a tree
 * they already have. bind looks up each required child by id and builds the object only when all
 * of them are found. If one is missing, it throws a NullPointerException that names the first id
 * it failed to find. All references are final and set once in the private constructor.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

public final class ActivityPlaceSheetBinding implements ViewBinding {
  /**
   * Root of the tree. bind stores the very view it searched, cast to LinearLayout, and getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleHeader header;

  @NonNull
  public final LinearLayout sheetActions;

  @NonNull
  public final CustomFontTextView sheetCall;

  @NonNull
  public final CustomFontTextView sheetName;

  @NonNull
  public final CustomFontTextView sheetNavigate;

  @NonNull
  public final CustomFontTextView sheetNusach;

  @NonNull
  public final CustomFontTextView sheetPrivacyNote;

  @NonNull
  public final LinearLayout sheetRows;

  @NonNull
  public final CustomFontTextView sheetShare;

  /**
   * Private so that instances come only from bind, which has already checked that no argument is
   * null.
   */
  private ActivityPlaceSheetBinding(@NonNull LinearLayout rootView, @NonNull SimpleHeader header,
      @NonNull LinearLayout sheetActions, @NonNull CustomFontTextView sheetCall,
      @NonNull CustomFontTextView sheetName, @NonNull CustomFontTextView sheetNavigate,
      @NonNull CustomFontTextView sheetNusach, @NonNull CustomFontTextView sheetPrivacyNote,
      @NonNull LinearLayout sheetRows, @NonNull CustomFontTextView sheetShare) {
    this.rootView = rootView;
    this.header = header;
    this.sheetActions = sheetActions;
    this.sheetCall = sheetCall;
    this.sheetName = sheetName;
    this.sheetNavigate = sheetNavigate;
    this.sheetNusach = sheetNusach;
    this.sheetPrivacyNote = sheetPrivacyNote;
    this.sheetRows = sheetRows;
    this.sheetShare = sheetShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaceSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here. With
    // true the inflater would return parent instead of the layout root, and bind would then search
    // the wrong view.
    View root = inflater.inflate(R.layout.activity_place_sheet, parent, false);
    // A true flag requires a non-null parent, since parent.addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaceSheetBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and control breaks out of the block, it
    // still holds the id that was missing.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // throw. The lookups run in a fixed order, so if both sheet_call and sheet_share were absent,
    // the error would name sheet_call.
    missingId: {
      id = R.id.header;
      SimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.sheet_actions;
      LinearLayout sheetActions = ViewBindings.findChildViewById(rootView, id);
      if (sheetActions == null) {
        break missingId;
      }

      id = R.id.sheet_call;
      CustomFontTextView sheetCall = ViewBindings.findChildViewById(rootView, id);
      if (sheetCall == null) {
        break missingId;
      }

      id = R.id.sheet_name;
      CustomFontTextView sheetName = ViewBindings.findChildViewById(rootView, id);
      if (sheetName == null) {
        break missingId;
      }

      id = R.id.sheet_navigate;
      CustomFontTextView sheetNavigate = ViewBindings.findChildViewById(rootView, id);
      if (sheetNavigate == null) {
        break missingId;
      }

      id = R.id.sheet_nusach;
      CustomFontTextView sheetNusach = ViewBindings.findChildViewById(rootView, id);
      if (sheetNusach == null) {
        break missingId;
      }

      id = R.id.sheet_privacy_note;
      CustomFontTextView sheetPrivacyNote = ViewBindings.findChildViewById(rootView, id);
      if (sheetPrivacyNote == null) {
        break missingId;
      }

      id = R.id.sheet_rows;
      LinearLayout sheetRows = ViewBindings.findChildViewById(rootView, id);
      if (sheetRows == null) {
        break missingId;
      }

      id = R.id.sheet_share;
      CustomFontTextView sheetShare = ViewBindings.findChildViewById(rootView, id);
      if (sheetShare == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new ActivityPlaceSheetBinding((LinearLayout) rootView, header, sheetActions, sheetCall,
          sheetName, sheetNavigate, sheetNusach, sheetPrivacyNote, sheetRows, sheetShare);
    }
    // Turns the failing int id into its full resource name for the message. The local reuses the
    // label's name, which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
