/*
 * Mixes copies of one banner ad in among a host adapter's items. adPositions holds one slot per
 * shown row, flagged as ad or host item, and every call that reaches the host turns a row position
 * into a host position by counting the non-ad slots before it. setAdInfo must run before
 * updateAdPositions for the period and limit to apply, and before any ad row is created, because
 * holder creation reads the stored banner.
 */
package com.dorritro.inappsdk.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.inappsdk.R;
import com.dorritro.inappsdk.core.ui.InAppSimpleBannerView;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.misc.ObjectHelpers;

import java.util.ArrayList;
import java.util.List;

public class InAppBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Unique identifier for advertising component
    private int AD_VIEW_TYPE = 166;
    /**
     * Null until setAdInfo; both creating and binding ad holders read it.
     */
    private InAppBanner banner;
    /**
     * A null period means no ads are placed; a null limit means no cap on their number.
     */
    private Integer adsPeriod;
    private Integer adsLimit;
    @NonNull private RecyclerView.Adapter<RecyclerView.ViewHolder> hostAdapter;
    /**
     * Rebuilt in place by updateAdPositions and empty until then, so getItemCount reports zero
     * before the first rebuild.
     */
    @NonNull private ArrayList<InAppBannerItem> adPositions;
    /**
     * Turns the slot list into the per-slot ad flags that convertToHostAdapterPosition expects.
     */
    private final ObjectHelpers.Mapper<InAppBannerItem, Boolean> isAddMapper = item -> item.isAd();

    public InAppBannerAdapter(@NonNull RecyclerView.Adapter<RecyclerView.ViewHolder> hostAdapter) {
        this.hostAdapter = hostAdapter;
        this.banner = null;
        this.adsPeriod = null;
        this.adsLimit = null;
        this.adPositions = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A host view type equal to AD_VIEW_TYPE would be routed here as well, so host adapters
        // must not use 166.
        if (viewType == AD_VIEW_TYPE) {
            return createAdsViewHolder(parent, banner);
        } else {
            return hostAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad holders are told apart by class rather than by position, and each one is rebound to
        // the current banner.
        if (holder instanceof AdsViewHolder) {
            AdsViewHolder adHolder = ((AdsViewHolder) holder);
            adHolder.bind(banner);
        } else {
            // The flag list is rebuilt on every bind, so each bind costs time in proportion to the
            // slot count.
            List<Boolean> injectPositions = new ArrayList<>();

            for (InAppBannerItem item : adPositions) {
                injectPositions.add(item.isAd());
            }

            int convertedPosition =
                    InAppAdapter.convertToHostAdapterPosition(injectPositions, position);
            hostAdapter.onBindViewHolder(holder, convertedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return adPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (adPositions.get(position).isAd()) {
            return AD_VIEW_TYPE;
        } else {
            List<Boolean> injectPositions = ObjectHelpers.map(adPositions, isAddMapper);
            int convertedPosition =
                    InAppAdapter.convertToHostAdapterPosition(injectPositions, position);
            return hostAdapter.getItemViewType(convertedPosition);
        }
    }

    @Override
    public long getItemId(int position) {
        if (adPositions.get(position).isAd()) {
            // Ad rows report NO_ID; host rows keep the host's id at the converted position.
            return RecyclerView.NO_ID;
        }
        int convertedPosition = InAppAdapter.convertToHostAdapterPosition(
                ObjectHelpers.map(adPositions, isAddMapper), position);
        return hostAdapter.getItemId(convertedPosition);
    }

    public final void updateAdPositions() {
        List<InAppBannerItem> ads =
                InAppAdapter.generateBannerAds(hostAdapter.getItemCount(), adsPeriod, adsLimit);

        // Cleared and refilled rather than replaced, so the field keeps pointing at the same list.
        adPositions.clear();
        adPositions.addAll(ads);
    }

    public final void setAdInfo(@NonNull InAppBanner banner) {
        // Only stores settings; the slot list changes on the next updateAdPositions.
        this.adsPeriod = banner.getInjectPeriod();
        this.adsLimit = banner.getInjectCount();
        this.banner = banner;
    }

    @NonNull
    private AdsViewHolder createAdsViewHolder(
            @NonNull ViewGroup parent,
            @NonNull InAppBanner banner) {

        Context context = parent.getContext();

        ViewGroup rootView =
                (ViewGroup) LayoutInflater.from(context)
                        .inflate(R.layout.in_app_item_banner_ad, parent, false);

        // Banner size is taken as dp and scaled by the display density, truncated to whole pixels:
        // 320 by 50 at density 2.0 gives 640 by 100.
        int bannerWidth = (int) (banner.getWidth() * context.getResources().getDisplayMetrics().density);
        int bannerHeight = (int) (banner.getHeight() * context.getResources().getDisplayMetrics().density);

        InAppSimpleBannerView inApp =
                new InAppSimpleBannerView(parent.getContext(), bannerWidth, bannerHeight);

        // The row's width fills the parent while its height is the banner's pixel height.
        ViewGroup.LayoutParams adsLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);

        // The banner view is appended last, yet bind reads child 0, so the inflated root must have
        // no other children.
        rootView.addView(inApp, adsLayoutParams);

        return new AdsViewHolder(rootView);
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public AdsViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(@NonNull InAppBanner banner) {
            ViewGroup adsView = (ViewGroup) this.itemView;
            InAppSimpleBannerView inApp = (InAppSimpleBannerView) adsView.getChildAt(0);
            inApp.onInAppBannerLoaded(banner);
        }
    }
}
