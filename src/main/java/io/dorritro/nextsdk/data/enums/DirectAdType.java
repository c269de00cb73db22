/*
 * The two kinds of direct ad, video or banner, each exposing a lowercase type string.
 */
package io.dorritro.nextsdk.data.enums;

public enum DirectAdType {
    VIDEO("video"),
    BANNER("banner");

    private final String type;

    DirectAdType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
