/*
 * Callback that signals completion with no result value.
 */
package io.dorritro.nextsdk.network.callbacks;

public interface SuccessListener {
    void onSuccess();
}
