// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads is not served): the
// events of a shown full-screen ad; every method is optional to override.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
