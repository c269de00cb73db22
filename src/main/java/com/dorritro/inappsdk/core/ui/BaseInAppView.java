/*
 * Holds the shared state of an in-app ad view (unit id, position, refresh rate, between-articles
 * flag, loaded flag and type) and fetches an ad for it. load checks the unit id, then asks
 * AdLoader for a direct ad or a banner depending on type. Its success callback passes the result
 * to onInAppDirectBannerLoaded or onInAppBannerLoaded, which copy fields into this state before
 * the caller's listener runs. Subclasses override those hooks to build child views and implement
 * pause, resume and destroy. BaseViewState carries the state across recreation, and a restored
 * non-empty unit id starts a new load.
 */
package com.dorritro.inappsdk.core.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorritro.inappsdk.core.error.UnitIdUnspecifiedLoadError;
import com.dorritro.inappsdk.core.web.AdLoader;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppDirectAd;
import com.dorritro.inappsdk.data.InAppPosition;
import com.dorritro.inappsdk.data.InAppType;

public abstract class BaseInAppView extends FrameLayout {
    /**
     * Ad unit id
     */
    private String inAppUnitId;
    /**
     * Display position
     */
    private InAppPosition position;
    /**
     * Refresh rate in ms
     */
    private long refreshRate;
    /**
     * Is ad placed between articles
     */
    private boolean isBetweenArticles;

    private boolean isLoaded;

    private InAppType type;

    public final String getInAppUnitId() {
        return this.inAppUnitId;
    }

    public final void setInAppUnitId(String val) {
        this.inAppUnitId = val;
    }

    public final InAppPosition getPosition() {
        return this.position;
    }

    public final void setPosition(InAppPosition val) {
        this.position = val;
    }

    protected long getRefreshRate() {
        return this.refreshRate;
    }

    protected void setRefreshRate(long val) {
        this.refreshRate = val;
    }

    protected boolean isBetweenArticles() {
        return this.isBetweenArticles;
    }

    protected void setBetweenArticles(boolean val) {
        this.isBetweenArticles = val;
    }

    public void setType(InAppType type) {
        this.type = type;
    }

    public InAppType getType() {
        return type;
    }

    public BaseInAppView(Context context) {
        super(context);
        init();
    }

    public BaseInAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseInAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseInAppView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here, so a fresh view has an empty unit id, which makes load report
     * an error, and UNKNOWN position and type. setSaveEnabled(true) lets the framework call
     * onSaveInstanceState and onRestoreInstanceState for this view.
     */
    private void init() {
        inAppUnitId = "";
        position = InAppPosition.UNKNOWN;
        type = InAppType.UNKNOWN;
        setSaveEnabled(true);
    }

    /**
     * These are package-private, so only subclasses in this package can implement pause, resume
     * and destroy.
     */
    abstract void pause();

    abstract void resume();

    abstract void destroy();

    /**
     * Runs on load's success path before the caller's listener. It copies the banner's id, refresh
     * rate, placement flag and position, and lets the banner's size object update itself against
     * this view's context. Subclasses call super first and then build their child view.
     */
    public void onInAppBannerLoaded(InAppBanner banner) {
        isLoaded = true;
        inAppUnitId = banner.getInnerId();
        refreshRate = banner.getAdRefreshRate();
        isBetweenArticles = banner.isBetweenArticles();
        position = banner.getPosition();
        banner.getInAppSize().updateAdSize(getContext());
    }

    /**
     * A direct ad supplies only its id here, so refresh rate is forced to 0 and between-articles
     * to false. Position keeps whatever value it had.
     */
    public void onInAppDirectBannerLoaded(InAppDirectAd banner) {
        isLoaded = true;
        inAppUnitId = banner.getInnerId();
        refreshRate = 0;
        isBetweenArticles = false;

    }

    /**
     * The type picks the loader: DIRECT_AD uses the direct-ad loader and every other type uses the
     * banner loader. Either listener may be null. A null or empty unit id is reported to
     * errorListener as UnitIdUnspecifiedLoadError, and nothing is requested.
     */
    public final void load(SuccessListener listener, ErrorListener errorListener){
        if (inAppUnitId == null || inAppUnitId.isEmpty()) {
            if (errorListener != null) {
                errorListener.onError(new UnitIdUnspecifiedLoadError());
            }
            return;
        }
        if (type == InAppType.DIRECT_AD) {
            AdLoader.getDirectAd(getContext(), inAppUnitId, bannerLoaded -> {
                onInAppDirectBannerLoaded(bannerLoaded);
                if (listener != null) {
                    listener.onSuccess();
                }
            }, (err -> {
                if (errorListener != null) {
                    errorListener.onError(err);
                }
            }));
        } else {
            AdLoader.getBanner(getContext(), inAppUnitId, bannerLoaded -> {
                onInAppBannerLoaded(bannerLoaded);
                if (listener != null) {
                    listener.onSuccess();
                }
            }, (err -> {
                if (errorListener != null) {
                    errorListener.onError(err);
                }
            }));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        BaseViewState superState = new BaseViewState(super.onSaveInstanceState());

        // Save required attributes
        superState.setInAppUnitId(this.inAppUnitId);
        superState.setRefreshRate(this.refreshRate);
        superState.setIsBetweenArticles(this.isBetweenArticles);
        superState.setIsLoaded(isLoaded);
        // The type is stored as its ordinal, so restoring depends on InAppType's constants keeping
        // the same order.
        superState.setType(type.ordinal());

        return superState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State this class did not write goes straight to the parent unchanged.
        if (!(state instanceof BaseViewState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        BaseViewState superState = (BaseViewState) state;

        this.inAppUnitId = superState.getInAppUnitId();
        this.refreshRate = superState.getRefreshRate();
        this.isBetweenArticles = superState.getIsBetweenArticles();
        this.isLoaded = superState.getIsLoaded();
        // The saved ordinal is mapped back through values(); for example, ordinal 0 gives the
        // first declared constant.
        this.type = InAppType.values()[superState.getType()];
        // The parent must receive the inner state it originally produced, not this wrapper.
        super.onRestoreInstanceState(superState.getSuperState());

        // Type is restored before this point, so the right loader is chosen. The reload passes no
        // listeners, so its success or failure reaches no caller.
        if (inAppUnitId != null && !inAppUnitId.isEmpty()) {
            this.load(null, null);
        }
    }
}
