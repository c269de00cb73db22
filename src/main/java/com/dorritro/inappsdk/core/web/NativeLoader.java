/*
 * Loads Google native ads for InAppBanner entries, trying Ad Manager first and falling back to
 * AdMob. getNativeAd builds an unstarted ad loader whose listener logs events, posts error,
 * impression and click statistics through AdLoader, and forwards results to the caller's
 * listeners. The single-banner loadNative runs a GAM load with the banner's custom targeting; on
 * failure it starts an AdMob load only if the banner has AdMob enabled. The list overload chains
 * these loads one after another from the end of the list backwards, adding one entry per banner
 * before it signals completion.
 */
package com.dorritro.inappsdk.core.web;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppStatisticAction;
import com.dorritro.inappsdk.data.InAppTargeting;
import com.dorritro.inappsdk.misc.InAppLogger;

import java.util.List;

public class NativeLoader {

    /**
     * Returns the loader without starting it; the caller builds the ad request and calls loadAd.
     */
    private static com.google.android.gms.ads.AdLoader getNativeAd(Context context, AdSource source, InAppBanner inAppBanner, String unitId, SuccessListener successListener, ErrorListener errorListener) {
        com.google.android.gms.ads.AdLoader.Builder nativeAdsBuilder = new com.google.android.gms.ads.AdLoader.Builder(context, unitId);

        nativeAdsBuilder.forNativeAd(nativeAd -> {
                                         successListener.onSuccess(nativeAd);
                                     }
        );
        nativeAdsBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                InAppLogger.logInApp("get native ad error " + loadAdError.getMessage(), InAppLogger.LogType.APP);
                errorListener.onError(loadAdError.getCode(), AdSource.ADMOB);
                AdLoader.postError(context, source, inAppBanner.getStatisticKey(), loadAdError.getMessage());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                InAppLogger.logInApp("get native ad loaded", InAppLogger.LogType.APP);
                // The IMPRESSION statistic is posted as soon as the ad loads, not when it is
                // displayed.
                AdLoader.postStatistics(context, source, inAppBanner.getStatisticKey(), InAppStatisticAction.IMPRESSION);

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Every click callback posts a CLICK statistic; unlike InAppAdListener, there is
                // no once-only counter here.
                AdLoader.postStatistics(context, source, inAppBanner.getStatisticKey(), InAppStatisticAction.CLICK);
            }
        });
        return nativeAdsBuilder.build();
    }

    public static void loadNative(Context context, InAppBanner inAppBanner, SuccessListener successListener, ErrorListener errorListener) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        // Targeting key/value pairs go only into the Ad Manager request; the AdMob fallback
        // request carries none.
        for (InAppTargeting element : inAppBanner.getTargetings()) {
            builder.addCustomTargeting(element.getKey(), element.getVal());
        }

        // This GAM failure callback stands in for errorListener. The caller hears of an error only
        // after the AdMob retry fails, or straight away with GAM as the source when AdMob is
        // disabled.
        getNativeAd(context, AdSource.GAM, inAppBanner, inAppBanner.getAdManagerUnitId(), successListener, (code, source) -> {
            if (inAppBanner.isAdmobEnabled()) {
                AdRequest request = new AdRequest.Builder().build();
                getNativeAd(context, AdSource.ADMOB, inAppBanner, inAppBanner.getAdMobUnitId(), successListener, errorListener).loadAd(request);
            } else
                errorListener.onError(code, AdSource.GAM);

        }).loadAd(builder.build());
    }

    /**
     * Loads banners from index currentPosition - 1 down to 0, one at a time, starting each load
     * from the previous one's callback. Entries go into ads in that reverse order, with null for
     * each failed banner, so for three banners ads ends as [ad2, ad1, ad0]. currentPosition must
     * not exceed the list size. A value below 1 calls onFinish at once.
     */
    public static void loadNative(Context context, List<InAppBanner> inAppBanner, int currentPosition, List<NativeAd> ads, FinishListener finishListener) {
        if (currentPosition < 1) {
            finishListener.onFinish();
            return;
        }
        loadNative(context, inAppBanner.get(currentPosition - 1), ad -> {
            ads.add(ad);
            loadNative(context, inAppBanner, currentPosition - 1, ads, finishListener);
        }, (errorCode, source) -> {
            ads.add(null);
            loadNative(context, inAppBanner, currentPosition - 1, ads, finishListener);
        });
    }

    public interface ErrorListener {
        void onError(int errorCode, AdSource source);
    }

    public interface SuccessListener {
        void onSuccess(NativeAd ad);
    }

    public interface FinishListener {
        void onFinish();
    }
}
