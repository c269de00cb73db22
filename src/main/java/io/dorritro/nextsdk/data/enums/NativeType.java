/*
 * Native ad sizes, each with a lowercase size string.
 */
package io.dorritro.nextsdk.data.enums;

import java.util.Locale;

public enum NativeType {
    SMALL("small"),
    MEDIUM("medium"),
    FULLSCREEN("fullscreen"),
    UNKNOWN("unknown");

    private final String size;

    NativeType(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    /**
     * null gives SMALL, not UNKNOWN. Other text is upper-cased with Locale.ROOT and must match a
     * constant name, or valueOf throws.
     */
    public static NativeType parse(String value) {
        if(value == null ) return SMALL;
        return NativeType.valueOf(value.toUpperCase(Locale.ROOT));
    }
}
