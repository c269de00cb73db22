/*
 * Turns Google Mobile Ads banner callbacks into SDK logging, statistics posts and caller callbacks
 * for one InAppBanner. A failed load builds a message naming the source, the banner position and
 * the unit id that matches the source. It logs that message, posts it through AdLoader.postError
 * and hands an InAppError to the fail callback. A successful load is logged and passed to the
 * success callback. Clicks and opens share one counter, so each listener posts at most one CLICK
 * statistic, while each impression posts an IMPRESSION statistic; both kinds are skipped when
 * sendStatistics is false.
 */
package com.dorritro.inappsdk.core.web;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppError;
import com.dorritro.inappsdk.data.InAppStatisticAction;
import com.dorritro.inappsdk.misc.InAppLogger;

import java.util.Locale;

public class InAppAdListener extends AdListener {

    private Context context;
    private InAppBanner banner;
    private SuccessInAppBanner onSuccess;
    private ErrorInAppBanner onFail;
    private boolean sendStatistics;
    /**
     * Counts CLICK statistics posted by this listener and only ever goes from 0 to 1. onAdClicked
     * and onAdOpened both require it to be zero, so a click that also opens the ad is counted
     * once.
     */
    private int clicks;
    private AdSource source;

    /**
     * Defaults sendStatistics to true, so clicks and impressions are posted.
     */
    public InAppAdListener(Context context, AdSource source, InAppBanner banner, SuccessInAppBanner onSuccess, ErrorInAppBanner onFail) {
        this(context, source, banner, onSuccess, onFail, true);
    }

    public InAppAdListener(Context context, AdSource source, InAppBanner banner, SuccessInAppBanner onSuccess, ErrorInAppBanner onFail, boolean sendStatistics) {
        this.context = context;
        this.source = source;
        this.banner = banner;
        this.onSuccess = onSuccess;
        this.onFail = onFail;
        this.sendStatistics = sendStatistics;
        this.clicks = 0;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        // Picks the unit id that was used for this load: the AdMob id for ADMOB, and the Ad
        // Manager id for any other source.
        String adUnitId = source == AdSource.ADMOB ? banner.getAdMobUnitId() : banner.getAdManagerUnitId();
        String message = String.format(Locale.US,"Failed to load %s %s banner. AdUnitId = %s InAppId = %s. Error code: %d. Error message: %s",
                                       source.toString(),
                                       banner.getPosition().toString(),
                                       adUnitId,
                                       banner.getInnerId(),
                                       loadAdError.getCode(),
                                       loadAdError.getMessage());
        InAppLogger.logInApp(message, InAppLogger.LogType.APP);
        AdLoader.postError(context, source, banner.getStatisticKey(), message);

        // Both callbacks are optional. When one is null it is skipped, but logging and error
        // posting still happen.
        if (onFail != null)
            onFail.onError(banner, new InAppError(loadAdError.getCode(), source));
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        InAppLogger.logInApp(String.format("Banner %s %s in click success. InAppId = %s", source.toString(), banner.getPosition().toString(), banner.getInnerId()), InAppLogger.LogType.APP);
        if (onSuccess != null)
            onSuccess.onSuccess(banner);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (sendStatistics && clicks == 0) {
            clicks++;
            AdLoader.postStatistics(context, source, banner.getStatisticKey(), InAppStatisticAction.CLICK);
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // Shares the click counter with onAdClicked, so whichever of the two callbacks fires first
        // posts the statistic.
        if (sendStatistics && clicks == 0) {
            clicks++;
            AdLoader.postStatistics(context, source, banner.getStatisticKey(), InAppStatisticAction.CLICK);
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // Impressions are not de-duplicated the way clicks are, so each impression callback posts
        // one statistic.
        if (sendStatistics)
            AdLoader.postStatistics(context, source, banner.getStatisticKey(), InAppStatisticAction.IMPRESSION);
    }

    public interface SuccessInAppBanner {
        void onSuccess(InAppBanner banner);
    }

    public interface ErrorInAppBanner {
        void onError(InAppBanner banner, InAppError error);
    }

}
