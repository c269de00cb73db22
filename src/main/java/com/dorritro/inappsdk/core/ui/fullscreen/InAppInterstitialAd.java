/*
 * Loads one Ad Manager interstitial per loadNext call and shows it at once over the activity found
 * behind the context. The request carries the banner's targetings, built by the same helper the
 * rewarded ad uses. A loaded ad is passed to the listener, given a DefaultFullScreenCallback and
 * shown; a failed load is posted to the ad server as an error and then reported to the listener.
 * Unlike the rewarded kinds there is no AdMob fallback here.
 */
package com.dorritro.inappsdk.core.ui.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.core.web.AdSource;
import com.dorritro.inappsdk.data.InAppBanner;

/**
 * Loads an Ad Manager interstitial for the banner, with its targetings, and shows it as soon as it
 * loads. Results go to the optional listener.
 */
public class InAppInterstitialAd extends FullScreenBanner {

    /**
     * Optional; with a null listener the ad still loads, shows and reports to the server.
     */
    private InterstitialListener listener;

    public InAppInterstitialAd(Context context, String idBanner) {
        super(context, idBanner);
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the ad.
     */
    public InAppInterstitialAd setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void loadNext(InAppBanner inAppBanner) {
        AdManagerInterstitialAd.load(context, inAppBanner.getAdManagerUnitId(), InAppRewardedAd.request(inAppBanner),
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Activity activity = getActivity(context);
                        // Without an activity, e.g. behind an application context, the loaded ad
                        // is neither shown nor passed to the listener.
                        if (activity == null) {
                            return;
                        }
                        if (listener != null) {
                            listener.onAdLoaded(interstitialAd);
                        }
                        // Set before show so the impression and click of this showing reach the
                        // server statistics.
                        interstitialAd.setFullScreenContentCallback(
                                new DefaultFullScreenCallback(listener, context, inAppBanner, AdSource.GAM));
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // The ad server gets the load error even when no listener is set; the
                        // listener then gets its own exception with the same text.
                        AdLoader.postError(context, AdSource.GAM, inAppBanner.getStatisticKey(),
                                new RuntimeException(loadAdError.toString()));
                        if (listener != null) {
                            listener.onLoadError(new RuntimeException(loadAdError.toString()));
                        }
                    }
                });
    }
}
