/*
 * Loads an Ad Manager rewarded ad per loadNext call, shows it at once over the activity behind the
 * context and pays out the banner's reward. The static request helper, also used by the
 * interstitial and the rewarded interstitial, turns the banner's targetings into custom
 * key-values. When the user earns the reward, the banner's amount is posted as a REWARD statistic
 * and handed to the listener with the ad's reward type. A failed load is always posted as an
 * error; then either the AdMob rewarded ad takes over with the same listener, or the listener
 * hears the error.
 */
package com.dorritro.inappsdk.core.ui.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.core.web.AdSource;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppStatisticAction;
import com.dorritro.inappsdk.data.InAppTargeting;

/**
 * Loads an Ad Manager rewarded ad for the banner and shows it as soon as it loads. When Ad Manager
 * has none and the banner allows AdMob, the AdMob rewarded ad (MobRewardedAd) is tried.
 */
public class InAppRewardedAd extends FullScreenBanner {

    private RewardedListener listener;

    public InAppRewardedAd(Context context, String idBanner) {
        super(context, idBanner);
    }

    public InAppRewardedAd setListener(RewardedListener listener) {
        this.listener = listener;
        return this;
    }

    /** The Ad Manager request with the banner's targetings as custom key-values. */
    static AdManagerAdRequest request(InAppBanner inAppBanner) {
        // One custom key-value per targeting, in list order; a banner with no targetings yields a
        // plain request.
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        for (InAppTargeting targeting : inAppBanner.getTargetings()) {
            builder.addCustomTargeting(targeting.getKey(), targeting.getVal());
        }
        return builder.build();
    }

    @Override
    public void loadNext(InAppBanner inAppBanner) {
        RewardedAd.load(context, inAppBanner.getAdManagerUnitId(), request(inAppBanner),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        Activity activity = getActivity(context);
                        if (activity == null) {
                            // No activity means the loaded ad is dropped: not shown and not passed
                            // to the listener.
                            return;
                        }
                        if (listener != null) {
                            listener.onAdLoaded(rewardedAd);
                        }
                        // Set before show so impression, click and a failure to show are reported
                        // for this showing.
                        rewardedAd.setFullScreenContentCallback(
                                new DefaultFullScreenCallback(listener, context, inAppBanner, AdSource.GAM));
                        // The second argument is the earned-reward callback; it runs when the ad
                        // grants the reward, not on dismissal.
                        rewardedAd.show(activity, rewardItem -> {
                            // The amount comes from the banner, not from the ad's reward item: a
                            // banner reward of 50 posts 50 and yields InAppReward(50, type), and a
                            // missing reward gives 0.
                            int value = inAppBanner.getReward() != null ? inAppBanner.getReward() : 0;
                            AdLoader.postStatistics(context, AdSource.GAM, inAppBanner.getStatisticKey(),
                                    InAppStatisticAction.REWARD, value);
                            if (listener != null) {
                                listener.onUserEarnedRewardListener(new InAppReward(value, rewardItem.getType()));
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        AdLoader.postError(context, AdSource.GAM, inAppBanner.getStatisticKey(),
                                new RuntimeException(loadAdError.toString()));
                        // With AdMob allowed the listener is not told of this failure; the
                        // fallback ad gets the listener and the same banner instead.
                        if (inAppBanner.isAdmobEnabled()) {
                            // The fallback keeps this ad's unit id and listener, so the app sees
                            // one listener for both sources.
                            new MobRewardedAd(context, idBanner).setListener(listener).loadNext(inAppBanner);
                        } else if (listener != null) {
                            listener.onLoadError(new RuntimeException(loadAdError.toString()));
                        }
                    }
                });
    }
}
