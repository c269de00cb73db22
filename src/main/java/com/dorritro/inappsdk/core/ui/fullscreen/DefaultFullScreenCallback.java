/*
 * Bridges the Mobile Ads full-screen callback to the SDK's own listener and to the ad server. Each
 * of the three full-screen ad classes attaches one instance before calling show, so every event of
 * a showing passes through here. Impression and click are posted as statistics and a failure to
 * show as an error, all under the banner's statistic key and the given source; showing and
 * dismissal are only forwarded. The listener may be null, and then only the server reports go out.
 */
package com.dorritro.inappsdk.core.ui.fullscreen;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.core.web.AdSource;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppStatisticAction;

/**
 * Passes the events of a shown full-screen ad to the optional listener and reports the
 * impression, the click and a failure to show to the ad server, as the banner listeners do.
 */
public class DefaultFullScreenCallback extends FullScreenContentCallback {

    /**
     * May be null; every callback checks it before forwarding.
     */
    private final FullScreenListener listener;
    private final Context context;
    private final InAppBanner banner;
    private final AdSource source;

    public DefaultFullScreenCallback(FullScreenListener listener, Context context, InAppBanner banner, AdSource source) {
        this.listener = listener;
        this.context = context;
        this.banner = banner;
        this.source = source;
    }

    @Override
    public void onAdImpression() {
        // Posting comes before forwarding, so the statistic is sent even if the listener throws.
        AdLoader.postStatistics(context, source, banner.getStatisticKey(), InAppStatisticAction.IMPRESSION);
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public void onAdClicked() {
        AdLoader.postStatistics(context, source, banner.getStatisticKey(), InAppStatisticAction.CLICK);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (listener != null) {
            listener.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (listener != null) {
            listener.onAdShowedFullScreenContent();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Only the numeric error code goes into the message, e.g. code 1 gives "Failed to show:
        // 1".
        AdLoader.postError(context, source, banner.getStatisticKey(), "Failed to show: " + adError.getCode());
        if (listener != null) {
            listener.onAdFailedToShowFullScreenContent(adError);
        }
    }
}
