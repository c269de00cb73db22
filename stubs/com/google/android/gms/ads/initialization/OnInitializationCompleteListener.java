// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (play-services-ads is not
// served): told when MobileAds.initialize is complete.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
