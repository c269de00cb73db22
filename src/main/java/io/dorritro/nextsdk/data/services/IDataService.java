/*
 * Contract for loading ad units. load delivers one unit for a unit ID and loadUnitsByKey delivers
 * a list for a screen key, and each reports failure to the listener.
 */
package io.dorritro.nextsdk.data.services;

import io.dorritro.nextsdk.network.callbacks.FailureListener;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.utils.function.Consumer;

import java.util.List;

public interface IDataService {
    void load(String unitId, Consumer<AdUnitDto> consumer, FailureListener listener);

    void loadUnitsByKey(String screenKey, Consumer<List<AdUnitDto>> consumer, FailureListener listener);
}
