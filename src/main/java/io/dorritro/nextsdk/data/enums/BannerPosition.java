/*
 * Banner placement; parse maps null to TOP and matches other text by its upper-cased constant
 * name.
 */
package io.dorritro.nextsdk.data.enums;

public enum BannerPosition {
    TOP("top"), BOTTOM("bottom");

    BannerPosition(String position){
    }

    public static BannerPosition parse(String value) {
        if(value == null) return TOP;
        return BannerPosition.valueOf(value.toUpperCase());
    }
}
