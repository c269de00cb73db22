// Stand-in for Google Mobile Ads' AdView (play-services-ads is not served): an AdMob banner, a
// plain FrameLayout that never fills (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
