package io.dorritro.nextsdk.ui.nativeads;

/**
 * This enum describes possible aspect ratio for Native Ad
 */

public enum FullScreenNativeType {
    /**
     * getAspectRatio maps each value to a media aspect ratio code.
     */
    SQUARE,
    PORTRAIT,
    LANDSCAPE
}
