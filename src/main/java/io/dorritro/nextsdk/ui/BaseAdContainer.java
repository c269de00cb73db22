/*
 * Abstract FrameLayout that loads one ad unit's data through an IDataService and hands it to a
 * subclass. load() first checks the INTERNET permission, then asks the data service for unitId. On
 * success it sets isNextAdLoaded, calls onDataLoaded and then notifies the optional FetchListener.
 * On failure it clears the flag and forwards the error. unitId and dataService must be set, by
 * constructor or setter, before load().
 */
package io.dorritro.nextsdk.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.dorritro.nextsdk.data.services.DataService;
import io.dorritro.nextsdk.data.services.IDataService;
import io.dorritro.nextsdk.network.InAppError;
import io.dorritro.nextsdk.network.callbacks.FailureListener;
import io.dorritro.nextsdk.network.callbacks.FetchListener;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.utils.logging.NextLogger;

public abstract class BaseAdContainer extends FrameLayout {

	/**
	 * Written only by load()'s callbacks; isBidderAdLoaded is left for subclasses to manage.
	 */
	protected boolean isNextAdLoaded = false;
	protected boolean isBidderAdLoaded = false;

	protected IDataService dataService;
	protected FetchListener fetchListener;
	protected boolean collapsible = false;

	protected String unitId;

	public BaseAdContainer(@NonNull Context context) {
		// Routes to the attribute-set chain, so dataService comes from init() and unitId stays
		// null until setUnitId is called.
		this(context, (AttributeSet) null);
	}

	public BaseAdContainer(@NonNull Context context, String unitId) {
		this(context, unitId, new DataService(context));
	}

	public BaseAdContainer(@NonNull Context context, String unitId, boolean collapsible) {
		this(context, unitId, collapsible, new DataService(context));
	}

	public BaseAdContainer(@NonNull Context context, String unitId, IDataService dataService) {
		this(context, unitId, false, dataService);
	}

	public BaseAdContainer(@NonNull Context context, String unitId, boolean collapsible, IDataService dataService) {
		super(context);

		// Programmatic constructors set state directly and never call init(), so the supplied
		// dataService is kept.
		this.setSaveEnabled(true);
		this.dataService = dataService;
		this.unitId = unitId;
		this.collapsible = collapsible;
	}

	public BaseAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	public BaseAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		// Inflation path: init() supplies a fresh DataService because none can be passed in here.
		this.init();
	}

	private void init() {
		this.setSaveEnabled(true); //critical to restore view from the saved state
		this.dataService = new DataService(this.getContext());
	}

	public abstract void destroy();

	public void load() {

		// Without the INTERNET permission no request is made; the listener, if set, receives an
		// InAppError and onDataLoaded never runs.
		if (this.getContext().checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
			NextLogger.error("Internet permission was not granted. Ads won't be loaded", this.getContext().getPackageName());
			if (fetchListener == null) return;
			fetchListener.onError(new InAppError("Internet permission was not granted. Ads won't be loaded"));
			return;
		}

		dataService.load(
				unitId,
				body -> {
					isNextAdLoaded = true;
					// onDataLoaded runs before fetchListener.onSuccess, so the subclass has
					// applied the data by the time the listener hears of it.
					onDataLoaded(body);
					if (fetchListener == null) return;
					fetchListener.onSuccess();
				},
				new FailureListener() {
					@Override
					public void onFailure(Throwable exception) {
						isNextAdLoaded = false;

						if (fetchListener == null) return;
						fetchListener.onError(exception);
					}
				}
		);
	}

	protected abstract void onDataLoaded(AdUnitDto body);

	public String getUnitId() {
		return unitId;
	};

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public boolean isCollapsible() {
		return this.collapsible;
	}

	public void setCollapsible(boolean collapsible) {
		this.collapsible = collapsible;
	};

	public boolean isNextAdLoaded() {
		return this.isNextAdLoaded;
	}

	public void setDataService(IDataService dataService) {
		this.dataService = dataService;
	}

	public void setFetchListener(FetchListener fetchListener) {
		this.fetchListener = fetchListener;
	}
}
