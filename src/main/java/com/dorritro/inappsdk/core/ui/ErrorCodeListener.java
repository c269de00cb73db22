package com.dorritro.inappsdk.core.ui;

/**
 * Load-failure callback that receives only an integer code.
 */
public interface ErrorCodeListener {

    /**
     * Using this callback, you can see the error if the ad failed to load.
     *
     * @param errorCode the error code for why the ad is unable to load.
     **/
    void onError(
            int errorCode
    );
}
