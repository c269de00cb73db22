// Stand-in for Google Mobile Ads' RewardedInterstitialAd (play-services-ads is not served): an ad service with no
// network behind it, so a load never fills. Each load reports onAdFailedToLoad with
// ERROR_CODE_NO_FILL on the main looper; no ad object is ever handed out.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnAdMetadataChangedListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class RewardedInterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback callback) {
        LoadAdError.postNoFill(callback::onAdFailedToLoad);
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract OnAdMetadataChangedListener getOnAdMetadataChangedListener();

    public abstract void setOnAdMetadataChangedListener(OnAdMetadataChangedListener listener);

    public abstract Bundle getAdMetadata();

    public abstract void setImmersiveMode(boolean immersiveModeEnabled);

    public abstract ResponseInfo getResponseInfo();

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
