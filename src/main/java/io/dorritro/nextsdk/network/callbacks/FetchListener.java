/*
 * Callback for a fetch, which ends in either onSuccess with no data or onError with the cause.
 */
package io.dorritro.nextsdk.network.callbacks;

public interface FetchListener {
    void onSuccess();

    void onError(Throwable error);
}
