// Stand-in for RevenueCat's EntitlementInfo (RevenueCat is not served on Maven Central): one
// entitlement of the customer and whether it is active.
package com.revenuecat.purchases;

public final class EntitlementInfo {

    private final boolean active;

    EntitlementInfo(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
