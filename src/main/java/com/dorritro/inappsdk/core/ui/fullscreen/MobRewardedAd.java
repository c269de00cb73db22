/*
 * Loads a rewarded ad for the banner's ad unit and shows it as soon as it loads, posts reward and
 * load-failure events to the backend, and forwards events to an optional RewardedListener. The
 * callbacks read the listener field when they fire, so setListener should come before loadNext.
 * Full-screen show and dismiss events are handled by DefaultFullScreenCallback.
 */
package com.dorritro.inappsdk.core.ui.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.core.web.AdSource;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppStatisticAction;
import com.safedk.android.internal.special.SpecialsBridge;

public class MobRewardedAd extends FullScreenBanner {

    /**
     * Optional; every use below is null-checked, so loading and showing work without one.
     */
    private RewardedListener listener;

    public MobRewardedAd(Context context, String idBanner) {
        super(context, idBanner);
    }

    /**
     * Returns this so it can be chained onto the constructor before loadNext.
     */
    public MobRewardedAd setListener(RewardedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void loadNext(InAppBanner inAppBanner) {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(context, inAppBanner.getAdMobUnitId(), adRequest,
                new RewardedAdLoadCallback() {

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);

                        // Showing needs an Activity; when none is found the loaded ad is dropped
                        // quietly, and neither the listener nor the statistics are told.
                        Activity activity = getActivity(context);

                        if (activity == null) {
                            return;
                        }

                        if (listener != null) {
                            listener.onAdLoaded(rewardedAd);
                        }

                        // Attached before showing so that the show and dismiss events of this ad
                        // reach the callback.
                        rewardedAd.setFullScreenContentCallback(
                                new DefaultFullScreenCallback(
                                        listener, context, inAppBanner, AdSource.GAM
                                ));

                        SpecialsBridge.rewardedAdShow(rewardedAd, activity, rewardItem -> {
                            // The reward amount comes from the banner configuration, not from the
                            // ad network's reward item; a null reward gives 0, and a REWARD event
                            // is still posted with VALUE "0".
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
                        // The load error's text is wrapped in a new exception for the backend
                        // error event, and a second exception with the same text goes to the
                        // listener.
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
