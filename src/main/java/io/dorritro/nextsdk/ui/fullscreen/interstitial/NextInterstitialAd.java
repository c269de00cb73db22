/*
 * Base for interstitial ads backed by a Google Mobile Ads InterstitialAd in bidderAd, which
 * subclasses fill through loadAd. Methods touching bidderAd check it for null first, so calls
 * before a load or after disposeAd do nothing. show waits the unit's configured delay, then
 * displays the ad on the main thread.
 */
package io.dorritro.nextsdk.ui.fullscreen.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import io.dorritro.nextsdk.data.model.fullscreen.InterstitialAdUnit;
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAd;

public abstract class NextInterstitialAd extends FullScreenAd {
    protected InterstitialAdListener listener;
    protected InterstitialAd bidderAd;
    protected InterstitialAdUnit unit;
    /**
     * Bound to the main looper, so the delayed show runs on the UI thread whichever thread calls
     * show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NextInterstitialAd(Context context, InterstitialAdListener listener, InterstitialAdUnit unit, ShowCallback showCallback) {
        this.listener = listener;
        this.unit = unit;
        this.context = context;
        this.showCallback = showCallback;
    }

    NextInterstitialAd(Context context, InterstitialAdListener listener) {
        this(context, listener, null, null);
    }

    ResponseInfo getResponseInfo() {
        return bidderAd != null ? bidderAd.getResponseInfo() : null;
    }

    public void setImmersiveMode(boolean isImmersiveModeEnabled) {
        if (bidderAd == null) { return; }
        bidderAd.setImmersiveMode(isImmersiveModeEnabled);
    }

    void disposeAd() {
        bidderAd = null;
    }

    @Override
    public void show(Activity activity) {
        if (bidderAd == null) { return; }
        super.show(activity);
        // Delay in seconds configured for the unit
        int displayIn = 0;
        if (unit != null) {
            displayIn = unit.getInterstitialData().getDisplayIn();
        }
        // Seconds become milliseconds, widened to long before multiplying: a displayIn of 3 posts
        // the show 3000 ms later, and with no unit the delay is 0.
        handler.postDelayed(() -> bidderAd.show(activity), (long) displayIn * 1000);
    }

    public abstract void loadAd();
}
