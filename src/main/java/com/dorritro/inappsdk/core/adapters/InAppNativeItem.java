/*
 * Mutable state for one adapter row: whether it is an ad slot, the loaded NativeAd, its layout
 * size, an error code, the time it was loaded and its refresh interval.
 */
package com.dorritro.inappsdk.core.adapters;

import com.google.android.gms.ads.nativead.NativeAd;
import com.dorritro.inappsdk.data.InAppNativeSize;

public class InAppNativeItem {

    private NativeAd ad;
    private InAppNativeSize size;

    private boolean isAd;
    private long stamp;
    private long refreshRate;
    private Integer error;

    /**
     * True only for ad rows with a positive rate and stamp; with stamp 1000, rate 500 and now
     * 1600, 1500 < 1600 gives true. Stamps are set from Date milliseconds, so the rate is read in
     * milliseconds.
     */
    public final boolean isOutdatedAd(long nowTime) {
        return isAd && refreshRate > 0 && stamp > 0 && (stamp + refreshRate) < nowTime;
    }

    public final NativeAd getAd() {
        return ad;
    }

    public final void setAd(NativeAd ad) {
        this.ad = ad;
    }

    public final InAppNativeSize getSize() {
        return size;
    }

    public final void setSize(InAppNativeSize inAppNativeSize) {
        size = inAppNativeSize;
    }

    public final boolean isAd() {
        return isAd;
    }

    /**
     * This overload sets the row kind, not the loaded ad; a NativeAd argument selects the other
     * setAd.
     */
    public final void setAd(boolean ad) {
        isAd = ad;
    }

    public final long getStamp() {
        return stamp;
    }

    public final void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public final long getRefreshRate() {
        return refreshRate;
    }

    public final void setRefreshRate(long refreshRate) {
        this.refreshRate = refreshRate;
    }

    public final Integer getError() {
        return error;
    }

    public final void setError(Integer error) {
        this.error = error;
    }

    public InAppNativeItem(NativeAd ad, InAppNativeSize size, boolean isAd, long stamp, long refreshRate, Integer error) {
        this.ad = ad;
        this.size = size;
        this.isAd = isAd;
        this.stamp = stamp;
        this.refreshRate = refreshRate;
        this.error = error;
    }
}
