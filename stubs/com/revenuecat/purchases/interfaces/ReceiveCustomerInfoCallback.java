// Stand-in for RevenueCat's ReceiveCustomerInfoCallback (RevenueCat is not served on Maven
// Central): the answer of Purchases.getCustomerInfo and restorePurchases.
package com.revenuecat.purchases.interfaces;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;

public interface ReceiveCustomerInfoCallback {
    void onReceived(CustomerInfo customerInfo);

    void onError(PurchasesError error);
}
