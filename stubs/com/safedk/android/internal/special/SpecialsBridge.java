// Stand-in for SafeDK's SpecialsBridge (SafeDK is not served on Maven Central): the hook SafeDK puts
// around an ad SDK's calls. With no SafeDK to watch the ad, it makes the call it wraps.
package com.safedk.android.internal.special;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class SpecialsBridge {

    private SpecialsBridge() {
    }

    public static void rewardedAdShow(RewardedAd rewardedAd, Activity activity, OnUserEarnedRewardListener listener) {
        rewardedAd.show(activity, listener);
    }
}
