/*
 * Loads one native ad for a bidder unit from either Google Ad Manager or AdMob and renders it
 * inside this container. loadAd chooses the unit path by source and builds a request, adding
 * custom targeting for Ad Manager. It then sets video muting and, for full-screen units, the media
 * aspect ratio, and starts an AdLoader. On success the template layout is inflated and its first
 * child is moved into a fresh NativeAdView. NativeAdHelper fills that view, and it replaces
 * whatever this container showed. Load events go to a MobileAdsListener built with adListener and
 * parent.
 */
package io.dorritro.nextsdk.ui.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.dorritro.nextsdk.data.enums.AdSource;
import io.dorritro.nextsdk.data.enums.NativeType;
import io.dorritro.nextsdk.data.model.Targeting;
import io.dorritro.nextsdk.data.model.bidders.AdManagerData;
import io.dorritro.nextsdk.data.model.nativeads.BidderNativeAd;
import io.dorritro.nextsdk.network.dto.AdUnitDto;
import io.dorritro.nextsdk.ui.BaseAdContainer;
import io.dorritro.nextsdk.ui.MobileAdsListener;
import io.dorritro.nextsdk.ui.NextAdListener;
import io.dorritro.nextsdk.utils.logging.LogType;
import io.dorritro.nextsdk.utils.logging.NextLogger;

public class InnerNativeView extends BaseAdContainer {

    private BidderNativeAd unit;
    private NextAdListener adListener;
    private NativeAdView nativeAdView;
    private NextNativeAdOptions options;
    private NextNativeView parent;
    /**
     * Ad Manager is the source when the single-argument constructor is used.
     */
    private AdSource source = AdSource.GAM;

    public InnerNativeView(Context c) {
        super(c);
    }


    public InnerNativeView(Context context, BidderNativeAd unit, NextNativeView parent, AdSource source, NextNativeAdOptions options, NextAdListener adListener) {
        super(context);
        this.adListener = adListener;
        this.options = options;
        this.source = source;
        this.parent = parent;
        this.unit = unit;
        // unit must not be null here, since its id is read immediately.
        this.unitId = unit.getId();
    }

    @Override
    protected void onDataLoaded(AdUnitDto dataModel) {
        NextLogger.verbose("onDataLoaded in " + getClass().getSimpleName(), LogType.APP);
        // The incoming data model is not used; loading relies on the unit given to the
        // constructor.
        loadAd();
    }

    public void setSource(AdSource source) {
        this.source = source;
    }

    public AdSource getSource() {
        return source;
    }

    public void loadAd() {
        if (unit == null) {
            NextLogger.error("Native ad is null", getContext().getPackageName());
            return;
        }
        // Each source needs its own data block, so missing data for the selected source logs an
        // error and stops before any request is built.
        if (unit.getAdManagerData() == null && this.source == AdSource.GAM) {
            NextLogger.error("Native ad data is null", getContext().getPackageName());
            return;
        }
        if (unit.getMobData() == null && this.source == AdSource.ADMOB) {
            NextLogger.error("Native ad data is null", getContext().getPackageName());
            return;
        }
        String nativeAdUnit = (source == AdSource.GAM) ? unit.getAdManagerData().getPath() : unit.getMobData().getUnitPath();
        // This plain request is used for AdMob; the Ad Manager branch replaces it.
        AdRequest adRequest = new AdRequest.Builder().build();
        if (source == AdSource.GAM) {
            AdManagerAdRequest.Builder bAdRequest = new AdManagerAdRequest.Builder();
            AdManagerData data = unit.getAdManagerData();
            // Each targeting entry becomes a custom key-value pair on the Ad Manager request.
            if (data != null && !data.getTargetingList().isEmpty()) {
                for (Targeting item : data.getTargetingList()) {
                    bAdRequest.addCustomTargeting(item.getKey(), item.getValue());
                }
            }
            adRequest = bAdRequest.build();
        }
        // options must be non-null, because muting and the template layout id are read from it.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(options.isStartMuted())
                .build();
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder().setVideoOptions(videoOptions);
        // Aspect ratio applies only to full-screen units; for example, a PORTRAIT options object
        // passes 3 from getAspectRatio.
        if (unit.getSize() == NativeType.FULLSCREEN) {
            builder.setMediaAspectRatio(options.getAspectRatio());
        }
        NativeAdOptions adOptions = builder.build();
        AdLoader adLoader = new AdLoader.Builder(getContext(), nativeAdUnit)
                .forNativeAd((ad) -> {
                    // The template's root must be a NextNativeAdLayout or this cast throws; its
                    // first child is taken as the ad content.
                    NextNativeAdLayout baseLayout = (NextNativeAdLayout) LayoutInflater.from(getContext()).inflate(options.getResourceId(), null);
                    ViewGroup adView = (ViewGroup) baseLayout.getChildAt(0);
                    // The content view is detached from the inflated root because a view with a
                    // parent cannot be added to another one.
                    baseLayout.removeAllViews();
                    if (options.getVideoListener() != null && ad.getMediaContent() != null && ad.getMediaContent().hasVideoContent()) {
                        ad.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new MobileAdsVideoListener(options.getVideoListener(), unit));
                    }
                    // On a reload, the previous NativeAdView is destroyed before it is replaced.
                    if (nativeAdView != null) {
                        nativeAdView.destroy();
                    }
                    nativeAdView = new NativeAdView(getContext());
                    nativeAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    nativeAdView.addView(adView);
                    NativeAdHelper.populate(ad, nativeAdView);
                    // Clears earlier content so only the newest ad is shown.
                    removeAllViews();
                    addView(nativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                })
                .withAdListener(new MobileAdsListener(getContext(), source, unit, false, adListener, parent))
                .withNativeAdOptions(adOptions).build();
        NextLogger.log("Native ad load started", LogType.APP);
        adLoader.loadAd(adRequest);
    }

    public void setAdListener(NextAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void destroy() {
        // Calling destroy before any ad has rendered does nothing.
        if (nativeAdView == null) {
            return;
        }
        nativeAdView.destroy();
    }
}
