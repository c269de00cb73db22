// Stand-in for RevenueCat's CustomerInfo (RevenueCat is not served on Maven Central): the
// customer's entitlements by identifier; an identifier the customer never had maps to null.
package com.revenuecat.purchases;

import java.util.Collections;
import java.util.Map;

public final class CustomerInfo {

    private final Map<String, EntitlementInfo> entitlements;

    CustomerInfo(Map<String, EntitlementInfo> entitlements) {
        this.entitlements = Collections.unmodifiableMap(entitlements);
    }

    public Map<String, EntitlementInfo> getEntitlements() {
        return entitlements;
    }
}
