/*
 * Drives one interstitial ad unit from configuration to display and relays its events to an
 * optional app listener. After the base provider delivers unit data through onDataLoaded, it
 * builds a manager-backed ad and starts loading it. If that load fails and the unit enables AdMob,
 * it swaps in an AdMob ad and loads once more. The provider passes itself as the ad's listener, so
 * every ad event comes through here first, where the shared isBidderLoading, isPrebidLoading and
 * isShowingAd flags are updated before the event is forwarded.
 */
package io.dorritro.nextsdk.ui.fullscreen.interstitial;

import android.content.Context;

import io.dorritro.nextsdk.data.model.fullscreen.InterstitialAdUnit;
import io.dorritro.nextsdk.data.services.IDataService;
import io.dorritro.nextsdk.network.NextAdError;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.ui.fullscreen.FullScreenAdProvider;

public class InterstitialAdProvider extends FullScreenAdProvider implements InterstitialAdListener {
    /**
     * Optional; while null, events go nowhere and a loaded ad is shown by the provider itself.
     */
    private InterstitialAdListener listener;
    private NextInterstitialAd interstitialAd;
    private InterstitialAdUnit unit;

    public InterstitialAdProvider(Context ctx) {
        super(ctx);
    }

    public InterstitialAdProvider(Context ctx, String adUnitId) {
        super(ctx, adUnitId);
    }

    public InterstitialAdProvider(Context ctx, String adUnitId, InterstitialAdListener listener) {
        super(ctx, adUnitId, listener);
        this.listener = listener;
    }

    public InterstitialAdProvider(Context ctx, String adUnitId, IDataService dataService) {
        super(ctx, adUnitId, dataService);
    }

    public InterstitialAdProvider(Context ctx, String adUnitId, InterstitialAdListener listener, IDataService dataService) {
        super(ctx, adUnitId, listener, dataService);
        this.listener = listener;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public InterstitialAdProvider setListener(InterstitialAdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * True as soon as onDataLoaded has created an ad object, whether or not that ad has finished
     * loading or has since been disposed.
     */
    public boolean isLoadedFromPrebid() {
        return interstitialAd != null;
    }

    @Override
    public void onDataLoaded(AdUnitDto adUnitDto) {
        super.onDataLoaded(adUnitDto);
        // Kept for the AdMob fallback check in onFullScreenAdLoadFail.
        unit = new InterstitialAdUnit(adUnitDto);
        // The show callback marks the provider as showing; onFullScreenAdShowed and
        // onFullScreenAdDeclined clear the flag again.
        interstitialAd = new ManagerInterstitialAd(getCurrentContext(), this, new InterstitialAdUnit(adUnitDto), () -> {
            isShowingAd = true;
        });
        loadAd();
    }

    public void loadAd() {
        // Does nothing before onDataLoaded has created an ad or while isLoading reports a load;
        // the flag set below is cleared by onAdLoaded or onFullScreenAdLoadFail.
        if (interstitialAd != null && !isLoading()) {
            isBidderLoading = true;
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onError(Throwable err) {
        isPrebidLoading = false;
        isShowingAd = false;

        if (listener == null) { return; }
        listener.onError(err);
    }

    @Override
    public void onFullScreenAdLoadFail(NextAdError err) {
        // Cleared first; the fallback's loadAd below sets it again.
        isBidderLoading = false;
        isShowingAd = false;

        // Fall back to AdMob once if it is enabled for this unit
        if (unit != null && unit.getAdmobData() != null && unit.getAdmobData().isEnabled() && !(interstitialAd instanceof MobInterstitialAd)) {
            // The instanceof check makes this a single retry: once the AdMob ad is in place, a
            // further failure skips this block and only reaches the listener.
            interstitialAd = new MobInterstitialAd(context, this, unit, () -> {
                isShowingAd = true;
            });
            interstitialAd.showCallback = () -> {
                isShowingAd = true;
            };
            loadAd();
        }

        // The listener hears of the failure even when a fallback load has just begun, so an
        // onAdLoaded may still follow.
        if (listener == null) { return; }
        listener.onFullScreenAdLoadFail(err);
    }

    @Override
    public void onAdLoaded(NextInterstitialAd ad) {
        isBidderLoading = false;
        // With a listener, showing is left to it; without one the provider calls show right away.
        if (listener != null) {
            listener.onAdLoaded(ad);
            return;
        }
        ad.show();
    }

    @Override
    public void onFullScreenAdShowed() {
        isShowingAd = false;
        // Disposal drops the network ad, so showing the same object again does nothing until a new
        // ad is loaded.
        if (interstitialAd != null) {
            interstitialAd.disposeAd();
        }
        if (listener == null) { return; }
        listener.onFullScreenAdShowed();
    }

    @Override
    public void onFullScreenAdDeclined() {
        isShowingAd = false;
        if (interstitialAd != null) {
            interstitialAd.disposeAd();
        }
        if (listener == null) { return; }
        listener.onFullScreenAdDeclined();
    }

    @Override
    public void onAdImpression() {
        if (listener == null) { return; }
        listener.onAdImpression();
    }

    @Override
    public void onAdClicked() {
        if (listener == null) { return; }
        listener.onAdClicked();
    }
}
