// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served on Maven Central): an
// ad service with no network behind it. Initialising starts and contacts nothing, and the request
// configuration has nothing to steer, since no ad ever fills (see AdManagerInterstitialAd.load).
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
