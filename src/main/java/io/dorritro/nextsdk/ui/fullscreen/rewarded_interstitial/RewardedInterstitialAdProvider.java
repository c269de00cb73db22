/*
 * Starts loading a rewarded interstitial once ad-unit data arrives and relays each ad callback to
 * an optional client listener. onDataLoaded builds a RewardedAdUnit and a
 * ManagerRewardedInterstitialAd and loads it. If that load fails and the unit has enabled AdMob
 * data, a MobRewardedInterstitialAd replaces it and loads once more. Loading and showing flags
 * inherited from the base class are set and cleared along this path. When no listener is set, a
 * loaded ad is shown right away.
 */
package io.dorritro.nextsdk.ui.fullscreen.rewarded_interstitial;

import android.content.Context;
import android.os.Bundle;

import io.dorritro.nextsdk.data.model.fullscreen.RewardedAdUnit;
import io.dorritro.nextsdk.data.services.IDataService;
import io.dorritro.nextsdk.network.NextAdError;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdProvider;
import io.dorritro.nextsdk.ui.fullscreen.rewarded.InAppReward;

/**
 * Class to prebid Rewarded Interstitial Ad
 */

public class RewardedInterstitialAdProvider extends FullScreenAdProvider implements RewardedInterstitialAdListener {
    private RewardedAdUnit unit;
    private NextRewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Set only by the listener-taking constructors or setListener. While null, callbacks are
     * dropped and a loaded ad shows itself.
     */
    private RewardedInterstitialAdListener listener;

    public RewardedInterstitialAdProvider(Context context) {
        super(context);
    }

    public RewardedInterstitialAdProvider(Context context, String configId) {
        super(context, configId);
    }

    public RewardedInterstitialAdProvider(Context context, String configId, RewardedInterstitialAdListener listener) {
        super(context, configId, listener);
        this.listener = listener;
    }

    public RewardedInterstitialAdProvider(Context context, String configId, IDataService service) {
        super(context, configId, service);
    }

    public RewardedInterstitialAdProvider(Context context, String configId, RewardedInterstitialAdListener listener, IDataService service) {
        super(context, configId, listener, service);
        this.listener = listener;
    }


    public RewardedInterstitialAdProvider setListener(RewardedInterstitialAdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * True as soon as onDataLoaded has created an ad object, even before that ad finishes loading.
     */
    public boolean isLoadedFromPrebid() {
        return rewardedInterstitialAd != null;
    }

    public void loadAd() {
        // Does nothing before onDataLoaded has run or while isLoading reports a load in progress.
        if (rewardedInterstitialAd == null || isLoading()) {
            return;
        }
        isBidderLoading = true;
        rewardedInterstitialAd.loadAd();
    }

    @Override
    public void onDataLoaded(AdUnitDto dataModel) {
        super.onDataLoaded(dataModel);
        this.unit = new RewardedAdUnit(dataModel);
        // The show callback marks the provider as showing; onFullScreenAdShowed,
        // onFullScreenAdDeclined and the failure callbacks reset the flag.
        rewardedInterstitialAd = new ManagerRewardedInterstitialAd(getCurrentContext(), this, unit, () -> isShowingAd = true);
        loadAd();
    }

    @Override
    public void onFullScreenAdLoadFail(NextAdError adError) {
        isBidderLoading = false;
        isShowingAd = false;
        if (listener != null) {
            listener.onFullScreenAdLoadFail(adError);
        }
        // The instanceof check limits the fallback to one switch: when the AdMob ad also fails, it
        // is not replaced again, so failures cannot loop.
        if (unit != null && unit.getAdmobData() != null && unit.getAdmobData().isEnabled()
                && !(rewardedInterstitialAd instanceof MobRewardedInterstitialAd)) {
            rewardedInterstitialAd = new MobRewardedInterstitialAd(context, this, unit, () -> isShowingAd = true);
            loadAd();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        isPrebidLoading = false;
        isShowingAd = false;
        if (listener == null) {
            return;
        }
        listener.onError(throwable);
    }

    @Override
    public void onAdLoaded(NextRewardedInterstitialAd rewardedInterstitialAd) {
        isBidderLoading = false;
        if (listener != null) {
            listener.onAdLoaded(rewardedInterstitialAd);
        } else {
            rewardedInterstitialAd.show();
        }
    }

    @Override
    public void onAdMetadataChanged(NextRewardedInterstitialAd rewardedAd, Bundle bundle) {
        if (listener == null) {
            return;
        }
        listener.onAdMetadataChanged(rewardedAd, bundle);
    }

    @Override
    public void onUserEarnedRewardListener(InAppReward reward) {
        if (listener == null) {
            return;
        }
        listener.onUserEarnedRewardListener(reward);
    }

    @Override
    public void onFullScreenAdDeclined() {
        isShowingAd = false;
        // Disposing clears the underlying Google ad, so a repeated show does nothing until another
        // load fills it.
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.disposeAd();
        }
        if (listener == null) {
            return;
        }
        listener.onFullScreenAdDeclined();
    }

    @Override
    public void onFullScreenAdShowed() {
        isShowingAd = false;
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.disposeAd();
        }
        if (listener == null) {
            return;
        }
        listener.onFullScreenAdShowed();
    }

    @Override
    public void onAdImpression() {
        if (listener == null) {
            return;
        }
        listener.onAdImpression();
    }

    @Override
    public void onAdClicked() {
        if (listener == null) {
            return;
        }
        listener.onAdClicked();
    }
}
