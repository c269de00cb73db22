/*
 * Banner size kinds, each with a lowercase size string from getSizeType.
 */
package io.dorritro.nextsdk.data.enums;

import java.util.Locale;

public enum BannerType {
    DEFAULT("default"),
    INLINE("inline"),
    ANCHORED("anchored");

    private String sizeType;

    BannerType(String type){
        sizeType = type;
    }

    public String getSizeType() {
        return sizeType;
    }

    /**
     * null gives DEFAULT, and "inline" gives INLINE. Text that matches no constant name, ignoring
     * case, makes valueOf throw.
     */
    public static BannerType parse(String value) {
        if(value == null) return DEFAULT;
        return BannerType.valueOf(value.toUpperCase(Locale.ROOT));
    }
}
