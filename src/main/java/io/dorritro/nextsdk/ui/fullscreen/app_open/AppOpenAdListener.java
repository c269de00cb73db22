package io.dorritro.nextsdk.ui.fullscreen.app_open;

import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdListener;

/**
 * onAdLoaded receives the ad instance that actually loaded, which may be the fallback
 * implementation.
 */
public interface AppOpenAdListener extends FullScreenAdListener {
    void onAdLoaded(NextAppOpenAd appOpenAd);
}
