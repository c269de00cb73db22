/*
 * Drives one rewarded ad unit from configuration to display and relays ad events to an optional
 * app listener. onDataLoaded builds a manager-backed ad from the unit data and loads it. On a load
 * failure the listener is told first; then, if the unit enables AdMob and the failed ad was not
 * already the AdMob one, an AdMob ad replaces it and loads once. The provider is the ad's own
 * listener, so it updates the shared loading and showing flags before forwarding each event, and
 * it shows a loaded ad itself when no listener is set.
 */
package io.dorritro.nextsdk.ui.fullscreen.rewarded;

import android.content.Context;
import android.os.Bundle;

import io.dorritro.nextsdk.data.model.fullscreen.RewardedAdUnit;
import io.dorritro.nextsdk.data.services.IDataService;
import io.dorritro.nextsdk.network.NextAdError;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdProvider;

public class RewardedAdProvider extends FullScreenAdProvider implements RewardedAdListener {
    private RewardedAdListener listener;
    private NextRewardedAd rewardedAd;
    private RewardedAdUnit unit;

    public RewardedAdProvider(Context ctx) {
        super(ctx);
    }

    public RewardedAdProvider(Context ctx, String adUnitId) {
        super(ctx, adUnitId);
    }

    public RewardedAdProvider(Context ctx, String adUnitId, RewardedAdListener listener) {
        super(ctx, adUnitId, listener);
        this.listener = listener;
    }

    public RewardedAdProvider(Context ctx, String adUnitId, IDataService dataService) {
        super(ctx, adUnitId, dataService);
    }

    public RewardedAdProvider(Context ctx, String adUnitId, RewardedAdListener listener, IDataService dataService) {
        super(ctx, adUnitId, listener, dataService);
        this.listener = listener;
    }

    /**
     * True once onDataLoaded has created an ad object, even if its load later fails or the ad has
     * been disposed after showing.
     */
    public boolean isLoadedFromPrebid() {
        return rewardedAd != null;
    }

    public RewardedAdProvider setListener(RewardedAdListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadAd() {
        // Does nothing before onDataLoaded or while isLoading reports a load; isBidderLoading is
        // cleared again by onAdLoaded or onFullScreenAdLoadFail.
        if (rewardedAd != null && !isLoading()) {
            isBidderLoading = true;
            rewardedAd.loadAd();
        }
    }

    @Override
    public void onDataLoaded(AdUnitDto adUnitDto) {
        super.onDataLoaded(adUnitDto);
        // The same unit goes to the ad and is kept for the fallback check.
        unit = new RewardedAdUnit(adUnitDto);
        rewardedAd = new ManagerRewardedAd(context, this, unit, () -> {
            isShowingAd = true;
        });
        loadAd();
    }

    @Override
    public void onFullScreenAdLoadFail(NextAdError err) {
        isShowingAd = false;
        isBidderLoading = false;
        // The failure is reported before any fallback starts, so the listener may still receive
        // onAdLoaded afterwards from the AdMob ad.
        if (listener != null) {
            listener.onFullScreenAdLoadFail(err);
        }
        // Fall back to AdMob once if it is enabled for this unit
        if (unit != null && unit.getAdmobData() != null && unit.getAdmobData().isEnabled() && !(rewardedAd instanceof MobRewardedAd)) {
            // Only one fallback: once rewardedAd is a MobRewardedAd, a further failure skips this
            // block.
            rewardedAd = new MobRewardedAd(context, this, unit, () -> {
                isShowingAd = true;
            });
            loadAd();
        }
    }

    @Override
    public void onError(Throwable err) {
        isPrebidLoading = false;
        isShowingAd = false;
        if (listener != null) {
            listener.onError(err);
        }
    }

    @Override
    public void onAdLoaded(NextRewardedAd ad) {
        isBidderLoading = false;
        // A listener takes charge of showing; without one the provider calls show right away.
        if (listener != null) {
            listener.onAdLoaded(ad);
            return;
        }
        ad.show();
    }

    @Override
    public void onAdMetadataChanged(NextRewardedAd ad, Bundle data) {
        if (listener != null) {
            listener.onAdMetadataChanged(ad, data);
        }
    }

    @Override
    public void onUserEarnedRewardListener(InAppReward reward) {
        // Receives the merged reward from NextRewardedAd.onUserEarnedReward; it is dropped when no
        // listener is set.
        if (listener == null) { return; }
        listener.onUserEarnedRewardListener(reward);
    }

    @Override
    public void onFullScreenAdDeclined() {
        isShowingAd = false;
        // Disposal drops the network ad, so showing the same object again does nothing until a new
        // ad is loaded.
        if (rewardedAd != null) {
            rewardedAd.disposeAd();
        }
        if (listener == null) { return; }
        listener.onFullScreenAdDeclined();
    }

    @Override
    public void onFullScreenAdShowed() {
        isShowingAd = false;
        if (rewardedAd != null) {
            rewardedAd.disposeAd();
        }
        if (listener == null) { return; }
        listener.onFullScreenAdShowed();
    }

    @Override
    public void onAdImpression() {
        if (listener == null) { return; }
        listener.onAdImpression();
    }

    @Override
    public void onAdClicked() {
        if (listener == null) { return; }
        listener.onAdClicked();
    }
}
