/*
 * Binds the sticker package layout: a LinearLayout root with an add_to_whatsapp button, designer
 * and title text views, an info image and a RecyclerView list. Callers either inflate the layout
 * or bind an existing view. bind resolves each child by id and returns an instance only when all
 * five are present; otherwise it throws a NullPointerException naming the first absent one.
 * Nothing here sets the list's adapter or layout manager.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class LayoutStickersPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addToWhatsapp;

  @NonNull
  public final CustomFontTextView designer;

  @NonNull
  public final ImageView info;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CustomFontTextView title;

  private LayoutStickersPackageBinding(@NonNull LinearLayout rootView,
      @NonNull Button addToWhatsapp, @NonNull CustomFontTextView designer, @NonNull ImageView info,
      @NonNull RecyclerView list, @NonNull CustomFontTextView title) {
    this.rootView = rootView;
    this.addToWhatsapp = addToWhatsapp;
    this.designer = designer;
    this.info = info;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickersPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStickersPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root, but attaching is done separately below.
    // Passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_stickers_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStickersPackageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order add_to_whatsapp, designer, info, list, title. If both info and
    // title are absent, only info is reported, because the block is left at the first failure.
    missingId: {
      id = R.id.add_to_whatsapp;
      Button addToWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (addToWhatsapp == null) {
        break missingId;
      }

      id = R.id.designer;
      CustomFontTextView designer = ViewBindings.findChildViewById(rootView, id);
      if (designer == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      CustomFontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups pass, so a wrong root type
      // raises a ClassCastException instead.
      return new LayoutStickersPackageBinding((LinearLayout) rootView, addToWhatsapp, designer,
          info, list, title);
    }
    // For an absent list view, the message ends in :id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
