/*
 * Static no-op bodies for the optional RewardedInterstitialListener callbacks; an implementation
 * can delegate to them, passing itself as self.
 */
package com.dorritro.inappsdk.core.ui.fullscreen;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public final class RewardedInterstitialListenerDefaults {

    public static void defaultOnAdMetadataChanged(
            RewardedInterstitialListener self, RewardedInterstitialAd rewardedAd) {
    }

    public static void defaultOnAdLoaded(
            RewardedInterstitialListener self, RewardedInterstitialAd rewardedAd) {
    }
}
