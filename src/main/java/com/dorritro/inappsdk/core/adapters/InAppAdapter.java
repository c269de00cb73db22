/*
 * Wraps a host RecyclerView adapter and, by the current mode, serves rows straight from the host,
 * from a banner adapter, or from a native-ad adapter that mixes ads in among the host's items.
 * Both inner adapters wrap the same host, so each mode is a different view over one data set. A
 * data observer on the host rebuilds ad positions on every host change and then notifies the
 * RecyclerView. setSimpleMode and setNativeMode load ad settings, rebuild positions and trigger a
 * full refresh. The static helpers build the slot lists and map row positions back to host
 * positions.
 */
package com.dorritro.inappsdk.core.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.dorritro.inappsdk.core.web.BannerRepository;
import com.dorritro.inappsdk.data.InAppBanner;
import com.dorritro.inappsdk.data.InAppNativeSize;
import com.dorritro.inappsdk.misc.ObjectHelpers;
import com.dorritro.inappsdk.misc.PeriodInjectHelper;

import java.util.ArrayList;
import java.util.List;

public class InAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final BannerRepository repository;
    private final InAppBannerAdapter simpleAdapter;
    private final InAppNativeAdapter nativeAdapter;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> hostAdapter;
    /**
     * Picks the delegate for every adapter call; it starts as USER and changes only through
     * setSimpleMode or setNativeMode.
     */
    private AdapterMode mode;

    public InAppAdapter(
            @NonNull RecyclerView.Adapter<RecyclerView.ViewHolder> hostAdapter,
            @NonNull BannerRepository repository) {

        // Copies the host's stable-id setting while this adapter has no observers yet, because
        // RecyclerView refuses to change that setting once an observer is registered.
        super.setHasStableIds(hostAdapter.hasStableIds());

        this.repository = repository;
        this.simpleAdapter = new InAppBannerAdapter(hostAdapter);
        this.nativeAdapter = new InAppNativeAdapter(hostAdapter, repository, this);
        this.hostAdapter = hostAdapter;
        // From here on every change the host reports reaches InAppAdapterDataSetObserver, which
        // keeps the ad slots in step with the host's item count.
        this.hostAdapter.registerAdapterDataObserver(new InAppAdapterDataSetObserver());
        this.mode = AdapterMode.USER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder comes from the same delegate that reported the view type in this mode, so
        // view types and holders stay matched; the default branch is reached only if AdapterMode
        // gains a value with no case here.
        switch (mode) {
            case USER:
                return hostAdapter.onCreateViewHolder(parent, viewType);
            case SIMPLE:
                return simpleAdapter.onCreateViewHolder(parent, viewType);
            case NATIVE:
                return nativeAdapter.onCreateViewHolder(parent, viewType);
            default:
                throw new IllegalStateException("Unexpected value: " + mode);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions are in this adapter's coordinates; in SIMPLE mode the banner adapter turns
        // non-ad positions into host positions before binding.
        switch (mode) {
            case USER:
                hostAdapter.onBindViewHolder(holder, position);
                break;
            case SIMPLE:
                simpleAdapter.onBindViewHolder(holder, position);
                break;
            case NATIVE:
                nativeAdapter.onBindViewHolder(holder, position);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mode);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int adapterViewType = 0;

        switch (mode) {
            case USER:
                adapterViewType = hostAdapter.getItemViewType(position);
                break;
            case SIMPLE:
                adapterViewType = simpleAdapter.getItemViewType(position);
                break;
            case NATIVE:
                adapterViewType = nativeAdapter.getItemViewType(position);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mode);
        }

        return adapterViewType;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;

        // In SIMPLE mode the count is the size of the slot list, ad rows included, so it reflects
        // the host only as of the last updateAdPositions call.
        switch (mode) {
            case USER:
                itemCount = hostAdapter.getItemCount();
                break;
            case SIMPLE:
                itemCount = simpleAdapter.getItemCount();
                break;
            case NATIVE:
                itemCount = nativeAdapter.getItemCount();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mode);
        }
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        // USER mode falls into the default branch and returns the host's id unchanged; in SIMPLE
        // mode ad rows report RecyclerView.NO_ID.
        switch (mode) {
            case SIMPLE:
                return simpleAdapter.getItemId(position);
            case NATIVE:
                return nativeAdapter.getItemId(position);
            default:
                return hostAdapter.getItemId(position);
        }
    }

    /**
     * These lifecycle callbacks go to the host in every mode, including for holders created for ad
     * rows.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        hostAdapter.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        hostAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        hostAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        hostAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        hostAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Does nothing in USER mode, where rows map one to one onto host items and there is no slot
     * list to rebuild.
     */
    private void updateAdPositions() {
        switch (mode) {
            case SIMPLE:
                simpleAdapter.updateAdPositions();
                break;
            case NATIVE:
                nativeAdapter.updateAdPositions();
                break;
        }
    }

    public final void setNativeMode(@NonNull InAppBanner banner) {
        mode = AdapterMode.NATIVE;

        // Period, count and size are stored before updateAdPositions because the rebuild reads
        // them; the full refresh follows because any row position may have shifted.
        nativeAdapter.setAdInfo(
                banner.getInjectPeriod(),
                banner.getInjectCount(),
                banner.getNativeSize());

        nativeAdapter.updateAdPositions();
        notifyDataSetChanged();
    }

    /**
     * Each callback rebuilds the ad slots first, so getItemCount already matches the host when the
     * RecyclerView reacts to the notification.
     */
    private class InAppAdapterDataSetObserver extends RecyclerView.AdapterDataObserver{
        @Override
        public void onChanged() {
            updateAdPositions();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateAdPositions();
            // In USER mode row positions equal host positions, so the range is forwarded as is;
            // with ads mixed in, one host range can map to shifted and split rows, so a full
            // refresh is used instead. Range changes with a payload also arrive here through the
            // base observer's default.
            if (mode == AdapterMode.USER) {
                notifyItemRangeChanged(positionStart, itemCount);
            } else {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateAdPositions();
            if (mode == AdapterMode.USER) {
                notifyItemRangeInserted(positionStart, itemCount);
            } else {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateAdPositions();
            if (mode == AdapterMode.USER) {
                notifyItemRangeRemoved(positionStart, itemCount);
            } else {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves always cause a full refresh, even in USER mode, so move animations are not
            // passed on.
            updateAdPositions();
            notifyDataSetChanged();
        }
    }

    public final void setSimpleMode(@NonNull InAppBanner banner) {
        mode = AdapterMode.SIMPLE;

        // Settings are stored before the rebuild so the new period and limit shape the slot list.
        simpleAdapter.setAdInfo(banner);
        simpleAdapter.updateAdPositions();
        notifyDataSetChanged();
    }

    /**
     * Plain delegation to the native adapter, whatever the current mode.
     */
    @NonNull
    public final List<Integer> getAllNativeOutdatedPositions() {
        return nativeAdapter.getOutdatedPositions();
    }

    public final void updateNativeItems(@NonNull List<Integer> positions, @NonNull List<NativeAd> ads) {
        nativeAdapter.updateAdOnPositions(positions, ads);
    }

    public final boolean isNativeMode() {
        return mode == AdapterMode.NATIVE;
    }

    // region Static Methods

    public static int convertToHostAdapterPosition(
            @NonNull List<Boolean> injectPositions,
            int adapterPosition) {

        // Counts the non-ad slots before adapterPosition, which gives the host index of the item
        // shown there. Example: with slots [item, item, ad, item] and position 3, indices 0 and 1
        // count and index 2 is skipped, so the result is 2. A position past the list size makes
        // get throw IndexOutOfBoundsException.
        int skippedCount = 0;
        for (int index = 0; index < adapterPosition; index++) {
            boolean isNeedSkip = injectPositions.get(index);
            if (isNeedSkip) continue;
            skippedCount++;
        }

        return skippedCount;
    }

    /**
     * Builds the banner slot list: with no period, one plain slot per host item; with a period, an
     * ad after every adsPeriod slots, stopping after adsLimit ads when a limit is given.
     */
    public static List<InAppBannerItem> generateBannerAds(
            int itemCount,
            Integer adsPeriod,
            Integer adsLimit) {

        List<InAppBannerItem> items = new ArrayList<>();

        if (adsPeriod != null) {
            // Generate empty slots to calculate the count
            // of the inject positions
            int totalItemCount = PeriodInjectHelper.calcTotalItemCount(
                    itemCount,
                    adsPeriod,
                    adsLimit);

            // Every slot starts as a non-ad; the loop below only flips flags, so the length is set
            // by calcTotalItemCount, minus at most the one trailing ad removed later.
            for (int index = 0; index < totalItemCount; index++) {
                items.add(new InAppBannerItem(null, false));
            }

            // Inject periodically
            int adsCount = 0;
            // Ads land at adsPeriod, 2*adsPeriod+1, 3*adsPeriod+2 and so on, leaving adsPeriod
            // plain slots between them. Example: adsPeriod 2 over 8 slots marks indices 2 and 5,
            // and 8 ends the loop. An adsLimit of 0 breaks on the first pass, so no ad is placed.
            for (Integer index = adsPeriod;
                 index < items.size();
                 index = index + adsPeriod + 1) {

                // The null checks split the loop into a limited case, which counts ads and breaks
                // once the limit is met, and an unlimited case, which marks every periodic index.
                if (adsLimit != null && adsCount < adsLimit) {
                    items.get(index).setAd(true);
                    adsCount++;
                } else if (adsLimit != null && adsCount >= adsLimit) {
                    break;
                } else if (adsLimit == null) {
                    items.get(index).setAd(true);
                }
            }

            // Check for the last ListItem.
            // It's an "Ad" and need to remove.
            InAppBannerItem lastListItem = ObjectHelpers.lastOrNull(items);
            // Example: adsPeriod 2 over 6 slots marks indices 2 and 5; slot 5 is last, so it is
            // removed and 5 slots remain.
            if (lastListItem != null && lastListItem.isAd()) {
                items.remove(items.size() - 1);
            }
        } else {
            // With no period the list matches the host one to one, so every position converts to
            // itself.
            for (int index = 0; index < itemCount; index++) {
                items.add(new InAppBannerItem(null, false));
            }
        }

        return items;
    }

    /**
     * Same slot layout as generateBannerAds; each ad slot also gets nativeSize, while plain slots
     * keep the values given to the InAppNativeItem constructor.
     */
    public static ArrayList<InAppNativeItem> generateNativeAds(
            int itemCount,
            Integer adsPeriod,
            Integer adsLimit,
            @NonNull InAppNativeSize nativeSize) {

        ArrayList<InAppNativeItem> items = new ArrayList<InAppNativeItem>();

        if (adsPeriod != null) {
            // Generate empty slots to calculate the count
            // of the inject positions
            int totalItemCount = PeriodInjectHelper.calcTotalItemCount(
                    itemCount,
                    adsPeriod,
                    adsLimit);

            for (int index = 0; index < totalItemCount; index++) {
                items.add(new InAppNativeItem(null, null, false, 0, 0, null));
            }

            // Inject periodically
            int adsCount = 0;
            // Same index progression and limit handling as the banner loop, so both modes place
            // ads at the same rows for the same settings.
            for (Integer index = adsPeriod;
                 index < items.size();
                 index = index + adsPeriod + 1) {

                if (adsLimit != null && adsCount < adsLimit) {
                    items.get(index).setAd(true);
                    items.get(index).setSize(nativeSize);
                    adsCount++;
                } else if (adsLimit != null && adsCount >= adsLimit) {
                    break;
                } else if (adsLimit == null) {
                    items.get(index).setAd(true);
                    items.get(index).setSize(nativeSize);
                }
            }

            // Check for the last ListItem.
            // It's an "Ad" and need to remove.
            InAppNativeItem lastListItem = ObjectHelpers.lastOrNull(items);
            // A trailing ad is removed here as well, exactly as in the banner list.
            if (lastListItem != null && lastListItem.isAd()) {
                items.remove(items.size() - 1);
            }
        } else {
            for (int index = 0; index < itemCount; index++) {
                items.add(new InAppNativeItem(null, null, false, 0, 0, null));
            }
        }

        return items;
    }

    // endregion
}
