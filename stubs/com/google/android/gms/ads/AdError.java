// Stand-in for Google Mobile Ads' AdError (play-services-ads is not served): the error code
// reported to ad callbacks.
package com.google.android.gms.ads;

public class AdError {

    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
