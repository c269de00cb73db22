/*
 * Holds one Ad per interstitial type, built from the current AdsPolicy, and decides when ads may
 * load or show. The constructor reads the policy first so that initialize can pass the derived
 * interval to each ad. load throttles by time across all ads and then per ad, while show and
 * getBanner first check the ad-free and ad-enabled flags in AppUtil.
 */
package maof.programming.service.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import java.util.HashMap;
import java.util.Map;

import maof.programming.service.ads.interfaces.Ad;
import maof.programming.service.ads.networks.FbAd;
import maof.programming.service.ads.types.AdType;

public class AdsManager {
    private Context context;
    private HashMap<AdType, Ad> ads;
    private AdsPolicy policy;
    /**
     * Milliseconds between interstitials. It stays 0 if AppUtil has no policy manager; load then
     * never throttles, because elapsed time is never below 0.
     */
    private int interstitialInterval = 0;
    private boolean pausedLoading = false;

    public AdsManager(Context context){
        this.context = context;
        ads =  new HashMap<>();
        updatePolicy();
        initialize();
    }

    public void updatePolicy(){
        if(AppUtil.adsPolicyManager==null) return;
        policy = AppUtil.adsPolicyManager.getCurrentPolicy();
        // The policy holds seconds, so interstitialInterval 60 becomes 60000 ms; a null policy
        // also gives 60000.
        interstitialInterval =  policy==null?60000: policy.interstitialInterval * 1000;
    }

    public boolean startupInterstitial(){
        return policy!=null? policy.onAppLaunch :false;
    }


    private void initialize(){
      try {
          ads.put(AdType.STARTUP_INTERSTITIAL,getAd(AdType.STARTUP_INTERSTITIAL));
          ads.put(AdType.INNER_INTERSTITIAL,getAd(AdType.INNER_INTERSTITIAL));
      } catch (Exception e){
          e.printStackTrace();
      }
    }

    private long getLastAdShow(){
        long result = 0;
        // Keeps the largest last-show time among all ads, which is the most recent show of any
        // type; an ad that throws is skipped.
        for(Map.Entry<AdType,Ad> ad : ads.entrySet()){
            try {
                if(result==0 || result < ad.getValue().getLastAdShow()) result = ad.getValue().getLastAdShow();
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        return result;
    }

    public void load(AdType adType, boolean tryToShowAfter){
        if(tryToShowAfter){
            long lastShow= getLastAdShow();
            // With interval 60000, an ad of any type shown 30 s ago blocks this load; one shown 90
            // s ago lets it go on to the per-ad check.
            if(lastShow> 0 && (System.currentTimeMillis()-lastShow)<interstitialInterval) return;
        }
        Ad ad = ads.get(adType);
        // Without tryToShowAfter a load is always attempted; with it, only if this ad was never
        // shown or its own last show is older than the interval.
        if(ad!=null && (!tryToShowAfter || ad.getLastAdShow()<=0 || (System.currentTimeMillis()-ad.getLastAdShow())>interstitialInterval)) {
            try {
                ad.load(tryToShowAfter);
            } catch (Exception ex){ex.printStackTrace();}
        }
    }

    public void show(AdType adType){
        if(AppUtil.isAdFree(context))return;
        if(AppUtil.isAdEnabled()) {
            try {
                ads.get(adType).show();
            }catch (Exception ex){ex.printStackTrace();}
        }
    }

    public ViewGroup getBanner(){
        if(AppUtil.isAdFree(context) || !AppUtil.isAdEnabled()) return null;
        ViewGroup bannerViewGroup = new LinearLayout(context);
        // Returns an empty container with zero-size layout params, or null when the user is
        // ad-free or ads are disabled.
        bannerViewGroup.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        return bannerViewGroup;
    }

    private Ad getAd(AdType type) {
        if(policy==null && type !=AdType.INNER_INTERSTITIAL && type !=AdType.STARTUP_INTERSTITIAL  ) return null;
        Ad ad = null;
        try {
            if(type==AdType.STARTUP_INTERSTITIAL) {
                ad = new FbAd(context, getUnitId(type));
            }
            else if(type==AdType.INNER_INTERSTITIAL) {
                ad = new FbAd(context, getUnitId(type));
            }
        } catch (Exception ex){
            ad = new FbAd(context, getUnitId(type));
        }
        ad.setMinTimeBetweenAds(interstitialInterval);
        return ad;
    }

    public void setPausedLoading(boolean value){
        // The flag is only stored and returned here; load does not read it.
        pausedLoading = value;
    }

    public boolean getPausedLoading(){return pausedLoading;}

    public String getUnitId(AdType type) {
        switch(type){
            case INNER_INTERSTITIAL:
                return context.getString(R.string.gam_interstitial_id);
            case STARTUP_INTERSTITIAL:
                return context.getString(R.string.gam_interstitial_id);
            case SQUARE:
                return context.getString(R.string.squared_banned_id);
        }
        return null;
    }

    public boolean nativeSquareAd(){
        return false;
    }


}
