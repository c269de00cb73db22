/*
 * Receives the Throwable describing why an ad load failed.
 */
package com.dorritro.inappsdk.core.ui;

public interface ErrorListener {
    void onError(Throwable e);
}
