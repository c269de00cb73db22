/*
 * Resolves an ad unit ID, or a screen key's unit IDs, to auction results through an IFetchService.
 * The key path first fetches the screen's unit IDs and then auctions them together in one request.
 * Every input-check and fetch failure goes through handleError, which logs it and then notifies
 * the listener if one is present.
 */
package io.dorritro.nextsdk.data.services;

import android.content.Context;

import io.dorritro.nextsdk.NoScreenKeyException;
import io.dorritro.nextsdk.data.error.BannerNotFound;
import io.dorritro.nextsdk.data.error.UndefinedUnitIdException;
import io.dorritro.nextsdk.network.callbacks.FailureListener;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.network.services.FetchService;
import io.dorritro.nextsdk.network.services.IFetchService;
import io.dorritro.nextsdk.utils.function.Consumer;
import io.dorritro.nextsdk.utils.logging.NextLogger;

import java.util.List;

public class DataService implements IDataService {

    private final IFetchService fetchService;
    /**
     * Only the Context constructor sets this; with an injected fetch service it stays null in the
     * errors built below.
     */
    private String packageName;

    public DataService(IFetchService fetchService){
        this.fetchService = fetchService;
    }

    public DataService(Context context){
        packageName = context.getPackageName();
        fetchService = new FetchService(context);
    }

    public void load(final String unitId, Consumer<AdUnitDto> consumer, final FailureListener listener) {
        // unitId must be non-null, and an empty ID fails before any fetch is made.
        if (unitId.isEmpty()) {
            handleError(listener, new UndefinedUnitIdException(packageName));
            return;
        }

        fetchService.requestAuction(unitId, list -> {
            if (list.isEmpty()) {
                handleError(listener, new BannerNotFound(unitId, packageName));
                return;
            }

            if (consumer == null) return;
            // Only the first auction result is delivered. An empty list is reported as an error,
            // and a null consumer drops the result.
            consumer.accept(list.get(0));
        }, error -> handleError(listener, error));
    }

    @Override
    public void loadUnitsByKey(final String screenKey, Consumer<List<AdUnitDto>> consumer, final FailureListener listener) {
        if (screenKey == null || screenKey.isEmpty()) {
            handleError(listener, new NoScreenKeyException(packageName));
            return;
        }

        fetchService.getScreenAdUnitIds(screenKey, pair -> {
            if (pair.isEmpty()) {
                handleError(listener, new BannerNotFound(screenKey, packageName));
                return;
            }
            // represent with string of split by comma format
            String banner = pair.toString();
            // Drops the first and last characters of toString, so a value printing as "[a, b]"
            // becomes "a, b", and one auction then covers every unit.
            banner = banner.substring(1, banner.length() - 1);
            fetchService.requestAuction(banner, consumer, error -> handleError(listener, error));
        }, error -> handleError(listener, error));

    }

    private void handleError(FailureListener listener, Throwable error) {
        NextLogger.log(error);

        if (listener == null) return;
        listener.onFailure(error);
    }

}
