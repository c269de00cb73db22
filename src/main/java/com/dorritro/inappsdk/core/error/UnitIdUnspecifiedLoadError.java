/*
 * Checked exception whose fixed message asks for an ad unit id before loading.
 */
package com.dorritro.inappsdk.core.error;

public class UnitIdUnspecifiedLoadError extends Exception {
    public UnitIdUnspecifiedLoadError() {
        super("Set ad unit id first");
    }
}
