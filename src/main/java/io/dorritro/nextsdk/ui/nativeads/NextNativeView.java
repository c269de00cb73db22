/*
 * Shows a native ad inside this frame container and keeps it refreshed. When the base container
 * delivers ad unit data, onDataLoaded builds the ad model, settles the display options, and
 * attaches a new InnerNativeView that first loads from GAM. That inner view reports back through
 * the NextAdListener methods implemented here, which are also forwarded to an optional outside
 * listener. A failure shows the placeholder and either switches to an AdMob-sourced view or
 * schedules a timed reload. A success hides the placeholder and schedules the next refresh.
 * Pending reloads run on a main-thread handler, and destroy cancels them.
 */
package io.dorritro.nextsdk.ui.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.dorritro.nextsdk.data.enums.AdSource;
import io.dorritro.nextsdk.data.enums.AdType;
import io.dorritro.nextsdk.data.enums.NativeType;
import io.dorritro.nextsdk.data.model.NextNative;
import io.dorritro.nextsdk.data.model.nativeads.BidderNativeAd;
import io.dorritro.nextsdk.data.services.IDataService;
import io.dorritro.nextsdk.network.NextAdError;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.ui.BaseAdContainer;
import io.dorritro.nextsdk.ui.NextAdListener;
import io.dorritro.nextsdk.utils.logging.LogType;
import io.dorritro.nextsdk.utils.logging.NextLogger;

import java.util.Locale;

public class NextNativeView extends BaseAdContainer implements NextAdListener {

    /**
     * Kept so the failure path can check AdMob settings and build a new BidderNativeAd from the
     * same data.
     */
    private AdUnitDto dto;
    /**
     * Read when an inner view is created, so a setOptions call only affects views created after
     * it.
     */
    private NextNativeAdOptions options = NextNativeAdOptions.newBuilder().build();
    private NextNative nativeAd;
    private NextAdListener adListener;
    private InnerNativeView adView;
    /**
     * Net failure count: each failure adds one and each success subtracts one; once it exceeds the
     * limit, failures are only reported, with no fallback or reload.
     */
    private int failsCount = 0;
    /**
     * Field initializers run after the super constructor returns, so getContext() is already valid
     * here.
     */
    private final TextView placeholder = new TextView(getContext());
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * With no successes in between, the tenth failure makes failsCount 10, which exceeds 9 and
     * stops retries.
     */
    private static final int MAX_DEPTH_FOR_REFRESH = 9;

    public NextNativeView(Context context) {
        super(context);
    }

    public NextNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NextNativeView(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public NextNativeView(Context context, String adUnitId, boolean isCollapsible) {
        super(context, adUnitId, isCollapsible);
    }

    public NextNativeView(Context context, String adUnitId, IDataService dataService) {
        super(context, adUnitId, dataService);
    }

    public NextNativeView(Context context, String adUnitId, boolean isCollapsible, IDataService dataService) {
        super(context, adUnitId, isCollapsible, dataService);
    }

    @Override
    protected void onDataLoaded(AdUnitDto dto) {
        this.dto = dto;
        this.nativeAd = new NextNative(this.dto);
        // Non-native formats stop here, yet dto and nativeAd have already been replaced while any
        // old adView stays attached.
        if (nativeAd.getFormat() != AdType.NATIVE) {
            return;
        }
        // Captured before options may be rebuilt below, so the rebuilt object keeps it.
        int resourceId = options.getResourceId();
        // we are going to override NextNativeAdOptions object with slot ratio if previous configuration is undefined
        if (options.getNativeType() == NativeType.UNKNOWN) {
            // Only an UNKNOWN type is replaced by the slot size. Resource id, video listener,
            // full-screen type and muted start are carried over so they are not lost.
            options = NextNativeAdOptions.newBuilder()
                    .withNativeType(nativeAd.getSize())
                    .withResourceId(resourceId)
                    .withVideoListener(options.getVideoListener())
                    .withFullScreenNativeType(options.getFullScreenNativeType())
                    .setStartMuted(options.isStartMuted())
                    .build();
            options.updateResourceId();
        }
        // Tears down the previous inner view before a new one takes its place.
        if (adView != null) adView.destroy();
        // The first attempt for fresh data always uses the GAM source; onAdLoadFail may switch to
        // ADMOB.
        this.adView = new InnerNativeView(getContext(), new BidderNativeAd(this.dto), this, AdSource.GAM, options, this);
        this.attachNativeAd(adView);
    }

    public void setAdListener(NextAdListener listener) {
        this.adListener = listener;
    }

    public NextNativeAdOptions getOptions() {
        return options;
    }

    public void setOptions(NextNativeAdOptions options) {
        this.options = options;
    }

    @Override
    public void onAdLoadFail(NextAdError error) {
        failsCount++;
        // Matches addPlaceholder, which adds the placeholder only for non-collapsible containers.
        if (!collapsible) placeholder.setVisibility(VISIBLE);
        this.isBidderAdLoaded = false;
        if (this.adListener != null) this.adListener.onAdLoadFail(error);
        if (failsCount > MAX_DEPTH_FOR_REFRESH) return;
        // AdMob counts as unavailable when there is no data, no AdMob section, or it is disabled.
        boolean isAdMobNotSet = dto == null || dto.getAdmobData() == null || !this.dto.getAdmobData().isEnabled();
        // Example: GAM fails with AdMob enabled, so an AdMob view replaces it; if that AdMob view
        // fails, a reload is scheduled instead, and only when the refresh interval is positive.
        if ((adView != null && adView.getSource() == AdSource.ADMOB) || isAdMobNotSet) {
            if (nativeAd.getRefreshInterval() <= 0) return;
            scheduleReload();
            return;
        }
        if (adView != null) adView.destroy();
        adView = new InnerNativeView(getContext(), new BidderNativeAd(this.dto), this, AdSource.ADMOB, options, this);
        attachNativeAd(adView);

    }

    public void attachNativeAd(InnerNativeView adView) {
        // removeAllViews also drops the placeholder, so it is re-added first and sits beneath the
        // ad view, which is added later and drawn on top.
        removeAllViews();
        addPlaceholder();
        // A null view leaves only the placeholder showing.
        if (adView == null) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.addView(adView, params);
        adView.loadAd();
    }

    public void addPlaceholder() {
        if (collapsible) return;
        // Reads nativeAd, so this must run after data is loaded. Height is 50 dp for SMALL and 350
        // dp otherwise, converted to pixels by density; at density 2.75, 350 dp gives 962.5,
        // truncated to 962 px.
        float dp = nativeAd.getSize() == NativeType.SMALL ? 50f : 350f;
        float scaler = getContext().getResources().getDisplayMetrics().density;
        this.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (dp * scaler)));
        placeholder.setVisibility(VISIBLE);
    }

    public void scheduleReload() {
        // Captured so the log can show the real delay before the reload ran.
        long startMillis = System.currentTimeMillis();
        handler.postDelayed(() -> {
            // A detached view skips the reload, and this callback schedules nothing further.
            if (!isAttachedToWindow()) return;
            long currentMillis = System.currentTimeMillis();

            String message = String.format(Locale.US, "Reload native %s. Configured refresh time: %d seconds. Load started after time in millis: %d", nativeAd.getId(), nativeAd.getRefreshInterval(), currentMillis - startMillis);
            NextLogger.log(message, LogType.REFRESH);
            load();
        }, nativeAd.getRefreshInterval() * 1000L);
    }

    @Override
    public void onAdLoaded(BaseAdContainer adContainer) {
        placeholder.setVisibility(GONE);
        // Offsets an earlier failure, so failures separated by successes do not reach the retry
        // limit.
        failsCount--;
        log("loaded");
        this.isBidderAdLoaded = true;
        if (this.adListener != null) this.adListener.onAdLoaded(adContainer);
        // Each success schedules one reload, only when the refresh interval is positive.
        if (nativeAd.getRefreshInterval() <= 0) return;
        scheduleReload();
    }

    @Override
    public void onAdClicked() {
        if (this.adListener == null) return;
        this.adListener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        if (this.adListener == null) return;
        this.adListener.onAdClosed();
    }

    @Override
    public void onAdImpression() {
        if (this.adListener == null) return;
        this.adListener.onAdImpression();
    }

    @Override
    public void onAdOpened() {
        if (this.adListener == null) return;
        this.adListener.onAdOpened();
    }

    @Override
    public void destroy() {
        // Passing null removes every pending reload posted to this handler.
        handler.removeCallbacksAndMessages(null);
        if (adView == null) return;
        adView.destroy();
    }

    private void log(String message, LogType type) {
        // Logging is a no-op until ad data has arrived.
        if (nativeAd == null) return;
        NextLogger.log(nativeAd.getFormat() + " " + nativeAd.getId() + " " + message, type, this.getContext().getPackageName());
    }

    private void log(String message) {
        this.log(message, LogType.APP);
    }

}
