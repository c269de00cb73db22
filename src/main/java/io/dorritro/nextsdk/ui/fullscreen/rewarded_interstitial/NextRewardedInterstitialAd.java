/*
 * Wraps a Google rewarded interstitial ad, held in bidderAd, behind the shared full-screen ad
 * type. Subclasses implement loadAd and are expected to fill bidderAd. show hands off to the base
 * class and then to the Google ad, routing its reward callback through onUserEarnedReward. That
 * method merges the configured reward data with what the ad reports before passing it to the
 * listener. disposeAd clears bidderAd, so later show calls do nothing.
 */
package io.dorritro.nextsdk.ui.fullscreen.rewarded_interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import io.dorritro.nextsdk.data.model.fullscreen.RewardedAdUnit;
import io.dorritro.nextsdk.data.model.fullscreen.RewardedData;
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAd;
import io.dorritro.nextsdk.ui.fullscreen.rewarded.InAppReward;

public abstract class NextRewardedInterstitialAd extends FullScreenAd {
    protected RewardedAdUnit unit;
    protected RewardedInterstitialAd bidderAd;
    protected RewardedInterstitialAdListener listener;

    /**
     * Leaves the ad unit and show callback null; with no unit, every reward callback is dropped by
     * onUserEarnedReward.
     */
    NextRewardedInterstitialAd(Context context, RewardedInterstitialAdListener listener) {
        this(context, listener, null, null);
    }

    public NextRewardedInterstitialAd(Context context, RewardedInterstitialAdListener listener, RewardedAdUnit adUnit, ShowCallback showCallback) {
        this.context = context;
        this.listener = listener;
        this.unit = adUnit;
        this.showCallback = showCallback;
    }

    ResponseInfo getResponseInfo() {
        return bidderAd != null ? bidderAd.getResponseInfo() : null;
    }

    public void setImmersiveMode(boolean isImmersive) {
        if (this.bidderAd != null) {
            this.bidderAd.setImmersiveMode(isImmersive);
        }
    }

    @Override
    public void show(Activity activity) {
        // Returns silently until a subclass has assigned bidderAd, and again after disposeAd has
        // cleared it.
        if (bidderAd == null) {
            return;
        }
        super.show(activity);
        bidderAd.show(activity, this::onUserEarnedReward);
    }

    public abstract void loadAd();

    void disposeAd() {
        this.bidderAd = null;
    }

    private void onUserEarnedReward(RewardItem rewardItem) {
        if (unit == null) {
            return;
        }
        RewardedData unitData = unit.getRewardedData();
        // Configured values win over the ad's own. An empty configured type falls back to the ad's
        // type, and an amount of zero or less falls back to the ad's amount. For example, unit
        // amount 0 with the ad reporting 10 gives a reward of 10.
        String rewardType = unitData.getType().isEmpty() ? rewardItem.getType() : unitData.getType();
        int rewardAmount = unitData.getAmount() > 0 ? unitData.getAmount() : rewardItem.getAmount();
        listener.onUserEarnedRewardListener(new InAppReward(rewardAmount, rewardType));
    }
}
