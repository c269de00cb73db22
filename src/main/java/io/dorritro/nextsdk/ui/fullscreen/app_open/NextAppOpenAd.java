/*
 * Base for app-open ads. Subclasses implement loadAd and keep the result in bidderAd, a Google
 * Mobile Ads AppOpenAd. An ad is available only while bidderAd is set and its load time, stamped
 * by the provider, is under four hours old. show() uses the activity given to setCurrentActivity
 * and fires the show callback. It then posts the ad's display to the main thread after the unit's
 * configured delay in seconds.
 */
package io.dorritro.nextsdk.ui.fullscreen.app_open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import io.dorritro.nextsdk.data.model.fullscreen.AppOpenUnit;
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAd;

import java.util.Date;

public abstract class NextAppOpenAd extends FullScreenAd {
    public abstract void loadAd();

    ResponseInfo getResponseInfo() {
        return bidderAd != null ? bidderAd.getResponseInfo() : null;
    }

    protected AppOpenAd bidderAd;

    protected AppOpenUnit unit;

    protected AppOpenAdListener listener;

    protected Activity currentActivity;

    final int numMilliSecondsPerHour = 3_600_000;

    final long timeToLiveHours = 4L;

    public NextAppOpenAd(Context context, AppOpenAdListener listener, AppOpenUnit unit, ShowCallback callback) {
        this.unit = unit;
        this.listener = listener;
        this.context = context;
        this.showCallback = callback;
    }

    NextAppOpenAd(Context context, AppOpenAdListener listener) {
        this(context, listener, null, null);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    /**
     * Starts at zero, so before setLoadTime runs the elapsed time spans the whole epoch and
     * isAvailable is false.
     */
    private Long loadTime = 0L;

    public void setLoadTime(Long loadTime) {
        this.loadTime = loadTime;
    }

    public boolean isAvailable() {
        return bidderAd != null && wasLoadTimeLessThanNHoursAgo(timeToLiveHours, loadTime);
    }

    boolean wasLoadTimeLessThanNHoursAgo(long numHours, Long loadTime) {
        // Example: loaded 3 hours ago gives 10,800,000 ms, below 4 × 3,600,000 = 14,400,000, so
        // the ad is still available.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3_600_000;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    public void setImmersiveMode(boolean immersiveMode) {
        if (bidderAd != null) bidderAd.setImmersiveMode(immersiveMode);
    }

    void disposeAd() {
        bidderAd = null;
    }

    @Override
    public void show(Activity activity) {
        if (bidderAd != null) {
            super.show(activity);

            int displayIn = unit != null && unit.getAppOpenData() != null ? unit.getAppOpenData().getDisplayIn() : 0;
            // A displayIn of 2 posts the show 2000 ms later on the main looper; missing unit or
            // app-open data means a delay of 0.
            handler.postDelayed(() -> bidderAd.show(activity), displayIn * 1000L);
        }
    }

    @Override
    public void show() {
        show(currentActivity);
    }
}
