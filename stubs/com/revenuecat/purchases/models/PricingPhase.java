// Stand-in for RevenueCat's PricingPhase (RevenueCat is not served on Maven Central): one phase of
// a subscription option and how long it lasts.
package com.revenuecat.purchases.models;

public final class PricingPhase {

    private final Period billingPeriod;

    public PricingPhase(Period billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public Period getBillingPeriod() {
        return billingPeriod;
    }
}
