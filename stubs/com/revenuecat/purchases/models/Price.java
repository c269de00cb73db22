// Stand-in for RevenueCat's Price (RevenueCat is not served on Maven Central): an amount in
// millionths of the currency unit, its ISO 4217 currency and its display form.
package com.revenuecat.purchases.models;

public final class Price {

    private final String formatted;
    private final long amountMicros;
    private final String currencyCode;

    public Price(String formatted, long amountMicros, String currencyCode) {
        this.formatted = formatted;
        this.amountMicros = amountMicros;
        this.currencyCode = currencyCode;
    }

    public String getFormatted() {
        return formatted;
    }

    public long getAmountMicros() {
        return amountMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
