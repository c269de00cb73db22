// Stand-in for RevenueCat's Offerings (RevenueCat is not served on Maven Central): the offering
// the paywall shows.
package com.revenuecat.purchases;

public final class Offerings {

    private final Offering current;

    Offerings(Offering current) {
        this.current = current;
    }

    public Offering getCurrent() {
        return current;
    }
}
