/*
 * Drives the app-open ad lifecycle. After the base class fetches unit data, onDataLoaded wraps it
 * in an AppOpenUnit, creates a ManagerAppOpen ad and loads it. The provider acts as listener for
 * its own ad, updating its loading and showing flags and forwarding each event. If a load fails
 * with AdMob enabled in the unit data, it switches to a MobAppOpen ad and loads again. prepare()
 * shows an available ad or starts a fresh load.
 */
package io.dorritro.nextsdk.ui.fullscreen.app_open;

import android.app.Activity;
import android.content.Context;

import io.dorritro.nextsdk.data.model.fullscreen.AppOpenUnit;
import io.dorritro.nextsdk.data.services.IDataService;
import io.dorritro.nextsdk.network.NextAdError;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdProvider;
import io.dorritro.nextsdk.utils.logging.NextLogger;

import java.util.Date;

public class AppOpenAdProvider extends FullScreenAdProvider implements AppOpenAdListener {
    private AppOpenUnit unit;

    private NextAppOpenAd appOpenAd;

    /**
     * Separate from the base listener field: the constructors without a listener leave it null
     * until setListener, and every forwarding callback below reads only this one.
     */
    private AppOpenAdListener listener;

    public AppOpenAdProvider(Context context, String unitId) {
        super(context, unitId);
    }

    public AppOpenAdProvider(Context context) {
        super(context);
    }

    public AppOpenAdProvider(Context context, String unitId, AppOpenAdListener listener) {
        super(context, unitId, listener);
        this.listener = listener;
    }

    public AppOpenAdProvider(Context context, String unitId, IDataService service) {
        super(context, unitId, service);
    }

    public AppOpenAdProvider(Context context, String unitId, AppOpenAdListener listener, IDataService service) {
        super(context, unitId, listener, service);
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        if (appOpenAd != null)
            appOpenAd.setCurrentActivity(activity);
    }

    public AppOpenAdProvider setListener(AppOpenAdListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDataLoaded(AdUnitDto adData) {
        super.onDataLoaded(adData);

        unit = new AppOpenUnit(adData);
        // The provider passes itself as the ad's listener, so load results return to onAdLoaded or
        // onFullScreenAdLoadFail here; the callback marks the ad as showing when display begins.
        appOpenAd = new ManagerAppOpen(context, this, unit, () -> isShowingAd = true);
        loadAd();
    }

    public void loadAd() {
        // Skipped while the data fetch runs or before any ad exists; isBidderLoading then stays
        // set until onAdLoaded or onFullScreenAdLoadFail clears it.
        if (appOpenAd == null || isPrebidLoading) return;
        isBidderLoading = true;
        appOpenAd.loadAd();
    }

    public void show() {
        if (appOpenAd != null && appOpenAd.isAvailable()) {
            isShowingAd = true;
            appOpenAd.show();
        }
    }

    @Override
    public boolean isShowingAd() {
        return appOpenAd != null && super.isShowingAd();
    }

    @Override
    public boolean isLoading() {
        return isPrebidLoading || isBidderLoading;
    }

    public boolean isLoadedFromPrebid() {
        return appOpenAd != null;
    }

    public void prepare() {
        if (isLoading()) {
            NextLogger.warn("App Open ad is already loading");
            return;
        }
        if (isShowingAd()) {
            NextLogger.warn("App Open ad is already showing");
            return;
        }
        // A loaded ad still within its time-to-live is shown; otherwise the whole fetch-and-load
        // sequence restarts from load().
        if (appOpenAd != null && appOpenAd.isAvailable()) {
            show();
        } else {
            load();
        }
    }

    @Override
    public void onFullScreenAdLoadFail(NextAdError error) {
        isShowingAd = false;
        isBidderLoading = false;
        if (listener != null) listener.onFullScreenAdLoadFail(error);
        // The instanceof check limits the fallback to one switch: if the MobAppOpen ad also fails,
        // no further replacement is made.
        if (unit != null && unit.getAdmobData() != null && unit.getAdmobData().isEnabled() && !(appOpenAd instanceof MobAppOpen)) {
            appOpenAd = new MobAppOpen(context,
                    this,
                    unit,
                    () -> isShowingAd = true);
            loadAd();
        }
    }

    @Override
    public void onAdLoaded(NextAppOpenAd appOpenAd) {
        isBidderLoading = false;
        // Stamps the load time that isAvailable later checks against the four-hour time-to-live.
        appOpenAd.setLoadTime(new Date().getTime());
        if (listener == null) return;
        listener.onAdLoaded(appOpenAd);
    }

    @Override
    public void onFullScreenAdDeclined() {
        isShowingAd = false;
        if (appOpenAd != null) appOpenAd.disposeAd();
        if (listener == null) return;
        listener.onFullScreenAdDeclined();
    }

    @Override
    public void onFullScreenAdShowed() {
        isShowingAd = true;
        // Drops the shown ad so isAvailable turns false and the next prepare() loads a fresh one.
        if (appOpenAd != null) appOpenAd.disposeAd();
        if (listener == null) return;
        listener.onFullScreenAdShowed();
    }

    @Override
    public void onError(Throwable error) {
        isShowingAd = false;
        isPrebidLoading = false;
        if (listener == null) return;
        listener.onError(error);
    }

    @Override
    public void onAdImpression() {
        if (listener == null) return;
        listener.onAdImpression();
    }

    @Override
    public void onAdClicked() {
        if (listener == null) return;
        listener.onAdClicked();
    }
}
