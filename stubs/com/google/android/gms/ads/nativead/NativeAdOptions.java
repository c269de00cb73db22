// Stand-in for Google Mobile Ads' NativeAdOptions (play-services-ads is not served): the video
// options and media aspect ratio a native load asks for.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {

    private final VideoOptions videoOptions;
    private final int mediaAspectRatio;

    private NativeAdOptions(VideoOptions videoOptions, int mediaAspectRatio) {
        this.videoOptions = videoOptions;
        this.mediaAspectRatio = mediaAspectRatio;
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public int getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    /**
     * Unlike the library's builder, this stub sets only the video options and media aspect ratio.
     * Other settings, such as AdChoices placement, are absent.
     */
    public static final class Builder {
        private VideoOptions videoOptions;
        private int mediaAspectRatio;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            this.mediaAspectRatio = mediaAspectRatio;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(videoOptions, mediaAspectRatio);
        }
    }
}
