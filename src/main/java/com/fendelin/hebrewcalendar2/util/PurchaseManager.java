/*
 * Runs the in-app subscription flow on the RevenueCat Purchases SDK. It fetches the current
 * offering, shows a full-screen bottom-sheet paywall with the annual and monthly plans, their
 * prices, the savings and any trial, and buys the chosen plan. An active "Gold Membership" or "Ads
 * Free" entitlement turns on the app's ad-free flag. One shared instance holds the offering, the
 * selected package and the paywall source, and the sheet's click handlers and the asynchronous SDK
 * callbacks read them later. The order is fetchOfferings fills GMOfferings, then bindPlans sets
 * selectedPackage, then makePurchase uses it.
 */
package com.fendelin.hebrewcalendar2.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.analytics.HCFunnels;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.PricingPhase;
import com.revenuecat.purchases.models.StoreTransaction;
import com.revenuecat.purchases.models.SubscriptionOption;

import java.text.NumberFormat;
import java.util.Currency;

public class PurchaseManager {

    /**
     * Created on the first getInstance call. The Context passed on that first call is the one
     * every later method uses.
     */
    private static PurchaseManager theInstance = null;
    private Context context = null;
    /**
     * Current offering, replaced only when a fetch returns one with at least one package. If a
     * later fetch comes back empty, the earlier value is kept.
     */
    private Offering GMOfferings = null;
    /**
     * Plan the buy button will purchase. It is set by bindPlans and by taps on a plan, and stays
     * null until a sheet has been bound.
     */
    private com.revenuecat.purchases.Package selectedPackage = null;
    /**
     * Set by each makePurchaseAlert call and read by the funnel events in later callbacks, so
     * opening a new sheet relabels events from an earlier one.
     */
    private String paywallSource = "unknown";
    public interface OnPurchaseListener {
        void onComplete();
    }

    private PurchaseManager(Context context) {
        this.context = context;
    }

    public static PurchaseManager getInstance(Context context) {
        if (theInstance == null) {
            theInstance = new PurchaseManager(context);
        }
        return theInstance;
    }

    /**
     * Only refreshes GMOfferings; no callback is run.
     */
    public void displayingAvailablePurchasesProducts() {
        fetchOfferings(null, null);
    }

    /**
     * Either Runnable may be null. onReady runs whenever GMOfferings is non-null after the answer
     * arrives, and that can be an earlier offering if this answer had no packages.
     */
    public void fetchOfferings(Runnable onReady, Runnable onFailure) {
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(Offerings offerings) {
                if (offerings.getCurrent() != null && offerings.getCurrent().getAvailablePackages().size() > 0) {
                    GMOfferings = offerings.getCurrent();
                }
                if (GMOfferings != null) {
                    if (onReady != null) {
                        onReady.run();
                    }
                } else {
                    Log.d("Purchase", "Offerings fetch returned no current offering/packages");
                    if (onFailure != null) {
                        onFailure.run();
                    }
                }
            }

            @Override
            public void onError(PurchasesError error) {
                Log.d("Purchase", error.getMessage());
                if (onFailure != null) {
                    onFailure.run();
                }
            }
        });
    }

    /**
     * Gives the label sent with funnel events. It compares identifiers with the current offering's
     * annual and monthly packages, and any exception gives "unknown".
     */
    private String describePackage(com.revenuecat.purchases.Package pkg) {
        if (pkg == null) return "unknown";
        try {
            com.revenuecat.purchases.Package annual = annualPackage();
            if (annual != null && pkg.getIdentifier().equals(annual.getIdentifier())) return "annual";
            com.revenuecat.purchases.Package monthly = monthlyPackage();
            if (monthly != null && pkg.getIdentifier().equals(monthly.getIdentifier())) return "monthly";
            return "other";
        } catch (Exception e) {
            return "unknown";
        }
    }

    public com.revenuecat.purchases.Package annualPackage() {
        return GMOfferings != null ? GMOfferings.getAnnual() : null;
    }

    public com.revenuecat.purchases.Package monthlyPackage() {
        return GMOfferings != null ? GMOfferings.getMonthly() : null;
    }

    /**
     * Any failure, including a null package, gives an empty string instead of a price.
     */
    private String formattedPrice(com.revenuecat.purchases.Package pkg) {
        try {
            return pkg.getProduct().getPrice().getFormatted();
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Gives 0 when the price can't be read, and bindPlans treats 0 as unknown when it works out
     * savings.
     */
    private long priceMicros(com.revenuecat.purchases.Package pkg) {
        try {
            return pkg.getProduct().getPrice().getAmountMicros();
        } catch (Throwable t) {
            return 0L;
        }
    }

    /**
     * Gives the length of the free phase of the product's default option, rounded to whole days,
     * so a one-week free phase gives 7. It gives 0 when there is no option, no free phase, or the
     * lookup throws.
     */
    public int trialDays(com.revenuecat.purchases.Package pkg) {
        try {
            SubscriptionOption option =
                    pkg.getProduct().getDefaultOption();
            if (option == null) return 0;
            PricingPhase freePhase = option.getFreePhase();
            if (freePhase == null) return 0;
            return (int) Math.round(freePhase.getBillingPeriod().getValueInDays());
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Checks both entitlement keys; any exception, such as a null customerInfo, counts as not
     * entitled.
     */
    private boolean isEntitled(CustomerInfo customerInfo) {
        try {
            EntitlementInfo goldMembership = customerInfo.getEntitlements().get("Gold Membership");
            EntitlementInfo adsFree = customerInfo.getEntitlements().get("Ads Free");
            return (goldMembership != null && goldMembership.isActive()) || (adsFree != null && adsFree.isActive());
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Buys selectedPackage, or the monthly package if none is selected, or the annual package if
     * there is no monthly one. With no package at all it shows a "not ready" toast and logs no
     * funnel event.
     */
    public void makePurchase(Activity activity, OnPurchaseListener listener) {
        try {
            com.revenuecat.purchases.Package pkg =
                    selectedPackage != null ? selectedPackage : monthlyPackage();
            if (pkg == null) pkg = annualPackage();
            if (pkg == null) {
                Toast.makeText(activity, R.string.purchase_not_ready, Toast.LENGTH_LONG).show();
                return;
            }
            final String planName = describePackage(pkg);
            HCFunnels.purchaseStarted(context, paywallSource, planName);
            // Buys the package's store product directly, and the SDK calls back later on one of
            // the two methods below.
            Purchases.getSharedInstance().purchaseProduct(activity, pkg.getProduct(), new PurchaseCallback() {
                @Override
                public void onCompleted(StoreTransaction storeTransaction, CustomerInfo customerInfo) {
                    HCFunnels.purchaseCompleted(context, paywallSource, planName);
                    // If the purchase completes but neither entitlement is active, only the
                    // completion event is logged: the flag, the listener and the toast are
                    // skipped.
                    if (isEntitled(customerInfo)) {
                        AppUtil.setAdFree(activity, true);
                        AppUtil.logEvent(activity, "Gold_Membership_Payment_Success");
                        if (listener != null) {
                            listener.onComplete();
                        }
                        Toast.makeText(activity, R.string.purchase_success, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(PurchasesError error, boolean userCancelled) {
                    // A user cancel sets the ad-free flag to false. Other errors report the SDK
                    // error code, or "unknown" when the error is null.
                    if (userCancelled) {
                        HCFunnels.purchaseCancelled(context, paywallSource);
                        AppUtil.setAdFree(activity, false);
                    } else {
                        HCFunnels.purchaseFailed(context, paywallSource,
                                error != null ? String.valueOf(error.getCode()) : "unknown");
                        Toast.makeText(activity, R.string.error_purchase_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Syncs the ad-free flag from the latest customer info. When entitled it also calls
     * addZmanReminders. Errors are ignored, so the flag keeps its stored value.
     */
    public void getSubscriptionStatus() {

        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(CustomerInfo customerInfo) {
                EntitlementInfo goldMembership = customerInfo.getEntitlements().get("Gold Membership");
                EntitlementInfo adsFree = customerInfo.getEntitlements().get("Ads Free");
                // && binds tighter than ||, so this is the same either-entitlement test as
                // isEntitled.
                if (goldMembership != null && goldMembership.isActive() || (adsFree != null && adsFree.isActive())) {
                    AppUtil.setAdFree(context, true);
                    AppUtil.addZmanReminders(context);
                } else {
                    AppUtil.setAdFree(context, false);
                }
            }

            @Override
            public void onError(PurchasesError error) {
            }
        });
    }

    /**
     * Gives an empty string when there is no offering or no monthly package, because the null
     * dereference is caught.
     */
    public String getSubscriptionPrice() {
        try {

            return GMOfferings.getMonthly().getProduct().getPrice().getFormatted();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses "unknown" as the paywall source.
     */
    public void makePurchaseAlert(Activity activity, View view, OnPurchaseListener listener) {
        makePurchaseAlert(activity, view, "unknown", listener);
    }

    public void makePurchaseAlert(Activity activity, View view, String source, OnPurchaseListener listener) {
        this.paywallSource = source != null ? source : "unknown";
        HCFunnels.paywallShown(context, paywallSource);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        View bottomSheetView = LayoutInflater.from(activity).inflate(R.layout.layout_purchase_bottom_sheet, null, false);
        bottomSheetDialog.setContentView(bottomSheetView);

        // Posted so the dialog's internal bottom-sheet container exists and has layout params by
        // the time configureBottomSheetBehavior looks it up.
        bottomSheetView.post(() -> configureBottomSheetBehavior(bottomSheetDialog));

        // Back presses and outside taps can't close the sheet; only its own buttons dismiss it.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        // Fills the plan rows, or starts loading them, before the sheet is shown.
        ensurePlans(activity, bottomSheetView);

        // The crown starts at 30% scale and fully transparent. After 200 ms it grows to full size
        // over 450 ms and overshoots slightly before settling.
        ImageView crownIcon = bottomSheetView.findViewById(R.id.crown_icon);
        crownIcon.setScaleX(0.3f);
        crownIcon.setScaleY(0.3f);
        crownIcon.setAlpha(0f);
        crownIcon.animate()
                .scaleX(1f).scaleY(1f).alpha(1f)
                .setDuration(450)
                .setStartDelay(200)
                .setInterpolator(new OvershootInterpolator(1.5f))
                .start();

        View close = bottomSheetView.findViewById(R.id.btn_close);
        close.setOnClickListener(view1 -> {
            AppUtil.logEvent(context, "Gold_Membership_Payment_Click_Close");
            HCFunnels.paywallDismissed(context, paywallSource, "close");
            bottomSheetDialog.dismiss();
        });
        // The sheet closes as soon as the purchase is started, and no dismissed event is logged.
        // makePurchase logs purchaseStarted instead, unless it had no package.
        bottomSheetView.findViewById(R.id.btn_buy_now).setOnClickListener(v -> {
            AppUtil.logEvent(context, "Gold_Membership_payment_click_buy_now");
            makePurchase(activity, listener);
            bottomSheetDialog.dismiss();
        });
        bottomSheetView.findViewById(R.id.btn_maybe_later).setOnClickListener(v -> {
            AppUtil.logEvent(context, "Gold_Membership_Payment_Click_Maybe_Later");
            HCFunnels.paywallDismissed(context, paywallSource, "maybe_later");
            bottomSheetDialog.dismiss();
        });
        // Reopens the paywall through the three-argument overload once the info sheet's button is
        // tapped, so the source becomes "unknown" for that second sheet.
        bottomSheetView.findViewById(R.id.link_learn_more).setOnClickListener(v -> {
            HCFunnels.paywallDismissed(context, paywallSource, "learn_more");
            bottomSheetDialog.dismiss();
            showSubscriptionInfo(activity, () -> makePurchaseAlert(activity, view, listener));
        });

        bottomSheetDialog.show();
    }

    /**
     * Binds the plans at once if an offering is cached. Otherwise it shows a loading state,
     * fetches, and then either binds the plans or shows an error with a retry button.
     */
    private void ensurePlans(Activity activity, View sheet) {
        View statusBox = sheet.findViewById(R.id.plans_status);
        View progress = sheet.findViewById(R.id.plans_progress);
        TextView statusText = sheet.findViewById(R.id.plans_status_text);
        TextView retry = sheet.findViewById(R.id.plans_retry);

        if (GMOfferings != null) {
            if (statusBox != null) statusBox.setVisibility(View.GONE);
            bindPlans(activity, sheet);
            return;
        }

        // If the layout has no status box or status text, it binds straight away, and with no
        // offering bindPlans hides both plan rows.
        if (statusBox != null && statusText != null) {
            statusBox.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            statusText.setText(R.string.purchase_loading_plans);

            // Posted to the sheet, so an answer that comes before the sheet is attached waits for it.
            fetchOfferings(
                    () -> sheet.post(() -> {
                        // Skips updating if the activity is closing or the sheet was dismissed
                        // while the fetch ran.
                        if (activity.isFinishing() || !sheet.isAttachedToWindow()) return;
                        statusBox.setVisibility(View.GONE);
                        bindPlans(activity, sheet);
                    }),
                    () -> sheet.post(() -> {
                        if (activity.isFinishing() || !sheet.isAttachedToWindow()) return;
                        progress.setVisibility(View.GONE);
                        statusText.setText(R.string.purchase_plans_error);
                        retry.setVisibility(View.VISIBLE);
                        // Retry runs this method again, which shows the spinner once more and
                        // starts a new fetch.
                        retry.setOnClickListener(v -> ensurePlans(activity, sheet));
                    })
            );
        } else {
            bindPlans(activity, sheet);
        }
    }

    /**
     * Each plan row is shown only if its package exists. Binding sets the default selection and
     * attaches the click handlers that change it.
     */
    private void bindPlans(Activity activity, View sheet) {
        com.revenuecat.purchases.Package yearly = annualPackage();
        com.revenuecat.purchases.Package monthly = monthlyPackage();

        View yearlyPlan = sheet.findViewById(R.id.plan_yearly);
        View monthlyPlan = sheet.findViewById(R.id.plan_monthly);
        TextView yearlyPrice = sheet.findViewById(R.id.tv_yearly_price);
        TextView yearlySub = sheet.findViewById(R.id.tv_yearly_sub);
        TextView yearlyBadge = sheet.findViewById(R.id.badge_yearly);
        TextView monthlyPrice = sheet.findViewById(R.id.tv_monthly_price);

        // The annual plan is preselected when it exists, then the monthly one; with neither, the
        // selection stays null.
        selectedPackage = yearly != null ? yearly : monthly;

        if (yearly != null) {
            yearlyPlan.setVisibility(View.VISIBLE);
            yearlyPrice.setText(activity.getString(R.string.plan_price_year_fmt, formattedPrice(yearly)));
            try {
                long micros = priceMicros(yearly);
                String code = yearly.getProduct().getPrice().getCurrencyCode();
                // Uses the device locale's currency format, switched to the product's currency. An
                // unknown currency code keeps the locale's own currency.
                NumberFormat nf = NumberFormat.getCurrencyInstance();
                try { nf.setCurrency(Currency.getInstance(code)); } catch (Throwable ignored) {}
                yearlySub.setText(activity.getString(R.string.plan_permonth_fmt,
                        nf.format(micros / 12.0 / 1_000_000.0)));
                yearlySub.setVisibility(View.VISIBLE);
            } catch (Throwable t) {
                yearlySub.setVisibility(View.GONE);
            }
            int save = 0;
            if (monthly != null) {
                long mm = priceMicros(monthly);
                long ym = priceMicros(yearly);
                if (mm > 0 && ym > 0) {
                    // Savings percent compares the yearly price per month with the monthly price.
                    // For monthly 4,990,000 and yearly 35,990,000 micros: 2,999,166.67 / 4,990,000
                    // = 0.601, so (1 - 0.601) × 100 rounds to 40. If the yearly price is at least
                    // twelve monthly prices, save is 0 or less and the best-value text is used.
                    save = (int) Math.round((1.0 - (ym / 12.0) / (double) mm) * 100.0);
                }
            }
            yearlyBadge.setText(save > 0
                    ? activity.getString(R.string.plan_save_fmt, save)
                    : activity.getString(R.string.plan_best_value));
            yearlyPlan.setOnClickListener(v -> {
                selectedPackage = yearly;
                refreshSelectionUi(activity, sheet);
            });
        } else {
            yearlyPlan.setVisibility(View.GONE);
        }

        if (monthly != null) {
            monthlyPlan.setVisibility(View.VISIBLE);
            monthlyPrice.setText(activity.getString(R.string.plan_price_month_fmt, formattedPrice(monthly)));
            monthlyPlan.setOnClickListener(v -> {
                selectedPackage = monthly;
                refreshSelectionUi(activity, sheet);
            });
        } else {
            monthlyPlan.setVisibility(View.GONE);
        }

        refreshSelectionUi(activity, sheet);
    }

    /**
     * The yearly row is highlighted only when the selection's identifier matches the annual
     * package. In every other case, including a null selection, the monthly row gets the selected
     * background.
     */
    private void refreshSelectionUi(Activity activity, View sheet) {
        View yearlyPlan = sheet.findViewById(R.id.plan_yearly);
        View monthlyPlan = sheet.findViewById(R.id.plan_monthly);
        com.revenuecat.purchases.Package yearly = annualPackage();
        boolean yearlySelected = selectedPackage != null && yearly != null
                && selectedPackage.getIdentifier().equals(yearly.getIdentifier());
        yearlyPlan.setBackgroundResource(yearlySelected ? R.drawable.bg_plan_selected : R.drawable.bg_plan_unselected);
        monthlyPlan.setBackgroundResource(yearlySelected ? R.drawable.bg_plan_unselected : R.drawable.bg_plan_selected);

        TextView buyNow = sheet.findViewById(R.id.btn_buy_now);
        TextView trialText = sheet.findViewById(R.id.buy_now_text);
        // With a trial, the button shows the trial length and a note repeats it with the price.
        // Otherwise the generic purchase text is shown and the note is hidden.
        int days = selectedPackage != null ? trialDays(selectedPackage) : 0;
        if (days > 0) {
            buyNow.setText(activity.getString(R.string.cta_start_trial_days_fmt, days));
            trialText.setText(activity.getString(R.string.trial_reassure_fmt, days,
                    formattedPrice(selectedPackage)));
            trialText.setVisibility(View.VISIBLE);
        } else {
            buyNow.setText(R.string.get_premium_now);
            trialText.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the sheet transparent and unclipped, sets it to full height with a peek equal to the
     * usable screen height, and locks it expanded and not draggable, so it fills the screen and
     * can't be swiped away.
     */
    private void configureBottomSheetBehavior(BottomSheetDialog dialog) {
        FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) return;

        sheet.setBackgroundColor(Color.TRANSPARENT);
        sheet.setClipToOutline(false);

        ViewGroup.LayoutParams lp = sheet.getLayoutParams();
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            sheet.setLayoutParams(lp);
        }

        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        int screenHeight = getScreenHeight(dialog.getContext());
        behavior.setPeekHeight(screenHeight, false);
        behavior.setDraggable(false);
        behavior.setHideable(false);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * From Android 11, this is the window bounds minus the status and navigation bar insets,
     * counted even while the bars are hidden; a 2400 px window with 100 px and 60 px bars gives
     * 2240. Older versions return the display's full pixel height.
     */
    private int getScreenHeight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowMetrics metrics = wm.getCurrentWindowMetrics();
            android.graphics.Rect bounds = metrics.getBounds();
            Insets systemBars = metrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return bounds.height() - systemBars.top - systemBars.bottom;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Only the info button runs onSuccess, so closing this sheet any other way does not reopen the
     * paywall.
     */
    private void showSubscriptionInfo(Activity activity, Runnable onSuccess) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View bottomSheetView = LayoutInflater.from(activity).inflate(R.layout.layout_subscription_info, null);
        dialog.setContentView(bottomSheetView);

        bottomSheetView.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout ll = bottomSheetView.findViewById(android.R.id.content);
        // If the inflated view contains a LinearLayout with the android content id, its first
        // child gets a white background.
        if (ll != null && ll.getChildCount() > 0) {
            View rootView = ll.getChildAt(0);
            rootView.setBackgroundColor(Color.WHITE);
        }

        View infoButton = bottomSheetView.findViewById(R.id.info_subscription);
        infoButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (onSuccess != null) {
                onSuccess.run();
            }
        });

        dialog.show();
    }

    /**
     * Passes the callback straight to the SDK. This method does not change the ad-free flag, so
     * the callback has to handle that.
     */
    public void restorePurchases(ReceiveCustomerInfoCallback listener) {
        Purchases.getSharedInstance().restorePurchases(listener);
    }
}
