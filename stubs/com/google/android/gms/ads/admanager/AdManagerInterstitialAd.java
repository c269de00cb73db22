// Stand-in for Google Mobile Ads' AdManagerInterstitialAd (play-services-ads is not served): an ad
// service with no network behind it, so a load never fills. Each load reports onAdFailedToLoad
// with ERROR_CODE_NO_FILL on the main looper, as a real load answers asynchronously; no ad object
// is ever handed out.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AdManagerInterstitialAd extends InterstitialAd {

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback callback) {
        LoadAdError.postNoFill(callback::onAdFailedToLoad);
    }
}
