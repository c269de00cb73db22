/*
 * Ad container that waits for BaseInAppView's load to deliver an ad, then replaces its children
 * with one matching child view and forwards the ad to it. Direct ads and banners of type BANNER
 * get an InAppSimpleBannerView sized from the ad's width and height, scaled by display density.
 * Other banner types get an InAppNativeBannerView of the ad's native size. pause, resume and
 * destroy are passed to that child and do nothing before an ad has loaded.
 */
package com.dorritro.inappsdk.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppDirectAd;
import com.dorritro.inappsdk.data.InAppType;

/**
 * Generic banner view
 */
public class InAppBannerView extends BaseInAppView {
    /**
     * The child that pause, resume and destroy are forwarded to. onInAppBannerLoaded and
     * onInAppDirectBannerLoaded assign it, so it stays null until a banner loads.
     */
    private BaseInAppView adView;

    public InAppBannerView(Context context) {
        super(context);
    }

    public InAppBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InAppBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InAppBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onInAppDirectBannerLoaded(InAppDirectAd banner) {
        super.onInAppDirectBannerLoaded(banner);
        removeAllViews();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Ad dimensions are multiplied by display density and truncated: a width of 320 at density
        // 2.0 gives 640 pixels.
        int width = (int) (banner.getWidth() * getContext().getResources().getDisplayMetrics().density);
        int height = (int) (banner.getHeight() * getContext().getResources().getDisplayMetrics().density);
        adView = new InAppSimpleBannerView(getContext(), width, height);
        addView(adView, params);
        // The child runs the same load hook, so its own base state also copies the ad.
        adView.onInAppDirectBannerLoaded(banner);
    }

    @Override
    public void onInAppBannerLoaded(InAppBanner banner) {
        super.onInAppBannerLoaded(banner);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        float density = getContext().getResources().getDisplayMetrics().density;
        int width = (int) (banner.getWidth() * density);
        int height = (int) (banner.getHeight() * density);
        // Any ad manager type other than BANNER gets the native view.
        if (banner.getAdManagerType() == InAppType.BANNER) {
            adView = new InAppSimpleBannerView(getContext(), width, height);
        } else {
            adView = new InAppNativeBannerView(getContext(), banner.getNativeSize());
        }
        // Old children are removed before the new one is added, so each load leaves exactly one ad
        // child.
        removeAllViews();
        addView(adView, params);
        adView.onInAppBannerLoaded(banner);
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }
}
