/*
 * Keeps a banner's configured width, height and sizing mode together with the AdSize to load. The
 * constructor starts with a fixed width×height AdSize. updateAdSize needs a Context and swaps in
 * an adaptive size for ANCHORED or INLINE, so it must run before getAdSize for adaptive sizing to
 * take effect.
 */
package com.dorritro.inappsdk.data;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class InAppSize {
    private int width;
    private int height;
    private InAppBannerType bannerType;
    private AdSize adSize;

    public InAppSize(int width, int height, InAppBannerType bannerType) {
        this.width = width;
        this.height = height;
        this.bannerType = bannerType;
        adSize = new AdSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public InAppBannerType getBannerType() {
        return bannerType;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * The adaptive modes use the screen width in dp, not the configured width. For example, on a
     * 360 dp wide screen an anchored banner is 360 wide, with its height chosen by the SDK for the
     * current orientation. FIXED rebuilds the size from the stored width and height.
     */
    public void updateAdSize(Context context) {
        int width = getAdaptiveWidth(context);
        switch (bannerType) {
            case ANCHORED:
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width);
                break;
            case INLINE:
                adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, width);
                break;
            default:
                adSize = new AdSize(this.width, this.height);
                break;
        }
    }

    private int getAdaptiveWidth(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }
}
