/*
 * Holds one row slot of the banner list: a flag saying whether the slot is an ad, and an optional
 * banner; the two setAd overloads set these separately.
 */
package com.dorritro.inappsdk.core.adapters;

import androidx.annotation.Nullable;

import com.dorritro.inappsdk.data.InAppBanner;

public class InAppBannerItem {
    @Nullable private InAppBanner ad;
    private boolean isAd;

    @Nullable
    public final InAppBanner getAd() {
        return this.ad;
    }

    public final void setAd(@Nullable InAppBanner ad) {
        this.ad = ad;
    }

    public final boolean isAd() {
        return this.isAd;
    }

    public final void setAd(boolean isAd) {
        this.isAd = isAd;
    }

    public InAppBannerItem(@Nullable InAppBanner ad, boolean isAd) {
        this.ad = ad;
        this.isAd = isAd;
    }
}
