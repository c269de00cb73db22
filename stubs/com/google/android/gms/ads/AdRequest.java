// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served): an ad request with
// no targeting; this stand-in answers every request with "no fill".
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
