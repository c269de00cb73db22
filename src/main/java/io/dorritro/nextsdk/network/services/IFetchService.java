/*
 * Callback-based contract for network work: statistics and reward reporting, auctions by one id,
 * an id list or a screen key, and lookup of a screen's ad-unit ids. Results reach the caller
 * through the given success consumer or failure listener, not as return values.
 */
package io.dorritro.nextsdk.network.services;

import io.dorritro.nextsdk.data.enums.EventType;
import io.dorritro.nextsdk.network.callbacks.FailureListener;
import io.dorritro.nextsdk.network.callbacks.SuccessListener;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.utils.function.Consumer;

import java.util.List;

public interface IFetchService {

    void sendStatistics(String statistics, EventType eventType,
                        SuccessListener onSuccess,
                        FailureListener onFailure);

    void sendStatistics(String statistics, EventType eventType);

    void sendReward(String statistics, int reward,
                    SuccessListener onSuccess,
                    FailureListener onFailure);

    void sendReward(String statistics, int reward);

    void requestAuction(String id, Consumer<List<AdUnitDto>> onSuccess, FailureListener onFailure);

    void requestAuction(List<String> ids, Consumer<List<AdUnitDto>> onSuccess, FailureListener onFailure);

    /**
     * Takes a screen key rather than unit ids, unlike both requestAuction overloads.
     */
    void auction(String screenKey, Consumer<List<AdUnitDto>> onSuccess, FailureListener onFailure);

    void getScreenAdUnitIds(String screenKey, Consumer<List<Integer>> onSuccess, FailureListener onFailure);
}
