package com.dorritro.inappsdk.core.ui.fullscreen;

import com.google.android.gms.ads.AdError;

/**
 * Events of a full-screen ad common to every kind: its load error and the events of its showing.
 */
public interface FullScreenListener {

    void onAdImpression();

    void onAdClicked();

    void onAdDismissedFullScreenContent();

    void onAdShowedFullScreenContent();

    void onAdFailedToShowFullScreenContent(AdError adError);

    void onLoadError(Throwable error);
}
