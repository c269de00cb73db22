/*
 * Callback contract for rewarded ads, covering the loaded ad, the earned reward and optional
 * metadata changes.
 */
package io.dorritro.nextsdk.ui.fullscreen.rewarded;

import android.os.Bundle;

import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdListener;

public interface RewardedAdListener extends FullScreenAdListener {
    void onAdLoaded(NextRewardedAd rewardedAd);
    void onUserEarnedRewardListener(InAppReward reward);
    /**
     * Empty default, so implementers may ignore metadata updates.
     */
    default void onAdMetadataChanged(NextRewardedAd rewardedAd, Bundle data) { }
}
