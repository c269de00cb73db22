package com.dorritro.inappsdk.core.ui.fullscreen;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Callbacks for InAppInterstitialAd: the loaded ad, from AdMob or from Ad Manager.
 */
public interface InterstitialListener extends FullScreenListener {

    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdLoaded(AdManagerInterstitialAd interstitialAd);
}
