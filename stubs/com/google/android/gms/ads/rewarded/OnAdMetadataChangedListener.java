// Stand-in for Google Mobile Ads' rewarded.OnAdMetadataChangedListener (play-services-ads is not
// served): told when a loaded rewarded ad's metadata changes.
package com.google.android.gms.ads.rewarded;

public interface OnAdMetadataChangedListener {

    void onAdMetadataChanged();
}
