// Stand-in for Google Mobile Ads' OnAdMetadataChangedListener (play-services-ads is not served):
// told when a loaded full-screen ad's metadata changes.
package com.google.android.gms.ads;

public interface OnAdMetadataChangedListener {

    void onAdMetadataChanged();
}
