// Stand-in for RevenueCat's Period (RevenueCat is not served on Maven Central): a length of time
// counted in days.
package com.revenuecat.purchases.models;

public final class Period {

    private final double valueInDays;

    public Period(double valueInDays) {
        this.valueInDays = valueInDays;
    }

    public double getValueInDays() {
        return valueInDays;
    }
}
