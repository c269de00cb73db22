/*
 * Wraps an Ad Manager PublisherInterstitialAd behind the Ad interface, acting as its own listener
 * and building requests with PublisherAdRequest. load asks for an ad and stores whether it should
 * appear as soon as it arrives. onAdLoaded shows it when requested and, while preLoad is true,
 * calls load again so a further ad is requested. show only displays when not paused, when an ad is
 * loaded and when enough time has passed since the previous one, sixty seconds unless changed.
 * Callbacks are logged and forwarded to adListener if that field holds a listener.
 */
package maof.programming.service.ads.networks;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import maof.programming.service.ads.interfaces.Ad;

public class Madmob extends AdListener implements Ad {

    private static final String TAG = "MAdmobAbstraction";

    private PublisherInterstitialAd interstitialAd;
    private String adUnit;

    private AdListener adListener;

    /**
     * Milliseconds between shown ads; 1 * 60 * 1000 evaluates to 60000.
     */
    private int minTimeBetweenAds = 1 * 60 * 1000;
    /**
     * Epoch milliseconds of the most recent show; 0 until an ad has been shown.
     */
    private long lastAdShow;
    private boolean paused = false;
    private boolean preLoad = true;

    private boolean showOnLoaded;


    public Madmob(Context c, String adUnit) {
        this.adUnit = adUnit;
        interstitialAd = new PublisherInterstitialAd(c);
        interstitialAd.setAdUnitId(adUnit);
        interstitialAd.setAdListener(this);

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
            // When show-on-load is already pending and an ad is ready, this displays it rather
            // than requesting again, and it leaves showOnLoaded as it was.
            if(showOnLoaded && interstitialAd.isLoaded()) {
                show();
            } else {
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                this.showOnLoaded = showAdOnLoaded;
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    public long getLastAdShow() {
        return lastAdShow;
    }

    // Shows only when not paused and the minimum interval since the last ad has passed.
    public void show() {
        Log.i(TAG, "show, paused: " + paused + ", lastAdShown: " + lastAdShow + ", Current time: " + System.currentTimeMillis() + ", minTimeBetweenAds: " + minTimeBetweenAds);
        // A lastAdShow of 0 means nothing was shown yet. The interval must be strictly exceeded,
        // and the timestamp is taken when a loaded ad is shown. Pausing does not stop loading.
        if(!paused && interstitialAd.isLoaded() && (lastAdShow <= 0 || System.currentTimeMillis() - lastAdShow > minTimeBetweenAds )) {
            // Example: with a 60000 gap and lastAdShow at 200000, a call at 260000 shows nothing,
            // and one at 260001 shows the ad.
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
            // Called with showOnLoaded still set from the request above; if the ad is still
            // loaded, load only retries show, otherwise it resets the flag and requests another
            // ad.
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
