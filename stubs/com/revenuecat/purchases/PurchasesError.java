// Stand-in for RevenueCat's PurchasesError (RevenueCat is not served on Maven Central): why a
// billing call failed.
package com.revenuecat.purchases;

public final class PurchasesError {

    /** No store is reachable from this build, so nothing can be bought. */
    public static final int STORE_PROBLEM = 2;

    private final int code;
    private final String message;

    public PurchasesError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
