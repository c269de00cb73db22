/*
 * Success callback that carries no result.
 */
package com.dorritro.inappsdk.core.ui;

public interface SuccessListener {
    void onSuccess();
}
