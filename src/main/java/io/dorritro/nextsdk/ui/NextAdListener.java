/*
 * Optional callbacks for ad lifecycle events; each has an empty default, so implementers override
 * only what they need.
 */
package io.dorritro.nextsdk.ui;

import io.dorritro.nextsdk.network.NextAdError;

public interface NextAdListener {
	default void onAdLoaded(BaseAdContainer container) {
	};

	default void onAdLoadFail(NextAdError error) {
	};

	default void onAdImpression() {
	};

	default void onAdClicked() {
	};

	default void onAdClosed() {
	};

	default void onAdOpened() {
	};
}
