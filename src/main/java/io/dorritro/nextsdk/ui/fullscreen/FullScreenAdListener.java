/*
 * Callbacks for full-screen ad events; every method has an empty default, so implementers override
 * only the events they need.
 */
package io.dorritro.nextsdk.ui.fullscreen;

import io.dorritro.nextsdk.network.NextAdError;

public interface FullScreenAdListener {

    default void onFullScreenAdLoadFail(NextAdError error) {
    }

    default void onFullScreenAdShowed() {
    }

    default void onFullScreenAdDeclined() {
    }

    default void onError(Throwable error) {
    }

    default void onAdImpression() {
    }

    default void onAdClicked() {
    }
}
