// Stand-in for Google Mobile Ads' MediaContent (play-services-ads is not served): a native ad's
// image or video.
package com.google.android.gms.ads;

public interface MediaContent {

    boolean hasVideoContent();

    VideoController getVideoController();
}
