/*
 * Base for rewarded ads backed by a Google Mobile Ads RewardedAd in bidderAd, which subclasses
 * load through loadAd. show displays the ad at once and registers onUserEarnedReward as the reward
 * callback. That callback merges the network's reward with the unit's configured values and hands
 * the listener an InAppReward. Methods touching bidderAd do nothing while it is null.
 */
package io.dorritro.nextsdk.ui.fullscreen.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import io.dorritro.nextsdk.data.model.fullscreen.RewardedAdUnit;
import io.dorritro.nextsdk.data.model.fullscreen.RewardedData;
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAd;

public abstract class NextRewardedAd extends FullScreenAd {
    protected RewardedAdListener listener;
    protected RewardedAd bidderAd;
    protected RewardedAdUnit unit;

    NextRewardedAd(Context context, RewardedAdListener listener) {
        this(context, listener, null, null);
    }

    public NextRewardedAd(Context context, RewardedAdListener listener, RewardedAdUnit unit, ShowCallback showCallback) {
        this.context = context;
        this.unit = unit;
        this.listener = listener;
        this.showCallback = showCallback;
    }

    @Override
    public void show(Activity activity) {
        if (bidderAd == null) { return; }
        super.show(activity);
        bidderAd.show(activity, this::onUserEarnedReward);
    }

    ResponseInfo getResponseInfo() {
        return bidderAd != null ? bidderAd.getResponseInfo() : null;
    }

    public void setImmersiveMode(boolean isImmersiveModeEnabled) {
        if (bidderAd == null) { return; }
        bidderAd.setImmersiveMode(isImmersiveModeEnabled);
    }

    void disposeAd() {
        bidderAd = null;
    }

    // Unit-configured reward values take precedence over the network's reward
    private void onUserEarnedReward(RewardItem rewardItem) {
        // With no unit configured, an earned reward is not reported at all.
        if (unit == null) { return; }
        RewardedData rewardedData = unit.getRewardedData();
        // An empty configured type falls back to the network's type.
        String type = rewardedData.getType().isEmpty() ? rewardItem.getType() : rewardedData.getType();

        int amount;
        // Amounts of zero or below fall back to the network's amount: a unit with amount 0 and an
        // empty type, on a network reward of 10 coins, reports 10 coins; a unit set to 5 gems
        // reports 5 gems whatever the network gave.
        if (rewardedData.getAmount() > 0) {
            amount = rewardedData.getAmount();
        } else {
            amount = rewardItem.getAmount();
        }

        listener.onUserEarnedRewardListener(new InAppReward(
            amount, type
        ));
    }

    public abstract void loadAd();
}
