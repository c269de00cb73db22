/*
 * Passes a direct-ad view's load outcome on to the loader's callbacks. Each event is logged with
 * the ad source and the ad's inner id, and the stored ad goes to onSuccess or onFail when they are
 * set.
 */
package com.dorritro.inappsdk.core.ui;

import com.dorritro.inappsdk.core.web.AdSource;
import com.dorritro.inappsdk.data.InAppDirectAd;
import com.dorritro.inappsdk.data.InAppError;
import com.dorritro.inappsdk.misc.InAppLogger;

public class DirectAdListener {

    private AdSource source;
    private InAppDirectAd banner;
    private SuccessInAppBanner onSuccess;
    private ErrorInAppBanner onFail;

    public DirectAdListener(AdSource source, InAppDirectAd banner, SuccessInAppBanner onSuccess, ErrorInAppBanner onFail) {
        this.source = source;
        this.banner = banner;
        this.onSuccess = onSuccess;
        this.onFail = onFail;
    }

    /**
     * No failure detail arrives here, so both the log and the reported InAppError use a fixed code
     * 0 with the stored source.
     */
    public void onAdFailedToLoad() {
        InAppLogger.logInApp("Failed to load " + this.source + "  banner. InAppId = " + this.banner.getInnerId() + " error code: 0", InAppLogger.LogType.APP);

        if (onFail != null) {
            onFail.onError(banner, new InAppError(0, source));
        }
    }

    public void onAdLoaded() {
        InAppLogger.logInApp("Banner " + this.source + "  in click success. InAppId = " + this.banner.getInnerId(), InAppLogger.LogType.APP);
        if (onSuccess != null) {
            onSuccess.onSuccess(banner);
        }
    }

    /**
     * DirectAdView calls this just before it opens the click URL; nothing happens here.
     */
    public void onAdClicked() {
    }

    public void onAdImpression() {

    }

    public interface ErrorInAppBanner {
        void onError(InAppDirectAd banner, InAppError error);
    }

    public interface SuccessInAppBanner {
        void onSuccess(InAppDirectAd banner);
    }
}
