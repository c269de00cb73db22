/*
 * Test-loads an Ad Manager banner off screen and reports through a boolean whether it loaded. An
 * invisible view that is not attached to any layout here gets the banner's unit id, size and
 * custom targetings. InAppAdListener then routes the outcome to one of two lambdas.
 */
package com.dorritro.inappsdk.core.web;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppTargeting;
import com.dorritro.inappsdk.misc.InAppLogger;

public class AdManagerHelper {

    public interface AdManagerLoadListener {

        void onResult(boolean success);
    }

    public static void testAdManager(Context context, InAppBanner inAppBanner,
                                     AdManagerLoadListener listener) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        AdManagerAdView adManagerView = new AdManagerAdView(context);
        adManagerView.setLayoutParams(lp);
        adManagerView.setVisibility(View.INVISIBLE);

        AdSource source = AdSource.GAM;

        AdManagerAdRequest.Builder request = new AdManagerAdRequest.Builder();

        // Each targeting becomes a key-value custom targeting pair; an empty list adds none.
        for (InAppTargeting targeting : inAppBanner.getTargetings()) {
            request.addCustomTargeting(targeting.getKey(), targeting.getVal());
        }

        adManagerView.setAdUnitId(inAppBanner.getAdManagerUnitId());
        adManagerView.setAdSize(inAppBanner.getAdSize());

        adManagerView.setAdListener(
                new InAppAdListener(context, source, inAppBanner,
                    adManagerAdView -> {
                        // On load the listener is detached and the view destroyed before true is
                        // reported, so the view is released before the caller acts on the result.
                        adManagerView.setAdListener(null);
                        adManagerView.destroy();
                        listener.onResult(true);
                    },
                    (banner, throwable) -> {
                        // The failure path releases the view the same way, reports false and then
                        // logs the cause.
                        adManagerView.setAdListener(null);
                        adManagerView.destroy();
                        listener.onResult(false);

                        InAppLogger.logInApp(throwable);
                    },
                    false));

        adManagerView.loadAd(request.build());
    }
}
