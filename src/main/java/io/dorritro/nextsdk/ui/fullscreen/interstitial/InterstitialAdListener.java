/*
 * Callback contract for interstitial ads, adding a notification that hands over the loaded ad.
 */
package io.dorritro.nextsdk.ui.fullscreen.interstitial;

import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdListener;

public interface InterstitialAdListener extends FullScreenAdListener {
    void onAdLoaded(NextInterstitialAd interstitialAd);
}
