// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served): the error an ad
// load reports; this stand-in's loads always end in one.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /** The request went through but no ad was available to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code) {
        super(code);
    }
}
