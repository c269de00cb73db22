// Stand-in for RevenueCat's StoreProduct (RevenueCat is not served on Maven Central): a
// subscription product with its price and default purchase option.
package com.revenuecat.purchases.models;

public final class StoreProduct {

    private final Price price;
    private final SubscriptionOption defaultOption;

    public StoreProduct(Price price, SubscriptionOption defaultOption) {
        this.price = price;
        this.defaultOption = defaultOption;
    }

    public Price getPrice() {
        return price;
    }

    public SubscriptionOption getDefaultOption() {
        return defaultOption;
    }
}
