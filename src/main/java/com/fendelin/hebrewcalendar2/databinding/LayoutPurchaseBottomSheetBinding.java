/*
 * Gives typed access to the views of the purchase bottom sheet layout, so callers need no
 * findViewById calls of their own. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child by id and throws a NullPointerException naming the first
 * one it cannot find; otherwise it hands every reference to the private constructor. The resulting
 * object only holds references: its fields are final and none is null, so callers can use them
 * directly while they keep the inflated tree.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class LayoutPurchaseBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeYearly;

  /**
   * This is not found by id. bind casts the root view itself, so this field and rootView are the
   * same object. findChildViewById searches only the root's descendants, so it could never match
   * the root's own id.
   */
  @NonNull
  public final LinearLayout bottomSheetRoot;

  @NonNull
  public final AppCompatButton btnBuyNow;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final Button btnMaybeLater;

  @NonNull
  public final TextView buyNowText;

  @NonNull
  public final ImageView crownIcon;

  @NonNull
  public final TextView linkLearnMore;

  @NonNull
  public final LinearLayout planMonthly;

  @NonNull
  public final LinearLayout planYearly;

  @NonNull
  public final ProgressBar plansProgress;

  @NonNull
  public final TextView plansRetry;

  @NonNull
  public final LinearLayout plansStatus;

  @NonNull
  public final TextView plansStatusText;

  @NonNull
  public final NestedScrollView scrollFeatures;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final TextView tvMonthlyTitle;

  @NonNull
  public final TextView tvYearlyPrice;

  @NonNull
  public final TextView tvYearlySub;

  @NonNull
  public final TextView tvYearlyTitle;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null before it reaches here.
   */
  private LayoutPurchaseBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView badgeYearly, @NonNull LinearLayout bottomSheetRoot,
      @NonNull AppCompatButton btnBuyNow, @NonNull AppCompatImageButton btnClose,
      @NonNull Button btnMaybeLater, @NonNull TextView buyNowText, @NonNull ImageView crownIcon,
      @NonNull TextView linkLearnMore, @NonNull LinearLayout planMonthly,
      @NonNull LinearLayout planYearly, @NonNull ProgressBar plansProgress,
      @NonNull TextView plansRetry, @NonNull LinearLayout plansStatus,
      @NonNull TextView plansStatusText, @NonNull NestedScrollView scrollFeatures,
      @NonNull TextView tvMonthlyPrice, @NonNull TextView tvMonthlyTitle,
      @NonNull TextView tvYearlyPrice, @NonNull TextView tvYearlySub,
      @NonNull TextView tvYearlyTitle) {
    this.rootView = rootView;
    this.badgeYearly = badgeYearly;
    this.bottomSheetRoot = bottomSheetRoot;
    this.btnBuyNow = btnBuyNow;
    this.btnClose = btnClose;
    this.btnMaybeLater = btnMaybeLater;
    this.buyNowText = buyNowText;
    this.crownIcon = crownIcon;
    this.linkLearnMore = linkLearnMore;
    this.planMonthly = planMonthly;
    this.planYearly = planYearly;
    this.plansProgress = plansProgress;
    this.plansRetry = plansRetry;
    this.plansStatus = plansStatus;
    this.plansStatusText = plansStatusText;
    this.scrollFeatures = scrollFeatures;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvMonthlyTitle = tvMonthlyTitle;
    this.tvYearlyPrice = tvYearlyPrice;
    this.tvYearlySub = tvYearlySub;
    this.tvYearlyTitle = tvYearlyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same instance that is held in bottomSheetRoot.
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add getRoot() wherever it is needed.
   */
  @NonNull
  public static LayoutPurchaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchaseBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root from it.
    // Attaching is left to the next step, so inflate returns the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_purchase_bottom_sheet, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids in a fixed order and assigns each to id before its lookup, so breaking
   * out of the labelled block leaves id naming the first view that was not found. Only that first
   * absent view is reported, even if several are missing. If two descendants share an id, the
   * match found first while searching the root's children in order wins.
   */
  @NonNull
  public static LayoutPurchaseBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_yearly;
      TextView badgeYearly = ViewBindings.findChildViewById(rootView, id);
      if (badgeYearly == null) {
        break missingId;
      }

      // This cast, unlike the lookups, throws a ClassCastException rather than the missing-view
      // exception when the root is not a LinearLayout.
      LinearLayout bottomSheetRoot = (LinearLayout) rootView;

      id = R.id.btn_buy_now;
      AppCompatButton btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_maybe_later;
      Button btnMaybeLater = ViewBindings.findChildViewById(rootView, id);
      if (btnMaybeLater == null) {
        break missingId;
      }

      id = R.id.buy_now_text;
      TextView buyNowText = ViewBindings.findChildViewById(rootView, id);
      if (buyNowText == null) {
        break missingId;
      }

      id = R.id.crown_icon;
      ImageView crownIcon = ViewBindings.findChildViewById(rootView, id);
      if (crownIcon == null) {
        break missingId;
      }

      id = R.id.link_learn_more;
      TextView linkLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (linkLearnMore == null) {
        break missingId;
      }

      id = R.id.plan_monthly;
      LinearLayout planMonthly = ViewBindings.findChildViewById(rootView, id);
      if (planMonthly == null) {
        break missingId;
      }

      id = R.id.plan_yearly;
      LinearLayout planYearly = ViewBindings.findChildViewById(rootView, id);
      if (planYearly == null) {
        break missingId;
      }

      id = R.id.plans_progress;
      ProgressBar plansProgress = ViewBindings.findChildViewById(rootView, id);
      if (plansProgress == null) {
        break missingId;
      }

      id = R.id.plans_retry;
      TextView plansRetry = ViewBindings.findChildViewById(rootView, id);
      if (plansRetry == null) {
        break missingId;
      }

      id = R.id.plans_status;
      LinearLayout plansStatus = ViewBindings.findChildViewById(rootView, id);
      if (plansStatus == null) {
        break missingId;
      }

      id = R.id.plans_status_text;
      TextView plansStatusText = ViewBindings.findChildViewById(rootView, id);
      if (plansStatusText == null) {
        break missingId;
      }

      id = R.id.scroll_features;
      NestedScrollView scrollFeatures = ViewBindings.findChildViewById(rootView, id);
      if (scrollFeatures == null) {
        break missingId;
      }

      id = R.id.tv_monthly_price;
      TextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.tv_monthly_title;
      TextView tvMonthlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyTitle == null) {
        break missingId;
      }

      id = R.id.tv_yearly_price;
      TextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      id = R.id.tv_yearly_sub;
      TextView tvYearlySub = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlySub == null) {
        break missingId;
      }

      id = R.id.tv_yearly_title;
      TextView tvYearlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again here and passed both as
      // rootView and as bottomSheetRoot.
      return new LayoutPurchaseBottomSheetBinding((LinearLayout) rootView, badgeYearly,
          bottomSheetRoot, btnBuyNow, btnClose, btnMaybeLater, buyNowText, crownIcon,
          linkLearnMore, planMonthly, planYearly, plansProgress, plansRetry, plansStatus,
          plansStatusText, scrollFeatures, tvMonthlyPrice, tvMonthlyTitle, tvYearlyPrice,
          tvYearlySub, tvYearlyTitle);
    }
    // getResourceName turns the numeric id into a string of the form package:id/entry, so a
    // missing plans_retry view gives a message ending in :id/plans_retry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes the failure show up at bind time instead of later, at the first use of a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
