/*
 * Callbacks a rewarded interstitial reports to: the loaded ad, metadata changes and the earned
 * reward, beyond the FullScreenListener events.
 */
package com.dorritro.inappsdk.core.ui.fullscreen;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public interface RewardedInterstitialListener extends FullScreenListener {

    void onUserEarnedRewardListener(InAppReward inAppReward);

    void onAdMetadataChanged(RewardedInterstitialAd rewardedAd);

    void onAdLoaded(RewardedInterstitialAd rewardedAd);
}
