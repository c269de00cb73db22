package com.dorritro.inappsdk.core.ui.fullscreen;

import android.content.Context;

import com.dorritro.inappsdk.data.InAppType;

/**
 * Makes the Ad Manager full-screen ad for the banner's type. A type that is no full-screen kind
 * gets an interstitial.
 */
public final class FullScreenBannerFactory {

    private FullScreenBannerFactory() {
    }

    public static FullScreenBanner createFullScreenAdManagerBanner(Context context, String unitId, InAppType type) {
        switch (type) {
            case REWARDED_AD:
                return new InAppRewardedAd(context, unitId);
            case REWARDED_INTERSTITIAL:
                return new InAppRewardedInterstitialAd(context, unitId);
            case INTERSTITIAL:
            default:
                return new InAppInterstitialAd(context, unitId);
        }
    }
}
