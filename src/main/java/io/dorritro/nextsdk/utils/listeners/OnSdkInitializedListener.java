/*
 * Callback receiving the Google Mobile Ads InitializationStatus once initialization completes.
 */
package io.dorritro.nextsdk.utils.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;

public interface OnSdkInitializedListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
