package maof.programming.service.ads;

import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Tracks ad dispatches and rendered impressions. Only an impression stamps
 * {@code lastImpressionAt}; an abandoned attempt leaves it unchanged.
 */
public final class AdImpressionTracker {

    private static final String TAG = "AdThrottle";

    /** How long an unanswered dispatch counts as pending. */
    private static final long PENDING_TIMEOUT_MS = 15_000;

    /**
     * 0 means no impression has been recorded yet.
     */
    private static volatile long lastImpressionAt = 0L;

    /**
     * Set when a dispatch starts, cleared when that attempt ends (impression
     * or abandonment). Expires after {@link #PENDING_TIMEOUT_MS} so a callback
     * that never arrives does not keep the dispatch pending forever.
     */
    private static volatile long dispatchedAt = 0L;
    /**
     * Weakly held identity of the last ad whose impression was recorded,
     * used to ignore duplicate impression callbacks from the same ad.
     */
    private static java.lang.ref.WeakReference<Object> lastStampToken = null;

    private AdImpressionTracker() {
    }

    public static long getLastImpressionAt() {
        return lastImpressionAt;
    }

    public static synchronized void onDispatch() {
        // A second dispatch overwrites the first, so the timeout runs from the latest call.
        dispatchedAt = System.currentTimeMillis();
        android.util.Log.d(TAG, "dispatch at " + dispatchedAt);
    }

    /** True while a dispatch is pending and has not timed out. */
    public static boolean isDispatchPending() {
        // Reading and clearing happen under the class lock so they cannot interleave with
        // onDispatch or recordImpression. A query can itself release an expired dispatch.
        synchronized (AdImpressionTracker.class) {
            if (dispatchedAt == 0L) return false;
            // Example: dispatched at t and queried at t + 15 001 ms gives released and not
            // pending.
            if (System.currentTimeMillis() - dispatchedAt > PENDING_TIMEOUT_MS) {
                android.util.Log.d(TAG, "pending dispatch timed out, releasing");
                dispatchedAt = 0L;
                return false;
            }
            return true;
        }
    }

    /** A dispatched attempt ended without an impression. */
    public static synchronized void onAttemptAbandoned(String reason) {
        android.util.Log.d(TAG, "attempt abandoned (" + reason
                + "), window NOT consumed, lastImpressionAt=" + lastImpressionAt);
        dispatchedAt = 0L;
    }

    /**
     * Records a rendered impression. The token (the ad's identity) dedupes
     * repeated impression callbacks from the same ad.
     */
    public static synchronized void recordImpression(Object token) {
        Object lastToken = lastStampToken == null ? null : lastStampToken.get();
        // A null token never counts as a duplicate, so every null-token callback stamps a new
        // impression.
        if (token != null && token == lastToken) {
            android.util.Log.d(TAG, "duplicate impression callback for the same ad, ignored");
            // A duplicate still ends the pending attempt but leaves lastImpressionAt unchanged.
            dispatchedAt = 0L;
            return;
        }
        // Held weakly so the tracker does not keep the ad alive. Once the ad is collected, get()
        // returns null and no later token matches it.
        lastStampToken = token != null ? new java.lang.ref.WeakReference<>(token) : null;
        dispatchedAt = 0L;
        lastImpressionAt = System.currentTimeMillis();
        android.util.Log.d(TAG, "impression rendered, window starts at " + lastImpressionAt);
    }
}
