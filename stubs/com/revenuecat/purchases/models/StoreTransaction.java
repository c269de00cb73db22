// Stand-in for RevenueCat's StoreTransaction (RevenueCat is not served on Maven Central): the
// record of a completed purchase. This stand-in completes none, so none is ever made.
package com.revenuecat.purchases.models;

public final class StoreTransaction {

    private StoreTransaction() {
    }
}
