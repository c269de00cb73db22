/*
 * Receives a loaded native ad together with its banner configuration.
 */
package com.dorritro.inappsdk.core.ui;

import com.google.android.gms.ads.nativead.NativeAd;
import com.dorritro.inappsdk.data.InAppBanner;

public interface SuccessBothListener {
    void onSuccess(NativeAd nativeAd, InAppBanner inAppBanner);
}
