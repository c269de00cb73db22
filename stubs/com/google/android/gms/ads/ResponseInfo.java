// Stand-in for Google Mobile Ads' ResponseInfo (play-services-ads is not served): the details of
// a loaded ad's response; this stand-in never loads one, so nothing hands one out.
package com.google.android.gms.ads;

public final class ResponseInfo {

    private ResponseInfo() {
    }
}
