// Stand-in for RevenueCat's SubscriptionOption (RevenueCat is not served on Maven Central): a way
// to buy a subscription, possibly starting with a free phase.
package com.revenuecat.purchases.models;

public final class SubscriptionOption {

    private final PricingPhase freePhase;

    public SubscriptionOption(PricingPhase freePhase) {
        this.freePhase = freePhase;
    }

    /** The free trial phase, or null when the option has none. */
    public PricingPhase getFreePhase() {
        return freePhase;
    }
}
