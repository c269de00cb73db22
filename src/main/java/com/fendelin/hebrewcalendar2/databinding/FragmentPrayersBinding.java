/*
 * Binds fragment_prayers, a CoordinatorLayout root holding a RecyclerView, a strip with title and
 * subtitle text, an image with its container, and an included section wrapped in its own
 * LayoutQuickAccessBinding. Callers reach bind either directly or through inflate. bind resolves
 * the IDs in a fixed order and throws on the first absent one; otherwise it fills an object whose
 * fields never change afterwards.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class FragmentPrayersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView listPrayers;

  @NonNull
  public final LinearLayout prayersSupportStrip;

  /**
   * Holds a nested binding, not a view; bind creates it from the view found under
   * R.id.quickAccessView.
   */
  @NonNull
  public final LayoutQuickAccessBinding quickAccessView;

  @NonNull
  public final LinearLayout rabbiAriFabContainer;

  @NonNull
  public final ImageView rabbiAriImage;

  @NonNull
  public final CustomFontTextView supportStripSubtitle;

  @NonNull
  public final CustomFontTextView supportStripTitle;

  /**
   * The argument order must match the call at the end of bind; the two CustomFontTextView and two
   * LinearLayout parameters could be swapped there without any compile error.
   */
  private FragmentPrayersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView listPrayers, @NonNull LinearLayout prayersSupportStrip,
      @NonNull LayoutQuickAccessBinding quickAccessView,
      @NonNull LinearLayout rabbiAriFabContainer, @NonNull ImageView rabbiAriImage,
      @NonNull CustomFontTextView supportStripSubtitle,
      @NonNull CustomFontTextView supportStripTitle) {
    this.rootView = rootView;
    this.listPrayers = listPrayers;
    this.prayersSupportStrip = prayersSupportStrip;
    this.quickAccessView = quickAccessView;
    this.rabbiAriFabContainer = rabbiAriFabContainer;
    this.rabbiAriImage = rabbiAriImage;
    this.supportStripSubtitle = supportStripSubtitle;
    this.supportStripTitle = supportStripTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent says, so the inflater returns the layout root
    // itself, not parent, and bind receives the CoordinatorLayout it casts to.
    View root = inflater.inflate(R.layout.fragment_prayers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrayersBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.listPrayers;
      // The variable's declared type fixes the type returned by findChildViewById, so a view of
      // another class under this ID throws ClassCastException here instead of counting as missing.
      RecyclerView listPrayers = ViewBindings.findChildViewById(rootView, id);
      if (listPrayers == null) {
        break missingId;
      }

      id = R.id.prayersSupportStrip;
      LinearLayout prayersSupportStrip = ViewBindings.findChildViewById(rootView, id);
      if (prayersSupportStrip == null) {
        break missingId;
      }

      id = R.id.quickAccessView;
      // Looked up as a plain View, since the object stored is the LayoutQuickAccessBinding built
      // from it on the next lines.
      View quickAccessView = ViewBindings.findChildViewById(rootView, id);
      if (quickAccessView == null) {
        break missingId;
      }
      // Created before the last four lookups, so it exists even when one of them fails and bind
      // throws.
      LayoutQuickAccessBinding binding_quickAccessView = LayoutQuickAccessBinding.bind(quickAccessView);

      id = R.id.rabbiAriFabContainer;
      LinearLayout rabbiAriFabContainer = ViewBindings.findChildViewById(rootView, id);
      if (rabbiAriFabContainer == null) {
        break missingId;
      }

      id = R.id.rabbiAriImage;
      ImageView rabbiAriImage = ViewBindings.findChildViewById(rootView, id);
      if (rabbiAriImage == null) {
        break missingId;
      }

      id = R.id.supportStripSubtitle;
      CustomFontTextView supportStripSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (supportStripSubtitle == null) {
        break missingId;
      }

      id = R.id.supportStripTitle;
      CustomFontTextView supportStripTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportStripTitle == null) {
        break missingId;
      }

      // Cast to CoordinatorLayout; a different root type fails here even though every child was
      // found.
      return new FragmentPrayersBinding((CoordinatorLayout) rootView, listPrayers,
          prayersSupportStrip, binding_quickAccessView, rabbiAriFabContainer, rabbiAriImage,
          supportStripSubtitle, supportStripTitle);
    }
    // For example, if supportStripTitle is the only absent view, all earlier lookups pass, id ends
    // as R.id.supportStripTitle, and getResourceName gives its full package:id/supportStripTitle
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
