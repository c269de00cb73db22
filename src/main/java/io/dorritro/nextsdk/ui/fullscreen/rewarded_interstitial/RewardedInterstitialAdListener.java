/*
 * Adds load completion, earned-reward and metadata-change callbacks for rewarded interstitials on
 * top of the shared full-screen callbacks; the metadata callback does nothing by default.
 */
package io.dorritro.nextsdk.ui.fullscreen.rewarded_interstitial;

import android.os.Bundle;

import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdListener;
import io.dorritro.nextsdk.ui.fullscreen.rewarded.InAppReward;

public interface RewardedInterstitialAdListener extends FullScreenAdListener {
    void onAdLoaded(NextRewardedInterstitialAd rewardedAd);

    void onUserEarnedRewardListener(InAppReward reward);

    default void onAdMetadataChanged(NextRewardedInterstitialAd rewardedAd, Bundle bundle) {
    }
}
