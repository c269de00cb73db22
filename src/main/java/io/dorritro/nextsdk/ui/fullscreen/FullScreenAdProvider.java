/*
 * Base provider that fetches ad-unit data through an IDataService and tracks loading and showing
 * state. load() sets isPrebidLoading and asks the service for unitId's data. Success goes to
 * onDataLoaded; failure clears the flag and reaches the listener's onError wrapped in an
 * InAppError. Subclasses override onDataLoaded to build and load the actual ad, setting
 * isBidderLoading themselves, and isLoading() reports either phase as busy.
 */
package io.dorritro.nextsdk.ui.fullscreen;

import android.content.Context;

import io.dorritro.nextsdk.data.services.DataService;
import io.dorritro.nextsdk.data.services.IDataService;
import io.dorritro.nextsdk.network.InAppError;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.utils.logging.NextLogger;

public abstract class FullScreenAdProvider {
    /**
     * True while the unit's data is being fetched; together with isBidderLoading it makes a second
     * load() call return early with a warning.
     */
    protected boolean isPrebidLoading = false;

    /**
     * Never set in this class; subclasses raise it while the ad itself loads after the data
     * arrives.
     */
    protected boolean isBidderLoading = false;

    protected boolean isShowingAd = false;

    protected String unitId;

    protected IDataService service;

    protected Context context;

    protected FullScreenAdListener listener;

    public FullScreenAdProvider(Context context, String unitId) {
        this(context, unitId, new DataService(context));
    }

    public FullScreenAdProvider(Context context, String unitId, FullScreenAdListener listener) {
        this(context, unitId, listener, new DataService(context));
    }

    public FullScreenAdProvider(Context context) {
        this(context, "", new DataService(context));
    }

    public FullScreenAdProvider(Context context, String unitId, IDataService service) {
        this(context, unitId, null, service);
    }

    public FullScreenAdProvider(Context context, String unitId, FullScreenAdListener listener, IDataService service) {
        this.unitId = unitId;
        // A null service is replaced by a new DataService built from the same context, so a
        // freshly built provider has a service for load() to call.
        this.service = service == null ? new DataService(context) : service;
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        if (isLoading()) {
            NextLogger.warn("Fullscreen ad is already loading");
            return;
        }
        // Stays true until onDataLoaded runs or the fetch fails. Subclass overrides must call super to clear it.
        isPrebidLoading = true;
        service.load(unitId, this::onDataLoaded, error -> {
            isPrebidLoading = false;
            if (listener != null) listener.onError(new InAppError(error));
        });
    }

    public boolean isLoading() {
        return isPrebidLoading || isBidderLoading;
    }

    public boolean isShowingAd() {
        return isShowingAd;
    }

    public void onDataLoaded(AdUnitDto adData) {
        isPrebidLoading = false;
    }

    public Context getCurrentContext() {
        return context;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setService(IDataService service) {
        this.service = service;
    }

    public boolean isPrebidLoading() {
        return isPrebidLoading;
    }
}
