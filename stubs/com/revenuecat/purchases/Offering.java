// Stand-in for RevenueCat's Offering (RevenueCat is not served on Maven Central): a set of plans,
// with its annual and monthly package picked out.
package com.revenuecat.purchases;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Offering {

    private final Package annual;
    private final Package monthly;
    private final List<Package> availablePackages;

    Offering(Package annual, Package monthly) {
        this.annual = annual;
        this.monthly = monthly;
        List<Package> packages = new ArrayList<>();
        if (annual != null) packages.add(annual);
        if (monthly != null) packages.add(monthly);
        this.availablePackages = Collections.unmodifiableList(packages);
    }

    public List<Package> getAvailablePackages() {
        return availablePackages;
    }

    public Package getAnnual() {
        return annual;
    }

    public Package getMonthly() {
        return monthly;
    }
}
