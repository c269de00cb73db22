/*
 * Hosts a rotating banner ad inside a frame layout: a Google Ad Manager banner is tried first, an
 * AdMob banner serves as fallback when that fails and the banner allows it, and directly served
 * ads have their own path. Each load adds a fresh ad view on top of the older ones. Displaced
 * views wait in a shared disposal list and are removed and destroyed only once a new ad reports
 * success, so the previous ad stays visible in the meantime. Successful Ad Manager or AdMob loads
 * schedule the next fetch on a main-thread handler, and detaching from the window cancels pending
 * fetches.
 */
package com.dorritro.inappsdk.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.dorritro.inappsdk.R;
import com.dorritro.inappsdk.core.InAppSdk;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.core.web.AdSource;
import com.dorritro.inappsdk.core.web.InAppAdListener;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppDirectAd;
import com.dorritro.inappsdk.data.InAppError;
import com.dorritro.inappsdk.data.InAppTargeting;
import com.dorritro.inappsdk.misc.InAppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InAppSimpleBannerView extends BaseInAppView {

    private static final long BANNER_LOAD_TIME = 5000L;

    /**
     * Main-looper handler used only for delayed reloads, so the fetch and every view change it
     * triggers run on the UI thread.
     */
    private Handler reloadHandler;

    /**
     * Current Ad Manager view, replaced on every onInAppBannerLoaded while the previous one is
     * queued for disposal.
     */
    private AdManagerAdView adManagerView;
    /**
     * AdMob fallback view, created only after an Ad Manager load fails for a banner that enables
     * AdMob.
     */
    private AdView admobView;

    /**
     * Current direct-ad view, created anew for each direct ad.
     */
    private DirectAdView directAdView;

    // Views replaced by a newer ad, removed once the next ad has loaded
    private final List<View> disposeBugViews = new ArrayList<>();

    /**
     * Sized from the constructor's width and height and kept invisible, so it reserves space
     * beneath the ad views without being shown.
     */
    private View placeholderView;
    /**
     * Assigned in every constructor before init runs, because init styles it; it joins the layout
     * only while an error is displayed.
     */
    private final TextView errorView;

    public InAppSimpleBannerView(Context context) {
        super(context);
        this.errorView = new TextView(context);
        init(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public InAppSimpleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.errorView = new TextView(context);
        init(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public InAppSimpleBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.errorView = new TextView(context);
        init(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public InAppSimpleBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.errorView = new TextView(context);
        init(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Width and height are layout-parameter values for the placeholder (pixels, MATCH_PARENT or
     * WRAP_CONTENT); the other constructors pass WRAP_CONTENT for both.
     */
    public InAppSimpleBannerView(Context context, int width, int height) {
        super(context);
        this.errorView = new TextView(context);
        init(context, width, height);
    }

    /**
     * The handler is created before the detach listener is registered, since that listener uses
     * it. The placeholder is added first, so ad views added later draw above it in the frame
     * layout.
     */
    private void init(Context context, int width, int height) {
        reloadHandler = new Handler(Looper.getMainLooper());
        initMainContainer();

        placeholderView = LayoutInflater.from(context).inflate(R.layout.in_app_placeholder, this, false);
        placeholderView.setVisibility(INVISIBLE);
        addView(placeholderView, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));

        errorView.setGravity(Gravity.CENTER);
        errorView.setTextColor(Color.RED);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F);
    }

    /**
     * The attach callback is empty, so reattaching does not restart the refresh cycle; only a
     * later load result or failure schedules a new reload.
     */
    private void initMainContainer() {
        this.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Clears every pending callback and message on the handler, dropping any scheduled
                // reload.
                reloadHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Logs the gap between scheduling and firing next to the configured rate; for example, start
     * 1000 and end 31050 logs 30050 beside a rate of 30000.
     */
    private void measureRefresh(long startTime, long endTime) {
        Long result = endTime - startTime;
        InAppLogger.logInApp(
                String.format(Locale.US,
                        "Reload banner %s. Refresh rate: %d. Time taken in millis: %d",
                        getInAppUnitId(), getRefreshRate(), result), InAppLogger.LogType.APP);
    }

    /**
     * Posts one fetch after getRefreshRate() milliseconds. The fetched banner goes to
     * onInAppBannerLoaded, which starts a new Ad Manager load. Fetch errors go only to the logger,
     * so the cycle stops there until reloadAd is called again.
     */
    public final void reloadAd() {
        InAppLogger.logInApp(
                String.format(Locale.US,
                        "Waiting %d for next load of banner %s",
                        getRefreshRate(), getInAppUnitId()), InAppLogger.LogType.APP);
        final long startTime = System.currentTimeMillis();
        reloadHandler.postDelayed(() -> {
            // Rechecked when the delay ends because the view may have been detached while waiting;
            // a detached view skips the fetch and schedules nothing.
            if (isAttachedToWindow()) {
                final long endTime = System.currentTimeMillis();
                measureRefresh(startTime, endTime);
                AdLoader.getBanner(getContext(), getInAppUnitId(), this::onInAppBannerLoaded, InAppLogger::logInApp);
            }
        }, getRefreshRate());
    }

    /**
     * A null error removes the text. Otherwise the text view is removed and re-added so it becomes
     * the top-most child above any ad views added since. When error output is disabled, nothing
     * changes, not even clearing an old message.
     */
    private void showError(@Nullable InAppError error) {
        if (InAppSdk.getInstance().isErrorOutputEnabled()) {
            if (error == null) {
                if (errorView.getParent() != null) {
                    removeView(errorView);
                }
                return;
            }
            if (errorView.getParent() != null) {
                removeView(errorView);
            }
            addView(errorView);
            final String errorMessage = error == null ? "" : error.toMessage();
            errorView.setText(errorMessage);
        }
    }

    /**
     * An AdMob failure, which is already the fallback, goes straight to scheduling another fetch.
     * An Ad Manager failure queues every current view, then either starts an AdMob load or, when
     * the banner's own refresh rate is positive, schedules a fetch. Queued views stay on screen
     * until a later success recycles them. A DIRECT source only shows the error.
     */
    private void onAdFailed(@NonNull AdSource adSource, @NonNull InAppBanner failedBanner, @Nullable InAppError error) {
        if (adSource == AdSource.ADMOB) {
            reloadAd();
        } else if (adSource == AdSource.GAM) {
            if (adManagerView != null) {
                disposeBugViews.add(adManagerView);
            }
            if (admobView != null) {
                disposeBugViews.add(admobView);
            }

            if (directAdView != null) {
                disposeBugViews.add(directAdView);
            }

            // The new AdMob view is added after its request starts and sits above all earlier
            // children.
            if (failedBanner.isAdmobEnabled()) {
                admobView = createAdmobBanner(getContext());
                loadAdmobView(failedBanner, admobView);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                addView(admobView, layoutParams);
            } else if (failedBanner.getAdRefreshRate() > 0) {
                reloadAd();
            }
        }
        // Runs for every source after any new view is added, so the error text stays on top.
        showError(error);
    }

    /**
     * A direct-ad failure queues all current views and schedules the next fetch without checking
     * the refresh rate.
     */
    private void onAdFailed(@NonNull AdSource adSource, @NonNull InAppDirectAd failedBanner, @Nullable InAppError error) {
        if (adManagerView != null) {
            disposeBugViews.add(adManagerView);
        }
        if (admobView != null) {
            disposeBugViews.add(admobView);
        }

        if (directAdView != null) {
            disposeBugViews.add(directAdView);
        }

        reloadAd();
        showError(error);
    }

    @Override
    public void onInAppDirectBannerLoaded(@NonNull InAppDirectAd inAppBanner) {
        super.onInAppDirectBannerLoaded(inAppBanner);

        // Clearing the Google views' listeners stops their later events from reaching this view's
        // load and failure handlers once they are replaced.
        if (adManagerView != null) {
            adManagerView.setAdListener(null);
        }
        if (admobView != null) {
            admobView.setAdListener(null);
        }
        if (adManagerView != null) {
            disposeBugViews.add(adManagerView);
        }
        if (admobView != null) {
            disposeBugViews.add(admobView);
        }

        if (directAdView != null) {
            disposeBugViews.add(directAdView);
        }
        directAdView = new DirectAdView(getContext());
        // Converts the ad's dp size to pixels; for example, 320x50 at density 2.75 gives 880x137,
        // because 137.5 is truncated by the int cast.
        float density = getContext().getResources().getDisplayMetrics().density;
        int width = (int) (inAppBanner.getWidth() * density);
        int height = (int) (inAppBanner.getHeight() * density);
        addView(directAdView, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));

        loadDirectAd(inAppBanner, directAdView);
    }

    /**
     * The AdMob view's listener is cleared but the view is not queued here; it and any direct view
     * are queued when the new Ad Manager load succeeds or fails.
     */
    @Override
    public void onInAppBannerLoaded(@NonNull InAppBanner banner) {
        super.onInAppBannerLoaded(banner);

        if (adManagerView != null) {
            adManagerView.setAdListener(null);
            disposeBugViews.add(adManagerView);
        }
        if (admobView != null) {
            admobView.setAdListener(null);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adManagerView = createGamBanner(getContext());
        addView(adManagerView, layoutParams);
        loadGamView(banner, adManagerView);
    }

    /**
     * Every targeting pair becomes custom targeting. Both callbacks capture the GAM source, so
     * results reach the Ad Manager branches of onAdLoaded and onAdFailed.
     */
    private void loadGamView(@NonNull InAppBanner inAppBanner, @NonNull AdManagerAdView adManagerView) {

        final AdSource adSource = AdSource.GAM;

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        for (InAppTargeting targeting : inAppBanner.getTargetings()) {
            builder.addCustomTargeting(targeting.getKey(), targeting.getVal());
        }
        adManagerView.setAdUnitId(inAppBanner.getAdManagerUnitId());
        adManagerView.setAdSize(inAppBanner.getAdSize());
        adManagerView.setAdListener(
                new InAppAdListener(
                        getContext(),
                        adSource,
                        inAppBanner,
                        (inAppBanner1) -> onAdLoaded(adSource, inAppBanner1),
                        (inAppBanner12, error) -> onAdFailed(adSource, inAppBanner12, error)));
        InAppLogger.logInApp(String.format("%s load started", adSource), InAppLogger.LogType.APP);
        adManagerView.loadAd(builder.build());
    }

    /**
     * The AdMob request carries no targeting; only ad size and unit id come from the banner.
     */
    private void loadAdmobView(@NonNull InAppBanner inAppBanner, @NonNull AdView adView) {
        final AdSource adSource = AdSource.ADMOB;

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(inAppBanner.getAdSize());
        adView.setAdUnitId(inAppBanner.getAdMobUnitId());
        adView.setAdListener(
                new InAppAdListener(
                        getContext(),
                        adSource,
                        inAppBanner,
                        (inAppBanner1) -> onAdLoaded(adSource, inAppBanner1),
                        (inAppBanner12, error) -> onAdFailed(adSource, inAppBanner12, error)
                ));
        InAppLogger.logInApp(String.format("%s load started", adSource), InAppLogger.LogType.APP);
        adView.loadAd(adRequest);
    }

    /**
     * The ad and listener are set before request() is called, so its results reach the
     * DIRECT-source overloads.
     */
    private void loadDirectAd(@NonNull InAppDirectAd inAppBanner, @NonNull DirectAdView adView) {
        final AdSource adSource = AdSource.DIRECT;

        adView.setBanner(inAppBanner);

        adView.setListener(
                new DirectAdListener(
                        adSource, inAppBanner,
                        (inAppBanner1) -> onAdLoaded(adSource, inAppBanner1),
                        (inAppBanner12, error) -> onAdFailed(adSource, inAppBanner12, error)
                ));

        InAppLogger.logInApp(String.format("%s load started", adSource), InAppLogger.LogType.APP);
        adView.request();
    }

    /**
     * Clears any error and recycles queued views. After an AdMob success, the Ad Manager view was
     * already queued by its failure, so only the fallback stays. The reload check uses the view's
     * rate, not the banner's.
     */
    private void onAdLoaded(@NonNull AdSource adSource, @NonNull InAppBanner inAppBanner) {
        showError(null);
        placeholderView.setVisibility(INVISIBLE);
        // A GAM success replaces any AdMob fallback or direct ad, so those views are queued too.
        // The next reload is scheduled only for a positive refresh rate.
        if (adSource == AdSource.GAM) {
            if (admobView != null) {
                disposeBugViews.add(admobView);
            }
            if (directAdView != null) {
                disposeBugViews.add(directAdView);
            }
        }
        recycleOldViews();
        if (getRefreshRate() > 0) {
            reloadAd();
        }
    }

    /**
     * Queues both Google views and recycles them but schedules no reload, so the view keeps the
     * direct ad until a failure or another caller triggers reloadAd.
     */
    private void onAdLoaded(@NonNull AdSource adSource, @NonNull InAppDirectAd inAppBanner) {
        showError(null);
        placeholderView.setVisibility(INVISIBLE);
        if (adManagerView != null) {
            disposeBugViews.add(adManagerView);
        }
        if (admobView != null) {
            disposeBugViews.add(admobView);
        }
        recycleOldViews();
    }

    private AdManagerAdView createGamBanner(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        AdManagerAdView instance = new AdManagerAdView(context);
        instance.setLayoutParams(layoutParams);
        return instance;
    }

    private AdView createAdmobBanner(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        AdView instance = new AdView(context);
        instance.setLayoutParams(layoutParams);
        return instance;
    }

    /**
     * Every queued view is removed, but destroy() is called only on Google ad views; direct views
     * are just detached. Clearing afterwards means each batch is handled once.
     */
    private void recycleOldViews() {
        for (View oldView : disposeBugViews) {
            removeView(oldView);
            if (oldView instanceof AdManagerAdView) {
                ((AdManagerAdView) oldView).destroy();
            } else if (oldView instanceof AdView) {
                ((AdView) oldView).destroy();
            }
        }
        disposeBugViews.clear();
    }

    /**
     * Resume, pause and destroy reach only the current Google views, logging once for each
     * present, so two messages appear when both exist; queued and direct views are not touched.
     */
    @Override
    public void resume() {
        if (admobView != null) {
            admobView.resume();
            InAppLogger.logInApp(String.format(Locale.US,
                    "Banner %s successfully resumed",
                    getInAppUnitId()), InAppLogger.LogType.APP);
        }
        if (adManagerView != null) {
            adManagerView.resume();
            InAppLogger.logInApp(String.format(Locale.US,
                    "Banner %s successfully resumed",
                    getInAppUnitId()), InAppLogger.LogType.APP);
        }
    }

    @Override
    public void destroy() {
        if (admobView != null) {
            admobView.destroy();
            InAppLogger.logInApp(String.format(Locale.US,
                    "Banner %s successfully destroyed",
                    getInAppUnitId()), InAppLogger.LogType.APP);
        }
        if (adManagerView != null) {
            adManagerView.destroy();
            InAppLogger.logInApp(String.format(Locale.US,
                    "Banner %s successfully destroyed",
                    getInAppUnitId()), InAppLogger.LogType.APP);
        }
    }

    @Override
    public void pause() {
        if (admobView != null) {
            admobView.pause();
            InAppLogger.logInApp(String.format(Locale.US,
                    "Banner %s successfully paused",
                    getInAppUnitId()), InAppLogger.LogType.APP);
        }
        if (adManagerView != null) {
            adManagerView.pause();
            InAppLogger.logInApp(String.format(Locale.US,
                    "Banner %s successfully paused",
                    getInAppUnitId()), InAppLogger.LogType.APP);
        }
    }


}
