/*
 * Decides where ads fall among content items and how long the combined list becomes.
 */
package com.dorritro.inappsdk.misc;

public class PeriodInjectHelper {
    public static Boolean checkPeriodInject(int i, int injectToEveryNPosition) {
        // Periods of 1, 0 or below put an ad at every position.
        if (injectToEveryNPosition <= 1) return true;
        // With period 3, indices 2, 5 and 8 qualify, which are 1-based positions 3, 6 and 9.
        return (i + 1) % injectToEveryNPosition == 0;
    }

    // content items plus the ads injected every `period` items, capped by `limit` when set
    public static int calcTotalItemCount(int contentItemsCount, int period, Integer limit) {
        // Example with 7 items and period 3: indices 2 and 5 qualify. With limit null, 2 ads give
        // 9. With limit 1, index 2 adds one, index 5 breaks, giving 8. A limit of 0 gives 0 ads.
        int adsCount = 0;
        for (int i = 0; i < contentItemsCount; i++) {
            boolean isInPeriod = checkPeriodInject(i, period);
            if (isInPeriod && limit != null && adsCount < limit) {
                adsCount++;
                continue;
            }
            if (isInPeriod && limit == null) {
                adsCount++;
                continue;
            }
            if (isInPeriod && limit != null && adsCount >= limit) {
                break;
            }
        }
        return adsCount + contentItemsCount;
    }
}
