/*
 * Binds the purchase subscription layout, whose root is a RelativeLayout, to typed fields for its
 * six child views. The inflate overloads create the tree and delegate to bind. bind resolves each
 * id among the root's descendants, then either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public final class LayoutPurchaseSubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buyNow;

  @NonNull
  public final CustomFontTextView buyNowText;

  @NonNull
  public final CustomFontTextView description;

  @NonNull
  public final RelativeLayout infoSubscription;

  @NonNull
  public final RelativeLayout notNow;

  @NonNull
  public final CustomFontTextView zmanName;

  /**
   * Only bind calls this, and only after checking every view, so none of the public fields can be
   * null.
   */
  private LayoutPurchaseSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buyNow, @NonNull CustomFontTextView buyNowText,
      @NonNull CustomFontTextView description, @NonNull RelativeLayout infoSubscription,
      @NonNull RelativeLayout notNow, @NonNull CustomFontTextView zmanName) {
    this.rootView = rootView;
    this.buyNow = buyNow;
    this.buyNowText = buyNowText;
    this.description = description;
    this.infoSubscription = infoSubscription;
    this.notNow = notNow;
    this.zmanName = zmanName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchaseSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout attributes be resolved
    // against that parent while still returning the layout's own root. If attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_purchase_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchaseSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves id holding the first view not
    // found, checked in the order buy_now through zman_name.
    missingId: {
      id = R.id.buy_now;
      RelativeLayout buyNow = ViewBindings.findChildViewById(rootView, id);
      if (buyNow == null) {
        break missingId;
      }

      id = R.id.buy_now_text;
      CustomFontTextView buyNowText = ViewBindings.findChildViewById(rootView, id);
      if (buyNowText == null) {
        break missingId;
      }

      id = R.id.description;
      CustomFontTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.info_subscription;
      RelativeLayout infoSubscription = ViewBindings.findChildViewById(rootView, id);
      if (infoSubscription == null) {
        break missingId;
      }

      id = R.id.not_now;
      RelativeLayout notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      id = R.id.zman_name;
      CustomFontTextView zmanName = ViewBindings.findChildViewById(rootView, id);
      if (zmanName == null) {
        break missingId;
      }

      // Unlike the lookups, this cast fails with a ClassCastException if the root is not a
      // RelativeLayout.
      return new LayoutPurchaseSubscriptionBinding((RelativeLayout) rootView, buyNow, buyNowText,
          description, infoSubscription, notNow, zmanName);
    }
    // The resource name has the form package:id/entry, so a missing notNow view is reported as
    // ending in :id/not_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
