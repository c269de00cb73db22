/*
 * Callbacks for a rewarded ad: loading, metadata changes and the earned reward, on top of
 * FullScreenListener.
 */
package com.dorritro.inappsdk.core.ui.fullscreen;

import com.google.android.gms.ads.rewarded.RewardedAd;

public interface RewardedListener extends FullScreenListener {

    void onUserEarnedRewardListener(InAppReward inAppReward);

    void onAdMetadataChanged(RewardedAd rewardedAd);

    void onAdLoaded(RewardedAd rewardedAd);
}
