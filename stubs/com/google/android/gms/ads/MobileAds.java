// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served on Maven Central): an
// ad service with no network behind it. Initialising starts and contacts nothing (a listener hears
// that it is complete, on the main looper), and the request configuration has nothing to steer,
// since no ad ever fills (see LoadAdError.postNoFill).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onInitializationComplete(new InitializationStatus() { }));
        }
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
