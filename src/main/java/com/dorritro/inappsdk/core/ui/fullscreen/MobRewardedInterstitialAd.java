/*
 * Loads a rewarded interstitial for the banner's ad unit and shows it with the ad's own show
 * method as soon as it loads, posting reward and load-failure events to the backend. Events go to
 * an optional RewardedInterstitialListener that is read when each callback fires, so setListener
 * should come before loadNext. Full-screen events are handled by DefaultFullScreenCallback.
 */
package com.dorritro.inappsdk.core.ui.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.core.web.AdSource;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppStatisticAction;

public class MobRewardedInterstitialAd extends FullScreenBanner {

    /**
     * Optional; each use is null-checked, so the ad loads and shows without one.
     */
    private RewardedInterstitialListener listener;

    public MobRewardedInterstitialAd(Context context, String idBanner) {
        super(context, idBanner);
    }

    /**
     * Returns this so it can be chained onto the constructor before loadNext.
     */
    public MobRewardedInterstitialAd setListener(RewardedInterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void loadNext(InAppBanner inAppBanner) {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedInterstitialAd.load(context, inAppBanner.getAdMobUnitId(), adRequest,
                new RewardedInterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(RewardedInterstitialAd rewardAd) {
                        super.onAdLoaded(rewardAd);

                        // Without an Activity the ad can't be shown, so it is discarded without
                        // notifying the listener or posting any statistic.
                        Activity activity = getActivity(context);

                        if (activity == null) {
                            return;
                        }

                        if (listener != null) {
                            listener.onAdLoaded(rewardAd);
                        }

                        // Set before show so that the content events of this ad, including
                        // dismissal, are caught from the first display.
                        rewardAd.setFullScreenContentCallback(
                                new DefaultFullScreenCallback(
                                        listener, context, inAppBanner, AdSource.GAM
                                ));

                        rewardAd.show(activity, rewardItem -> {
                            // The reward value is taken from the banner configuration, falling
                            // back to 0 when it is null; only the reward type comes from the
                            // network's item, e.g. banner reward 10 gives InAppReward(10, type).
                            int value = inAppBanner.getReward() != null
                                    ? inAppBanner.getReward() : 0;

                            AdLoader.postStatistics(context, AdSource.ADMOB, inAppBanner.getStatisticKey(),
                                    InAppStatisticAction.REWARD, value);

                            if (listener != null) {
                                listener.onUserEarnedRewardListener(
                                        new InAppReward(value, rewardItem.getType()));
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // The failure is posted to the backend under the banner's statistic key
                        // before the listener is told, and each side gets its own exception built
                        // from the same error text.
                        AdLoader.postError(context, AdSource.ADMOB, inAppBanner.getStatisticKey(),
                                new RuntimeException(loadAdError.toString()));

                        if (listener != null) {
                            listener.onLoadError(new RuntimeException(loadAdError.toString()));
                        }
                    }
                }
        );
    }
}
