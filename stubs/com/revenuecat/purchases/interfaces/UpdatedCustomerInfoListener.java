// Stand-in for RevenueCat's UpdatedCustomerInfoListener (RevenueCat is not served on Maven
// Central): told when the customer's entitlements change.
package com.revenuecat.purchases.interfaces;

import com.revenuecat.purchases.CustomerInfo;

public interface UpdatedCustomerInfoListener {
    void onReceived(CustomerInfo customerInfo);
}
