// Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads is not served): the
// outcome of MobileAds.initialize; this stand-in has no mediation adapters to report on.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
