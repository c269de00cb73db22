/*
 * Names the banner sizing modes that InAppSize.updateAdSize switches on.
 */
package com.dorritro.inappsdk.data;

public enum InAppBannerType {

    FIXED("fixed"),

    INLINE("inline"),

    ANCHORED("anchored");

    InAppBannerType(String bannerType) {
    }
}
