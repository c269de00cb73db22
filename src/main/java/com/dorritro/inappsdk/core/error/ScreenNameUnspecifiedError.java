/*
 * Checked exception whose fixed message reports a missing screen name.
 */
package com.dorritro.inappsdk.core.error;

public class ScreenNameUnspecifiedError extends Exception {
    public ScreenNameUnspecifiedError() {
        super("Screen name unspecified");
    }
}
