/*
 * Holds typed references to the views of the activity_yahrzeits layout: a header with a pill and a
 * back button frame, export and restore images, and a RecyclerView list. inflate builds the layout
 * root without letting the inflater attach it and passes the root to bind. bind resolves the six
 * children by id in a fixed order and throws at the first one it cannot find. Every field of a
 * constructed binding is therefore non-null and fixed for its lifetime.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class ActivityYahrzeitsBinding implements ViewBinding {
  /**
   * Unlike the other layouts' bindings, this one exposes no public root field; getRoot is the only
   * way to reach the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout evBackButton;

  @NonNull
  public final ImageView evBtnExport;

  @NonNull
  public final ImageView evBtnRestore;

  /**
   * The header and the pill inside it are looked up separately. bind does not check how they are
   * nested, only that both ids exist beneath the root.
   */
  @NonNull
  public final RelativeLayout evHeader;

  @NonNull
  public final LinearLayout evHeaderPill;

  @NonNull
  public final RecyclerView listEvents;

  /**
   * Private, so an instance exists only after bind has found all six views.
   */
  private ActivityYahrzeitsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout evBackButton, @NonNull ImageView evBtnExport,
      @NonNull ImageView evBtnRestore, @NonNull RelativeLayout evHeader,
      @NonNull LinearLayout evHeaderPill, @NonNull RecyclerView listEvents) {
    this.rootView = rootView;
    this.evBackButton = evBackButton;
    this.evBtnExport = evBtnExport;
    this.evBtnRestore = evBtnRestore;
    this.evHeader = evHeader;
    this.evHeaderPill = evHeaderPill;
    this.listEvents = listEvents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYahrzeitsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: adding the root to a view tree is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYahrzeitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself. The parent only lets it
    // build matching layout params.
    View root = inflater.inflate(R.layout.activity_yahrzeits, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYahrzeitsBinding bind(@NonNull View rootView) {
    int id;
    // Each search first records its id, so after a break, id holds the first missing view. For
    // example, if ev_btn_export is absent, ev_btn_restore and the later views are never searched.
    missingId: {
      id = R.id.ev_back_button;
      FrameLayout evBackButton = ViewBindings.findChildViewById(rootView, id);
      if (evBackButton == null) {
        break missingId;
      }

      id = R.id.ev_btn_export;
      ImageView evBtnExport = ViewBindings.findChildViewById(rootView, id);
      if (evBtnExport == null) {
        break missingId;
      }

      id = R.id.ev_btn_restore;
      ImageView evBtnRestore = ViewBindings.findChildViewById(rootView, id);
      if (evBtnRestore == null) {
        break missingId;
      }

      id = R.id.ev_header;
      RelativeLayout evHeader = ViewBindings.findChildViewById(rootView, id);
      if (evHeader == null) {
        break missingId;
      }

      id = R.id.ev_header_pill;
      LinearLayout evHeaderPill = ViewBindings.findChildViewById(rootView, id);
      if (evHeaderPill == null) {
        break missingId;
      }

      id = R.id.listEvents;
      RecyclerView listEvents = ViewBindings.findChildViewById(rootView, id);
      if (listEvents == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed. A root of another type
      // throws ClassCastException here rather than in the lookups.
      return new ActivityYahrzeitsBinding((LinearLayout) rootView, evBackButton, evBtnExport,
          evBtnRestore, evHeader, evHeaderPill, listEvents);
    }
    // The missing view's full resource name, in the form package:id/entry, is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
