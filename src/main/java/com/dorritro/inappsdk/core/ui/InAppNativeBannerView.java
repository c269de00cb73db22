/*
 * Displays a native ad in an inflated small or medium layout and keeps it refreshed. When a banner
 * description arrives, onInAppBannerLoaded asks NativeLoader for the ad. Success fills the layout
 * through NativeUiHelper, and a positive refresh rate schedules a fresh banner fetch that leads
 * back to onInAppBannerLoaded. Failure shows the error text when error output is enabled and
 * retries the same banner after its refresh rate. All delayed work goes through one main-thread
 * handler that is cleared on detach and destroy.
 */
package com.dorritro.inappsdk.core.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorritro.inappsdk.R;
import com.dorritro.inappsdk.core.InAppSdk;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.core.web.NativeLoader;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppError;
import com.dorritro.inappsdk.data.InAppNativeSize;
import com.dorritro.inappsdk.misc.InAppLogger;

public class InAppNativeBannerView extends BaseInAppView {
    /**
     * Set once in init from the requested size, and reused by each later bind so refills use the
     * matching layout.
     */
    private boolean isSmall = false;

    private NativeAdView adView;

    private NativeAd nativeAd;

    public InAppNativeBannerView(Context context) {
        super(context);
        init(context, InAppNativeSize.MEDIUM);
    }

    public InAppNativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, InAppNativeSize.MEDIUM);
    }

    public InAppNativeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, InAppNativeSize.MEDIUM);
    }

    public InAppNativeBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, InAppNativeSize.MEDIUM);
    }

    /**
     * The other constructors, as used by a layout file, inflate the medium layout.
     */
    public InAppNativeBannerView(Context context, InAppNativeSize size) {
        super(context);
        init(context, size);
    }

    /**
     * Order matters. The layout is inflated first so it becomes child 0, then it is bound with a
     * null ad, and then the detach listener is added.
     */
    private void init(Context context, InAppNativeSize size) {
        isSmall = (size == InAppNativeSize.SMALL);
        createNativeBanner(context, isSmall);
        initNativeBanner(isSmall, null);
        initMainContainer();
    }

    @Override
    public void onInAppBannerLoaded(InAppBanner banner) {
        super.onInAppBannerLoaded(banner);
        NativeLoader.loadNative(getContext(), banner, ad -> {
            onAdLoaded(banner, ad);
        }, (code, source) -> {
            onAdFailed(banner, new InAppError(code, source));
        });
    }

    /**
     * Waits the stored refresh rate, then fetches a new banner description for the same unit id.
     * If the view is not attached when the delay ends, the fetch is skipped. No error callback is
     * passed, so nothing here reacts to a failed fetch.
     */
    void reloadAd() {
        InAppLogger.logInApp(String.format("Waiting %s for next load", getRefreshRate()), InAppLogger.LogType.APP);
        reloadHandler.postDelayed(() -> {
            if (!isAttachedToWindow()) return;
            AdLoader.getBanner(getContext(), getInAppUnitId(), this::onInAppBannerLoaded, null);
        }, getRefreshRate());
    }

    /**
     * The error text is cleared first, so a message left from an earlier failure does not stay
     * next to the new ad.
     */
    private void onAdLoaded(InAppBanner banner, NativeAd ad) {
        TextView error = findViewById(R.id.error);
        error.setText("");

        // reloadAd waits on getRefreshRate, the copy of this same rate made in
        // onInAppBannerLoaded.
        if (banner.getAdRefreshRate() > 0) {
            reloadAd();
        }
        nativeAd = ad;
        initNativeBanner(isSmall, ad);
    }

    private void initNativeBanner(Boolean isSmall, NativeAd ad) {
        // The inflated layout is child 0; the ad view reference is looked up again on each bind.
        View root = getChildAt(0);
        NativeUiHelper.initNative(root, isSmall, ad);
        adView = root.findViewById( R.id.ad_view);
    }

    private void onAdFailed(InAppBanner banner, InAppError e) {
        if (InAppSdk.getInstance().isErrorOutputEnabled()) {
            TextView error = findViewById(R.id.error);
            error.setText(e.toMessage());
        }
        // The retry reuses the same banner description; a rate of 0 or less means no retry.
        if (banner.getAdRefreshRate() > 0) {
            reloadHandler.postDelayed(() -> {
                onInAppBannerLoaded(banner);
            }, banner.getAdRefreshRate());
        }
    }

    private void createNativeBanner(Context _context, Boolean isSmall) {
        int res = isSmall ? R.layout.in_app_item_native_small_ad : R.layout.in_app_item_native_medium_ad;
        LayoutInflater.from(_context).inflate(res, this, true);
    }

    private void initMainContainer() {
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Drops pending reloads and retries. Nothing reschedules them on reattach, because
                // the attach callback is empty.
                reloadHandler.removeCallbacksAndMessages(null);


            }
        });
    }

    /**
     * Bound to the main looper, so delayed reloads and retries run on the UI thread and can touch
     * views.
     */
    private final Handler reloadHandler = new Handler(Looper.getMainLooper());

    /**
     * Pause and resume have no effect here. Pending reloads end when the view is detached or
     * destroyed; destroy also releases the loaded native ad.
     */
    @Override
    public void destroy() {
        reloadHandler.removeCallbacksAndMessages(null);
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    void pause() {

    }

    @Override
    void resume() {

    }
}
