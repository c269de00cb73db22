/*
 * Exposes the subscription info layout's description and zmanName text views and its
 * infoSubscription container as typed fields over a RelativeLayout root. Instances come only from
 * bind, called directly or through inflate. bind either finds all three children by id or throws a
 * NullPointerException naming the first one it missed.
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

public final class LayoutSubscriptionInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView description;

  @NonNull
  public final RelativeLayout infoSubscription;

  @NonNull
  public final CustomFontTextView zmanName;

  /**
   * Private, so every instance comes from bind with all three views already checked for null.
   */
  private LayoutSubscriptionInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView description, @NonNull RelativeLayout infoSubscription,
      @NonNull CustomFontTextView zmanName) {
    this.rootView = rootView;
    this.description = description;
    this.infoSubscription = infoSubscription;
    this.zmanName = zmanName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubscriptionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscriptionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout parameters. Attaching happens below and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.layout_subscription_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubscriptionInfoBinding bind(@NonNull View rootView) {
    int id;
    // The purchase subscription binding also requires the ids description, info_subscription and
    // zman_name. Each bind searches only the tree it is given, so the shared names do not
    // interfere.
    missingId: {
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

      id = R.id.zman_name;
      CustomFontTextView zmanName = ViewBindings.findChildViewById(rootView, id);
      if (zmanName == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded; a non-RelativeLayout root throws a
      // ClassCastException here.
      return new LayoutSubscriptionInfoBinding((RelativeLayout) rootView, description,
          infoSubscription, zmanName);
    }
    // A missing zmanName view gives a message ending in :id/zman_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
