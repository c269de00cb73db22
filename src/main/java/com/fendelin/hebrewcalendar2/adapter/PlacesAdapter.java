/*
 * Shows a flat list of Place entries in a RecyclerView: entries whose type equals TYPE_HEADER
 * become city header rows, and every other entry becomes a place card. setList copies the given
 * places into the adapter's own list and refreshes everything. getItemViewType reads each entry's
 * type to pick the holder. Each holder sets fonts once when it is created and fills text and
 * visibility on every bind. Taps on a card and on its call and navigate buttons go to the optional
 * listener, which is read at tap time, so it may be set after rows are bound.
 */
package com.fendelin.hebrewcalendar2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.api.objects.Place;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.util.FontManager;
import com.fendelin.hebrewcalendar2.util.PlaceUx;

import java.util.ArrayList;
import java.util.List;

public class PlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are compared against Place.type and also serve as the RecyclerView view types.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_PLACE = 2;

    /**
     * Each callback receives the Place bound to the row that was tapped.
     */
    public interface OnPlaceActionListener {
        void onPlaceClicked(Place place);
        void onCallClicked(Place place);
        void onNavigateClicked(Place place);
    }

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * This is the adapter's own list: setList copies references into it, so later changes to the
     * caller's list do not show until setList is called again.
     */
    private final List<Place> items = new ArrayList<>();
    private boolean showDistance = false;
    private OnPlaceActionListener listener;

    public PlacesAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // getItemId is not overridden, so rows are identified by position only.
        setHasStableIds(false);
    }

    public void setOnPlaceActionListener(OnPlaceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only PlaceHolder.bind reads this, and only for institution entries. No refresh is triggered,
     * so rows already on screen keep their old state until they are rebound.
     */
    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    /**
     * A null argument clears the list. Without a diff, a full notifyDataSetChanged is the only way
     * to refresh.
     */
    public void setList(List<Place> places) {
        items.clear();
        if (places != null) {
            items.addAll(places);
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions return null instead of throwing, and callers check for that.
     */
    public Place getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Place item = getItem(position);
        // A null entry, or any type other than 1, falls to TYPE_PLACE and is drawn as a card.
        return item != null && item.type == TYPE_HEADER ? TYPE_HEADER : TYPE_PLACE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.row_place_city, parent, false));
        }
        return new PlaceHolder(inflater.inflate(R.layout.row_place_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Place item = getItem(position);
        // Nothing is bound for a position with no entry, so the holder keeps whatever it showed
        // last.
        if (item == null) return;

        // The holder class always matches the view type chosen in getItemViewType, so the casts
        // below hold.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).bind(item);
        } else {
            ((PlaceHolder) holder).bind(item);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        private final CustomFontTextView name;
        private final CustomFontTextView count;

        HeaderHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.city_name);
            count = itemView.findViewById(R.id.city_count);
            name.setTypeface(FontManager.get(context, R.string.Assistant_Bold));
            count.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
        }

        void bind(Place item) {
            name.setText(item.name);
            // The count is shown after a middle dot, for example tools 3 shows "· 3". Zero or less
            // hides it, and GONE must be set explicitly because holders are reused.
            if (item.tools > 0) {
                count.setVisibility(View.VISIBLE);
                count.setText("\u00b7 " + item.tools);
            } else {
                count.setVisibility(View.GONE);
            }
        }
    }

    class PlaceHolder extends RecyclerView.ViewHolder {

        private final View card;
        private final CustomFontTextView name;
        private final CustomFontTextView distance;
        private final CustomFontTextView address;
        private final View metaRow;
        private final CustomFontTextView nusach;
        private final CustomFontTextView call;
        private final CustomFontTextView navigate;

        PlaceHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.place_card);
            name = itemView.findViewById(R.id.place_name);
            distance = itemView.findViewById(R.id.place_distance);
            address = itemView.findViewById(R.id.place_address);
            metaRow = itemView.findViewById(R.id.place_meta_row);
            nusach = itemView.findViewById(R.id.place_nusach);
            call = itemView.findViewById(R.id.place_action_call);
            navigate = itemView.findViewById(R.id.place_action_navigate);

            name.setTypeface(FontManager.get(context, R.string.Assistant_Bold));
            distance.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
            address.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
            nusach.setTypeface(FontManager.get(context, R.string.Assistant_Bold));
            call.setTypeface(FontManager.get(context, R.string.Assistant_Bold));
            navigate.setTypeface(FontManager.get(context, R.string.Assistant_Bold));
            call.setText(context.getString(R.string.places_action_call));
            navigate.setText(context.getString(R.string.places_action_navigate));
            // Name and address follow the app-wide gravity, so they align to the current text
            // direction.
            name.setGravity(AppUtil.applicationGravity);
            address.setGravity(AppUtil.applicationGravity);
        }

        void bind(Place place) {
            // Whether the place is an institution decides whether distance is shown, which address
            // source is used, and whether navigation is offered.
            boolean isTool = PlaceUx.isInstitution(place);
            name.setText(place.name == null ? "" : place.name.trim());

            // Distance appears only when showDistance is on and the place is an institution; a
            // null text hides the view.
            String distanceText = showDistance && isTool
                    ? PlaceUx.formatDistance(context, place.distanceMeters)
                    : null;
            distance.setVisibility(distanceText == null ? View.GONE : View.VISIBLE);
            if (distanceText != null) {
                distance.setText(distanceText);
            }

            // Institutions show their heAddress, and other places show an area from
            // PlaceUx.areaFor. An empty result after cleaning hides the line.
            String addressText = PlaceUx.cleanAddress(isTool ? place.heAddress : PlaceUx.areaFor(place));
            address.setVisibility(TextUtils.isEmpty(addressText) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(addressText)) {
                address.setText(addressText);
            }

            String nusachText = PlaceUx.nusachLabel(context, PlaceUx.normalizeNusach(place.ethnicGroup));
            nusach.setVisibility(nusachText == null ? View.GONE : View.VISIBLE);
            if (nusachText != null) {
                nusach.setText(nusachText);
            }

            // Call is offered when any non-blank phone exists. Navigate is offered only for
            // institutions with a usable location.
            boolean hasPhone = !PlaceUx.isBlank(place.getPhoneNumber());
            boolean hasNavigate = isTool && PlaceUx.hasUsableLocation(place);
            call.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
            navigate.setVisibility(hasNavigate ? View.VISIBLE : View.GONE);
            // When both buttons show, call takes the secondary style. Otherwise call is styled as
            // the primary action.
            call.setBackgroundResource(hasNavigate
                    ? R.drawable.place_action_secondary_bg
                    : R.drawable.place_action_primary_bg);
            call.setTextColor(ContextCompat.getColor(context,
                    hasNavigate ? R.color.place_action_secondary_text : R.color.brand_navy_dark));
            // The meta row collapses only when nusach, call and navigate are all hidden. Distance
            // and address are not part of this check.
            metaRow.setVisibility(nusachText != null || hasPhone || hasNavigate ? View.VISIBLE : View.GONE);

            // Listeners are set again on every bind so that a reused holder reports the place it
            // now shows.
            call.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCallClicked(place);
                }
            });
            navigate.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNavigateClicked(place);
                }
            });
            card.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPlaceClicked(place);
                }
            });
        }
    }
}
