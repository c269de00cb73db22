/*
 * Holds native ad settings: template layout, video listener, start-muted flag, size type and
 * full-screen aspect type. Instances are created only through newBuilder. The Builder is an inner
 * class that writes straight into its enclosing object, so build returns that same object and
 * later builder calls still change it. updateResourceId supplies a default template when none was
 * set.
 */
package io.dorritro.nextsdk.ui.nativeads;

import androidx.annotation.LayoutRes;

import io.dorritro.nextsdk.R;
import io.dorritro.nextsdk.data.enums.NativeType;

/**
 * Native ad options available for Next SDK native ads
 */

public class NextNativeAdOptions {

    /**
     * Defaults are portrait media, video starting muted, no layout (0) and an UNKNOWN size type.
     */
    private FullScreenNativeType fullScreenNativeType = FullScreenNativeType.PORTRAIT;
    private boolean isStartMuted = true;
    private int resourceId;
    private NextVideoListener videoListener;
    private NativeType nativeType = NativeType.UNKNOWN;

    private NextNativeAdOptions() {
        // Initialization via Builder
    }

    public NextVideoListener getVideoListener() {
        return videoListener;
    }

    public void setVideoListener(NextVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public FullScreenNativeType getFullScreenNativeType() {
        return fullScreenNativeType;
    }

    public void setFullScreenNativeType(FullScreenNativeType fullScreenNativeType) {
        this.fullScreenNativeType = fullScreenNativeType;
    }

    public boolean isStartMuted() {
        return isStartMuted;
    }

    public void setStartMuted(boolean startMuted) {
        isStartMuted = startMuted;
    }

    public NativeType getNativeType() {
        return nativeType;
    }

    public void setNativeType(NativeType nativeType) {
        this.nativeType = nativeType;
    }

    /**
     * Helper factory method to initialize a {@link Builder} object.
     *
     * @return new {@link Builder} object
     */
    public static Builder newBuilder() {
        // Inner-class creation syntax binds the new Builder to a freshly made options object.
        return new NextNativeAdOptions().new Builder();
    }

    /**
     * The returned number is passed unchanged to NativeAdOptions.setMediaAspectRatio by
     * InnerNativeView; the default branch gives the same value as PORTRAIT.
     */
    public int getAspectRatio() {
        int mediaAspectRatio;
        switch (getFullScreenNativeType()) {
            case SQUARE:
                mediaAspectRatio = 4;
                break;
            case PORTRAIT:
                mediaAspectRatio = 3;
                break;
            case LANDSCAPE:
                mediaAspectRatio = 2;
                break;
            default:
                mediaAspectRatio = 3;
        }
        return mediaAspectRatio;
    }

    private int getDefaultResourceId(NativeType nativeType) {
        // SMALL gets the small template, and every other type, UNKNOWN included, gets the medium
        // one.
        return nativeType == NativeType.SMALL ? R.layout.nextsdk_native_small_ad : R.layout.nextsdk_native_medium_ad;
    }

    public void updateResourceId() {
        // Zero means no layout was chosen. For example, building with withNativeType(SMALL) and no
        // resource id yields the small template, while a custom id is kept. This must run before
        // the id is inflated, since 0 is not a valid layout.
        resourceId = resourceId == 0 ? getDefaultResourceId(nativeType) : resourceId;
    }

    public class Builder {
        private Builder() {
        }

        public Builder withVideoListener(NextVideoListener videoListener) {
            NextNativeAdOptions.this.videoListener = videoListener;
            return this;
        }

        public Builder withNativeType(NativeType nativeType) {
            NextNativeAdOptions.this.nativeType = nativeType;
            return this;
        }

        public Builder withResourceId(@LayoutRes int resourceId) {
            NextNativeAdOptions.this.resourceId = resourceId;
            return this;
        }

        public Builder withFullScreenNativeType(FullScreenNativeType fullScreenNativeType) {
            NextNativeAdOptions.this.fullScreenNativeType = fullScreenNativeType;
            return this;
        }

        public Builder setStartMuted(boolean isStartMuted) {
            NextNativeAdOptions.this.isStartMuted = isStartMuted;
            return this;
        }


        /**
         * Creates {@link NextNativeAdOptions} with defined {@link NextNativeAdOptions.Builder} configuration.
         *
         * @return a new {@link NextNativeAdOptions} instance
         */
        public NextNativeAdOptions build() {
            // Returns the enclosing object itself rather than a copy, so calling build twice
            // yields the same instance.
            return NextNativeAdOptions.this;
        }
    }
}
