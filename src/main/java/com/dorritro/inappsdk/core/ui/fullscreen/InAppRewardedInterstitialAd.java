/*
 * Does for the rewarded interstitial kind what InAppRewardedAd does for rewarded ads: loadNext
 * loads from Ad Manager with the banner's targetings as key-values, shows the ad over the activity
 * behind the context and pays out the banner's reward. The DefaultFullScreenCallback set before
 * show reports impression, click and failure to show. On a failed load the error is posted first,
 * then MobRewardedInterstitialAd takes over when the banner allows AdMob; otherwise the listener
 * gets the error.
 */
package com.dorritro.inappsdk.core.ui.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.core.web.AdSource;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppStatisticAction;

/**
 * Loads an Ad Manager rewarded interstitial for the banner and shows it as soon as it loads. When
 * Ad Manager has none and the banner allows AdMob, MobRewardedInterstitialAd is tried.
 */
public class InAppRewardedInterstitialAd extends FullScreenBanner {

    /**
     * Optional; it is also handed on to the AdMob fallback.
     */
    private RewardedInterstitialListener listener;

    public InAppRewardedInterstitialAd(Context context, String idBanner) {
        super(context, idBanner);
    }

    public InAppRewardedInterstitialAd setListener(RewardedInterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void loadNext(InAppBanner inAppBanner) {
        // Reuses the rewarded ad's request builder, so both kinds send the same targeting
        // key-values.
        RewardedInterstitialAd.load(context, inAppBanner.getAdManagerUnitId(), InAppRewardedAd.request(inAppBanner),
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd rewardAd) {
                        super.onAdLoaded(rewardAd);
                        Activity activity = getActivity(context);
                        // No activity means the loaded ad is dropped: not shown and not passed to
                        // the listener.
                        if (activity == null) {
                            return;
                        }
                        if (listener != null) {
                            listener.onAdLoaded(rewardAd);
                        }
                        rewardAd.setFullScreenContentCallback(
                                new DefaultFullScreenCallback(listener, context, inAppBanner, AdSource.GAM));
                        rewardAd.show(activity, rewardItem -> {
                            // The banner's reward, or 0 when it has none; e.g. 10 gives a REWARD
                            // statistic of 10 and InAppReward(10, type).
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
                        // A load failure reaches the listener only when AdMob is not allowed; with
                        // AdMob the fallback is given the same listener instead.
                        if (inAppBanner.isAdmobEnabled()) {
                            new MobRewardedInterstitialAd(context, idBanner).setListener(listener).loadNext(inAppBanner);
                        } else if (listener != null) {
                            listener.onLoadError(new RuntimeException(loadAdError.toString()));
                        }
                    }
                });
    }
}
