// Stand-in for RevenueCat's internal clock (RevenueCat is not served on Maven Central): the time
// the local rules stamp their dimension snapshot with.
package com.revenuecat.purchases.common

import java.util.Date

interface DateProvider {
    val now: Date
}

class DefaultDateProvider : DateProvider {
    override val now: Date
        get() = Date()
}
