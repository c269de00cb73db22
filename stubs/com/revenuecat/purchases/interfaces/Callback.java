// Stand-in for RevenueCat's Callback (RevenueCat is not served on Maven Central): a one-value
// answer, as Purchases.canMakePayments gives.
package com.revenuecat.purchases.interfaces;

public interface Callback<T> {
    void onReceived(T result);
}
