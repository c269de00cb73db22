// Stand-in for Google Mobile Ads' AdManagerAdView (play-services-ads is not served): an Ad Manager
// banner, a plain FrameLayout that never fills (see BaseAdView).
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {

    public AdManagerAdView(Context context) {
        super(context);
    }
}
