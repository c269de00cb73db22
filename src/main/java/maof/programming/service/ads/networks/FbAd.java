/*
 * Gates and routes a single ad attempt rather than loading ads itself. show() first checks the
 * app-wide ad-free, enabled and paused flags, then this instance's paused flag and the minimum gap
 * since the last impression held by AdImpressionTracker. If those pass and no dispatch is pending,
 * it resolves a provider from the ads policy and hands off to MainActivity's display methods.
 * Pacing state lives in the shared tracker, so every instance sees the same last-show time.
 */
package maof.programming.service.ads.networks;

import android.content.Context;
import android.util.Log;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.activities.MainActivity;

import maof.programming.service.ads.AdImpressionTracker;
import maof.programming.service.ads.AdsPolicy;
import maof.programming.service.ads.MixAdScheduler;
import maof.programming.service.ads.interfaces.Ad;
import maof.programming.service.ads.types.Provider;

public class FbAd implements Ad {
    private static final String TAG = "FBAd";
    /**
     * Milliseconds; the default of 120000 is two minutes between shows.
     */
    private int minTimeBetweenAds = 120000;
    private boolean paused = false;
    private Context context;

    public FbAd(Context context, String placementId) {
        this.context = context;
    }

    @Override
    public long getLastAdShow() {
        return AdImpressionTracker.getLastImpressionAt();
    }

    @Override
    public void setPreLoad(boolean preLoad) {
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void setMinTimeBetweenAds(int minTimeBetweenAds) {
        this.minTimeBetweenAds = minTimeBetweenAds;
    }

    private boolean showOnLoaded;

    @Override
    public void load(boolean showOnLoaded) {
        Log.i(TAG, "loadAd, showAdOnLoaded: " + showOnLoaded);
        this.showOnLoaded = showOnLoaded;
        // Nothing is fetched here: with showOnLoaded true the call goes straight to show(),
        // otherwise it only logs.
        if (showOnLoaded) {
            show();
        } else {
            Log.d("Ads", "load Ad " + System.currentTimeMillis());
        }

    }

    @Override
    public void show() {
        if (AppUtil.isAdFree(context)
                || !AppUtil.isAdEnabled()
                || AppUtil.isAdsPaused()) {
            return;
        }

        long lastAdShown = AdImpressionTracker.getLastImpressionAt();
        Log.i(TAG, "show, paused: " + paused + ", lastAdShown: " + lastAdShown + ", Current time: " + System.currentTimeMillis()
                + ", minTimeBetweenAds: " + minTimeBetweenAds);
        // The gap check is strict: with minTimeBetweenAds at 120000, a show 90000 ms ago is
        // skipped and one 130000 ms ago proceeds. A tracker value of 0 or less means no prior
        // show, so the gap check passes.
        if (!paused && (lastAdShown <= 0 || System.currentTimeMillis() - lastAdShown > minTimeBetweenAds)) {
            if (AdImpressionTracker.isDispatchPending()) {
                // A previous dispatch is still pending — don't stack another.
                return;
            }
            Log.d("Ads", "show Ad " + System.currentTimeMillis());
            // Without a policy manager nothing is routed and no dispatch is recorded.
            if (AppUtil.adsPolicyManager != null) {
                // The stored (or bundled) policy routes; without one, the policy in force does.
                AdsPolicy policy = AppUtil.adsPolicyManager.getLocalPolicy();
                if (policy == null) policy = AppUtil.adsPolicyManager.getCurrentPolicy();
                // Returning before onDispatch() leaves no dispatch pending when no policy exists.
                if (policy == null) return;
                Provider provider = policy.provider;

                if (provider == Provider.MIX) {
                    // MIX is resolved to a concrete provider on each call, before the dispatch is
                    // marked.
                    provider = MixAdScheduler.pick(context);
                }
                // Dispatch gate: only one ad attempt at a time. Set here, next to the ad call.
                AdImpressionTracker.onDispatch();
                // These branches run after onDispatch(). The last one calls onAttemptAbandoned, so
                // the dispatch marked just above is not left pending when no provider matches.
                if (provider == Provider.NEXT_MILLENNIUM){
                    Log.d("Show Add", "provider - admob");
                    MainActivity.showDorriTro();
                } else if (provider == Provider.SELF_SERVED) {
                    MainActivity.showSelfServed();
                } else {
                    // Unknown provider resolved - nothing will show.
                    AdImpressionTracker.onAttemptAbandoned("unroutable provider " + provider);
                }
            }
        }
    }
}
