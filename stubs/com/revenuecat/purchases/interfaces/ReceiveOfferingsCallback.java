// Stand-in for RevenueCat's ReceiveOfferingsCallback (RevenueCat is not served on Maven Central):
// the answer of Purchases.getOfferings.
package com.revenuecat.purchases.interfaces;

import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;

public interface ReceiveOfferingsCallback {
    void onReceived(Offerings offerings);

    void onError(PurchasesError error);
}
