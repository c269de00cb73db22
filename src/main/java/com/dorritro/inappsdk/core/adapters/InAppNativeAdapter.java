/*
 * Wraps a host RecyclerView adapter and interleaves native ad rows among its rows. adPositions
 * holds one InAppNativeItem per displayed row, flagged as ad or host content. Host rows are mapped
 * back to host positions by InAppAdapter.convertToHostAdapterPosition over those flags, while ad
 * rows are inflated and bound here. setAdInfo and then updateAdPositions must run before anything
 * shows, because the item count is the size of adPositions. Ads are fetched on bind through
 * BannerRepository and refreshed through getOutdatedPositions and updateAdOnPositions, with each
 * change reported through mainAdapter.
 */
package com.dorritro.inappsdk.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.dorritro.inappsdk.R;
import com.dorritro.inappsdk.core.ui.NativeUiHelper;
import com.dorritro.inappsdk.core.web.BannerRepository;
import com.dorritro.inappsdk.data.InAppNativeSize;
import com.dorritro.inappsdk.misc.ObjectHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InAppNativeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types for the two ad layouts; onCreateViewHolder builds these itself and passes every
     * other type unchanged to the host adapter.
     */
    private static final int AD_VIEW_SMALL_TYPE = 167;
    private static final int AD_VIEW_MEDIUM_TYPE = 168;

    /**
     * One entry per displayed row, ads and host rows alike; its size is the item count, and
     * updateAdPositions refills it in place.
     */
    private final List<InAppNativeItem> adPositions;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> hostAdapter;
    private final InAppAdapter mainAdapter;
    private final BannerRepository repository;

    /**
     * Layout settings, null until setAdInfo is called, passed unchanged to
     * InAppAdapter.generateNativeAds.
     */
    private Integer adsPeriod;
    private Integer adsLimit;
    private InAppNativeSize nativeSize;
    /**
     * Turns each row into its isAd flag; convertToHostAdapterPosition uses the resulting list to
     * skip ad rows.
     */
    private final ObjectHelpers.Mapper<InAppNativeItem, Boolean> isAddMapper = InAppNativeItem::isAd;


    public InAppNativeAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> hostAdapter, BannerRepository repository, InAppAdapter mainAdapter) {
        // Stable ids mirror the host adapter; RecyclerView allows this switch only while the
        // adapter has no observers, which holds in the constructor.
        super.setHasStableIds(hostAdapter.hasStableIds());
        this.hostAdapter = hostAdapter;
        adsPeriod = null;
        adsLimit = null;
        nativeSize = null;
        adPositions = new ArrayList<>();
        this.repository = repository;
        this.mainAdapter = mainAdapter;
    }

    private AdsViewHolder createVH(ViewGroup parent, boolean isSmall) {
        int layoutRes = isSmall ? R.layout.in_app_item_native_small_ad : R.layout.in_app_item_native_medium_ad;
        return new AdsViewHolder(isSmall, LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case AD_VIEW_SMALL_TYPE:
                return createVH(parent, true);

            case AD_VIEW_MEDIUM_TYPE:
                return createVH(parent, false);

            default:
                return hostAdapter.onCreateViewHolder(parent, viewType);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdsViewHolder) {
            InAppNativeItem item = adPositions.get(position);
            ((AdsViewHolder) holder).bind(item.getAd(), item.getError());
            // With no ad loaded, every bind asks the repository for a banner: success goes to
            // insertAd with the banner info's refresh rate and size, failure to setErrorAd, both
            // for the position captured at bind time.
            if (item.getAd() == null) {
                repository.getBanner((s, bannerInfo) -> insertAd(s, position, bannerInfo.getAdRefreshRate(), bannerInfo.getNativeSize()),
                        error -> setErrorAd(error, position));
            }
        } else {
            int convertPosition = InAppAdapter.convertToHostAdapterPosition(ObjectHelpers.map(adPositions, isAddMapper), position);
            hostAdapter.onBindViewHolder(holder, convertPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        InAppNativeItem item = adPositions.get(position);
        if (item.isAd()) {
            return item.getSize() == InAppNativeSize.SMALL ? AD_VIEW_SMALL_TYPE : AD_VIEW_MEDIUM_TYPE;
        }
        int convertPosition = InAppAdapter.convertToHostAdapterPosition(
                ObjectHelpers.map(adPositions, isAddMapper), position);
        return hostAdapter.getItemViewType(convertPosition);
    }

    @Override
    public int getItemCount() {
        return adPositions.size();
    }

    @Override
    public long getItemId(int position) {
        if (adPositions.get(position).isAd()) {
            return RecyclerView.NO_ID;
        }
        int convertPosition = InAppAdapter.convertToHostAdapterPosition(
                ObjectHelpers.map(adPositions, isAddMapper), position);
        return hostAdapter.getItemId(convertPosition);
    }


    class AdsViewHolder extends RecyclerView.ViewHolder {

        private final boolean small;

        public AdsViewHolder(boolean isSmall, @NonNull View itemView) {
            super(itemView);
            small = isSmall;
        }

        public void bind(@Nullable NativeAd item, @Nullable Integer error) {
            // Rendering is delegated to NativeUiHelper with the layout size and the ad as given,
            // null included.
            NativeUiHelper.initNative(itemView, small, item);
        }
    }

    public final void setAdInfo(int period, Integer limit, InAppNativeSize size) {
        adsPeriod = period;
        adsLimit = limit;
        nativeSize = size;
    }

    /**
     * Rebuilds the rows for the host's current item count. When old and new lists agree on whether
     * any ad exists and on the index of the first one, each new item takes the state of the old
     * item at the same index, so loaded ads and their timing survive; otherwise every row keeps
     * its generated values. No change notification is sent from here.
     */
    public final void updateAdPositions() {
        List<InAppNativeItem> newList = InAppAdapter.generateNativeAds(hostAdapter.getItemCount(), adsPeriod, adsLimit, nativeSize);
        boolean hasAddNew = ObjectHelpers.firstOrNull(newList, InAppNativeItem::isAd) != null;
        boolean hasAddOld = ObjectHelpers.firstOrNull(adPositions, InAppNativeItem::isAd) != null;
        int firsAddIndexNew = ObjectHelpers.indexOfFirst(newList, InAppNativeItem::isAd);
        int firsAddIndexOld = ObjectHelpers.indexOfFirst(adPositions, InAppNativeItem::isAd);

        if (hasAddNew == hasAddOld && firsAddIndexNew == firsAddIndexOld) {
            for (int i = 0; i < newList.size(); i++) {
                InAppNativeItem newItem = newList.get(i);
                // New indices past the old list's end keep their generated values; growing from 5
                // to 7 rows copies items 0 to 4 and leaves 5 and 6 as generated.
                if (i <= adPositions.size() - 1) {
                    InAppNativeItem oldItem = adPositions.get(i);
                    // The loaded ad is copied, then the boolean overload copies the row kind,
                    // along with size, error, stamp and refresh rate.
                    newItem.setAd(oldItem.getAd());
                    newItem.setAd(oldItem.isAd());
                    newItem.setSize(oldItem.getSize());
                    newItem.setError(oldItem.getError());
                    newItem.setStamp(oldItem.getStamp());
                    newItem.setRefreshRate(oldItem.getRefreshRate());
                }
            }
        }

        adPositions.clear();
        adPositions.addAll(newList);
    }

    public final List<Integer> getOutdatedPositions() {
        long nowTime = new Date().getTime();
        List<Integer> res = new ArrayList<>();
        // Indices are collected in ascending order against one shared timestamp; the result is
        // empty when no row is due.
        for (int i = 0; i < adPositions.size(); i++) {
            if (adPositions.get(i).isOutdatedAd(nowTime)) {
                res.add(i);
            }
        }
        return res;
    }

    /**
     * Pairs the lists by index, the i-th ad going to the i-th position, so nativeAds needs at
     * least as many entries as positions.
     */
    public void updateAdOnPositions(@NonNull List<Integer> positions, @NonNull List<NativeAd> nativeAds) {
        for (int i = 0; i < positions.size(); i++) {
            updateOne(positions.get(i), nativeAds.get(i));
        }
    }

    /**
     * Only ad rows change: the error is cleared and the stamp reset to now, restarting the refresh
     * interval, while size and refresh rate stay.
     */
    private void updateOne(int position, NativeAd ad) {
        // Any throwable, such as from an out-of-range position, is dropped so the remaining
        // positions are still processed.
        try {
            if (adPositions.get(position).isAd()) {
                adPositions.get(position).setAd(ad);
                adPositions.get(position).setError(null);
                adPositions.get(position).setStamp(new Date().getTime());
                mainAdapter.notifyItemChanged(position);
            }
        } catch (Throwable ignore) {
        }
    }

    private void insertAd(@NonNull NativeAd ad, int position, long refreshRate, InAppNativeSize nativeSize) {
        // The rows may have been rebuilt since the request was made, so the result is used only if
        // the position is still in range and still an ad row.
        if (!adPositions.isEmpty() && adPositions.size() > position && adPositions.get(position).isAd()) {
            adPositions.get(position).setError(null);
            adPositions.get(position).setAd(ad);
            adPositions.get(position).setSize(nativeSize);
            adPositions.get(position).setAd(true);
            adPositions.get(position).setStamp(new Date().getTime());
            adPositions.get(position).setRefreshRate(refreshRate);
            mainAdapter.notifyItemChanged(position);
        }
    }

    private void setErrorAd(int error, int position) {
        // Same guard as insertAd; only the error is stored, and any ad loaded earlier stays in
        // place.
        if (!adPositions.isEmpty() && adPositions.size() > position && adPositions.get(position).isAd()) {
            adPositions.get(position).setError(error);
            mainAdapter.notifyItemChanged(position);
        }
    }

}
