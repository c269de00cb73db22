/*
 * Static no-op bodies for optional RewardedListener callbacks; implementations may delegate here,
 * passing themselves as self.
 */
package com.dorritro.inappsdk.core.ui.fullscreen;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedListenerDefaults {

    public static void defaultOnAdMetadataChanged(RewardedListener self, RewardedAd rewardedAd) {}

    public static void defaultOnAdLoaded(RewardedListener self, RewardedAd rewardedAd) {}
}
