/*
 * Callback that receives the Throwable when an operation fails.
 */
package io.dorritro.nextsdk.network.callbacks;

public interface FailureListener {
    void onFailure(Throwable t);
}
