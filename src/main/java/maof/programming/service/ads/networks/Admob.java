/*
 * Wraps a Google Mobile Ads InterstitialAd behind the Ad interface and registers itself as that
 * ad's listener. load requests an ad and records whether to show it once loaded. onAdLoaded then
 * shows it if asked and, with preLoad on, calls load again so a further ad gets requested. show
 * gates display on the paused flag, a loaded ad and a minimum gap since the last shown ad, one
 * minute by default. Each listener callback is logged and passed on to adListener when that field
 * is set.
 */
package maof.programming.service.ads.networks;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import maof.programming.service.ads.interfaces.Ad;

public class Admob extends AdListener implements Ad {

    private static final String TAG = "AdmobAbstraction";

    private InterstitialAd interstitialAd;
    private String adUnit;

    private AdListener adListener;

    /**
     * Milliseconds; 1 * 60 * 1000 is 60000, one minute.
     */
    private int minTimeBetweenAds = 1 * 60 * 1000;
    /**
     * Epoch milliseconds of the last shown ad; stays 0 until the first show.
     */
    private long lastAdShow;
    private boolean paused = false;
    private boolean preLoad = true;

    private boolean showOnLoaded;


    public Admob(Context c, String adUnit) {
        this.adUnit = adUnit;
        interstitialAd = new InterstitialAd(c);
        interstitialAd.setAdUnitId(adUnit);
        interstitialAd.setAdListener(this);

    }

    public long getLastAdShow() {
        return lastAdShow;
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setMinTimeBetweenAds(int minTimeBetweenAds) {
        this.minTimeBetweenAds = minTimeBetweenAds;
    }

    public void load(boolean showAdOnLoaded) {
        Log.i(TAG, "loadAd, showAdOnLoaded: " + showAdOnLoaded);
        if(interstitialAd != null) {
            // If an earlier call asked to show on load and an ad is already loaded, this shows it
            // instead of requesting another, and showOnLoaded is left unchanged.
            if(showOnLoaded && interstitialAd.isLoaded()) {
                show();
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                this.showOnLoaded = showAdOnLoaded;
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    // Shows only when not paused and the minimum interval since the last ad has passed.
    public void show() {
        Log.i(TAG, "show, paused: " + paused + ", lastAdShown: " + lastAdShow + ", Current time: " + System.currentTimeMillis() + ", minTimeBetweenAds: " + minTimeBetweenAds);
        // A lastAdShow of 0 means no ad was shown yet. The gap must strictly exceed the minimum,
        // and the time is recorded when a loaded ad is shown. Pausing blocks showing, not loading.
        if(!paused && interstitialAd.isLoaded() && (lastAdShow <= 0 || System.currentTimeMillis() - lastAdShow > minTimeBetweenAds )) {
            // Example: with the default 60000, lastAdShow 100000 and a current time of 160000
            // block the show, while 160001 allows it.
            interstitialAd.show();
            lastAdShow = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.i(TAG, "onAdLoaded");
        if(showOnLoaded) {
            show();
        }
        if(preLoad) {
            // This runs after the show above while showOnLoaded is still set. If the ad is still
            // loaded, load just calls show again; otherwise it clears the flag and requests the
            // next ad.
            load(false);
        }
        if(adListener != null) {
            adListener.onAdLoaded();
        }

    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Log.i(TAG, "onAdOpened");
        if(adListener != null) {
            adListener.onAdOpened();
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.i(TAG, "onAdClosed");
        if(adListener != null) {
            adListener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.i(TAG, "onAdFailedToLoad " + errorCode);
        if(adListener != null) {
            adListener.onAdFailedToLoad(errorCode);
        }
    }

    @Override
    public void onAdLeftApplication() {
        Log.i(TAG, "onAdLeftApplication ");
        if(adListener != null) {
            adListener.onAdLeftApplication();
        }
    }


}
