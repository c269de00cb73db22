// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served): the error an ad
// load reports; this stand-in's loads always end in one.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {

    /** The request went through but no ad was available to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code) {
        super(code, code == ERROR_CODE_NO_FILL ? "No fill." : "");
    }

    /**
     * The stand-in's answer to every load (not a member of the real class): "no fill", posted to
     * the main looper as a real load answers asynchronously.
     */
    public static void postNoFill(Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> onFailed.accept(new LoadAdError(ERROR_CODE_NO_FILL)));
    }
}
