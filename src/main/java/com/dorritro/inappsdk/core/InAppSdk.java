package com.dorritro.inappsdk.core;

import android.content.Context;

import com.dorritro.inappsdk.core.ui.fullscreen.InterstitialListener;
import com.dorritro.inappsdk.core.ui.fullscreen.RewardedInterstitialListener;
import com.dorritro.inappsdk.core.ui.fullscreen.RewardedListener;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.misc.InAppLogger;
import com.dorritro.inappsdk.misc.ScreenListHelper;

/**
 * The SDK's state: whether ad views show their load errors, and the app's listeners for
 * full-screen ads, which AdsContainerView hands to every full-screen ad it loads.
 */
public final class InAppSdk {

    private static final InAppSdk INSTANCE = new InAppSdk();

    private static InterstitialListener interstitialListener;
    private static RewardedListener rewardedListener;
    private static RewardedInterstitialListener rewardedInterstitialListener;

    private boolean errorOutputEnabled;

    private InAppSdk() {
    }

    public static InAppSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK: registers the app's screens (the activities of its manifest) with the ad
     * server, which places screen banners by these names.
     */
    public static void initialize(Context context, boolean errorOutputEnabled) {
        INSTANCE.errorOutputEnabled = errorOutputEnabled;
        AdLoader.postScreens(context, ScreenListHelper.getScreensNames(context),
                () -> InAppLogger.logInApp("Screens registered", InAppLogger.LogType.APP),
                InAppLogger::logInApp);
    }

    public boolean isErrorOutputEnabled() {
        return errorOutputEnabled;
    }

    public void setErrorOutputEnabled(boolean errorOutputEnabled) {
        this.errorOutputEnabled = errorOutputEnabled;
    }

    public static InterstitialListener getInterstitialListener() {
        return interstitialListener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static RewardedListener getRewardedListener() {
        return rewardedListener;
    }

    public static void setRewardedListener(RewardedListener listener) {
        rewardedListener = listener;
    }

    public static RewardedInterstitialListener getRewardedInterstitialListener() {
        return rewardedInterstitialListener;
    }

    public static void setRewardedInterstitialListener(RewardedInterstitialListener listener) {
        rewardedInterstitialListener = listener;
    }
}
