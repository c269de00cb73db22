/*
 * Builds a searchable list of places with location-aware ordering, leaving subclasses to supply
 * the data, the filter chips, an extra acceptance rule and the details screen. onCreate wires the
 * views, then calls loadPlaces, renderChips, resolveLocation and applyFilters in that order. Every
 * later change, whether search text, a chip tap or a permission result, reruns applyFilters over
 * allPlaces. applyFilters keeps places that pass every filter and writes each one's distance. It
 * then sorts by distance when a location is known, or groups rows under city headers when none is.
 * Row taps come back through the adapter's listener methods to open details, dial or navigate.
 */
package com.fendelin.hebrewcalendar2.abstracts.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.adapter.PlacesAdapter;
import com.fendelin.hebrewcalendar2.api.objects.Place;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.FontManager;
import com.fendelin.hebrewcalendar2.util.GlobalLocationManager;
import com.fendelin.hebrewcalendar2.util.PlaceUx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import maof.programming.service.location.LocationManagement;

/**
 * Shared implementation for the "places" screens: header, search field,
 * filter chips, location resolution, distance sorting, city grouping and the
 * per-row actions (call / navigate / open details).
 *
 * <p>Concrete screens only supply their own content through the
 * abstract hooks (which places to load, which places to show, which filter chips
 * to offer and where a row opens).
 */
public abstract class AbsPlacesActivity extends FragmentActivity implements PlacesAdapter.OnPlaceActionListener {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only re-resolves the
     * location when this same code comes back.
     */
    private static final int REQUEST_LOCATION = 4711;

    /** A single filter chip; chips with {@code id == -1} filter by nusach. */
    public static class ChipSpec {
        /**
         * Text shown on the chip's view.
         */
        public final String label;
        /** The nusach value this chip selects. */
        public final int nusach;

        /**
         * Only -1 is treated specially: isChipSelected and onChipClicked act solely on chips with
         * this id.
         */
        public final int id;

        public ChipSpec(String label, int nusach, int id) {
            this.label = label;
            this.nusach = nusach;
            this.id = id;
        }

        /**
         * Convenience factory giving id -1, the only id that isChipSelected and onChipClicked
         * respond to.
         */
        public static ChipSpec nusach(String label, int nusach) {
            return new ChipSpec(label, nusach, -1);
        }

    }

    protected SimpleHeader simpleHeader;
    protected RecyclerView listView;
    protected EditText searchField;
    protected LinearLayout chipsContainer;
    protected CustomFontTextView locationHint;

    protected PlacesAdapter adapter;
    /**
     * Filled by loadPlaces and never replaced; applyFilters reads it on every pass and writes
     * distanceMeters onto these same Place objects.
     */
    protected final List<Place> allPlaces = new ArrayList<Place>();
    /**
     * Kept in the same order as the views in chipsContainer, because paintChips matches a child
     * view to its spec by index.
     */
    private final List<ChipSpec> chips = new ArrayList<ChipSpec>();
    /**
     * Zero means no chip is selected; a chip tap toggles between 0 and that chip's nusach.
     */
    protected int activeNusach = 0; // the single active chip (nusach group)
    /**
     * Stored already trimmed and lower-cased, so matchesSearch only lower-cases the place's
     * fields.
     */
    protected String searchTerm = "";
    /**
     * Null whenever permission is missing or no fix could be read; applyFilters uses null to
     * choose city grouping over distance sorting.
     */
    protected Location currentLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_list);

        simpleHeader = findViewById(R.id.header);
        listView = findViewById(R.id.places_list);
        searchField = findViewById(R.id.places_search);
        chipsContainer = findViewById(R.id.places_chips);
        locationHint = findViewById(R.id.places_location_hint);

        simpleHeader.setTitle(screenTitle());
        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
                AbsPlacesActivity.this.onHeaderRightButtonClicked();
            }
        });

        searchField.setHint(getString(R.string.search));
        searchField.setTypeface(FontManager.get(this, R.string.Assistant_Regular));
        searchField.setGravity(AppUtil.applicationGravity);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Normalising here lets matchesSearch compare with a plain contains; for example,
                // typing "  Shul " stores "shul".
                searchTerm = (s == null) ? "" : s.toString().trim().toLowerCase();
                applyFilters();
            }
        });

        locationHint.setTypeface(FontManager.get(this, R.string.Assistant_Regular));
        locationHint.setText(getString(R.string.places_location_hint));
        locationHint.setGravity(AppUtil.applicationGravity);
        locationHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });

        // The adapter and its listener must exist before applyFilters runs, since applyFilters
        // calls setShowDistance and setList on it.
        adapter = new PlacesAdapter(this);
        adapter.setOnPlaceActionListener(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        // Places must be loaded first, and the location resolved before the first applyFilters, so
        // the first list already has distances or city groups.
        loadPlaces();
        renderChips();
        resolveLocation();
        applyFilters();
    }

    // -------------------------------------------------------------------- hooks

    /** Title shown in the header. */
    protected abstract String screenTitle();

    /** Called when the header's right button is tapped; does nothing by default. */
    protected void onHeaderRightButtonClicked() {
    }

    /** Populate {@link #allPlaces} (called once at startup). */
    protected abstract void loadPlaces();

    /** Build the filter chips for this screen. */
    protected abstract List<ChipSpec> buildChips();

    /** Whether a place belongs on this screen at all (in addition to nusach/search filters). */
    protected boolean acceptsPlace(Place place) {
        return true;
    }

    /** Open the screen-specific details screen for a place. */
    protected abstract void openDetails(Place place);

    // ----------------------------------------------------------------- chips

    private void renderChips() {
        // The chip list is rebuilt from buildChips each time and the old views are removed, so
        // repeated calls do not leave duplicate chips.
        chips.clear();
        chips.addAll(buildChips());
        chipsContainer.removeAllViews();
        for (int i = 0; i < chips.size(); i++) {
            final ChipSpec chip = chips.get(i);
            CustomFontTextView view = new CustomFontTextView(this);
            view.setText(chip.label);
            view.setTextSize(12);
            view.setSingleLine(true);
            view.setTypeface(FontManager.get(this, R.string.Assistant_Bold));
            // Padding is given in dp and converted with dp(), so chips keep their size across
            // screen densities.
            view.setPadding(dp(13), dp(7), dp(13), dp(7));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(dp(7));
            view.setLayoutParams(lp);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChipClicked(chip);
                }
            });
            chipsContainer.addView(view);
        }
        // New views start unstyled; painting right away shows the current selection, for example a
        // nusach restored before rendering.
        paintChips();
    }

    private void paintChips() {
        for (int i = 0; i < chipsContainer.getChildCount(); i++) {
            View child = chipsContainer.getChildAt(i);
            // Skips children that are not chip text views or that have no matching spec, so a
            // mismatched child count cannot index past the chips list.
            if (!(child instanceof CustomFontTextView) || i >= chips.size()) {
                continue;
            }
            boolean selected = isChipSelected(chips.get(i));
            child.setBackgroundResource(selected ? R.drawable.place_chip_selected_bg : R.drawable.place_chip_bg);
            ((CustomFontTextView) child)
                    .setTextColor(ContextCompat.getColor(this, selected ? R.color.place_chip_text_selected : R.color.place_chip_text));
        }
    }

    protected boolean isChipSelected(ChipSpec chip) {
        // Only nusach chips (id -1) can appear selected, and only the one whose nusach equals
        // activeNusach.
        return chip.id == -1 && chip.nusach == activeNusach;
    }

    protected void onChipClicked(ChipSpec chip) {
        if (chip.id == -1) {
            // Tapping the selected chip clears the filter back to 0; tapping another one switches
            // to it. For example, with activeNusach 2, tapping nusach 2 gives 0, and tapping
            // nusach 3 gives 3.
            activeNusach = (activeNusach == chip.nusach) ? 0 : chip.nusach;
        }
        // Repaint before refiltering so the selection highlight follows the new activeNusach.
        paintChips();
        applyFilters();
    }

    // --------------------------------------------------------------- location

    private boolean hasLocationPermission() {
        // Either the coarse or the fine grant is enough to try reading a location.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void resolveLocation() {
        if (!hasLocationPermission()) {
            // Clearing the field hides any earlier location, so the list falls back to city
            // grouping.
            currentLocation = null;
            locationHint.setVisibility(View.VISIBLE);
            return;
        }
        currentLocation = GlobalLocationManager.getInstance().getCurrentLocation();
        if (currentLocation == null) {
            try {
                // Fall back to the last known location, then re-read the shared one.
                new LocationManagement(this).getLastKnownLocation();
                // The shared manager is read again, not the call's return value, so the result
                // depends on that manager holding a location after the call.
                currentLocation = GlobalLocationManager.getInstance().getCurrentLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The hint doubles as the button for asking permission, so it stays visible whenever no
        // location is known.
        locationHint.setVisibility(currentLocation == null ? View.VISIBLE : View.GONE);
    }

    private void requestLocation() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The location is re-resolved whatever the grant result, so a denial just leaves the hint
        // visible and the list grouped by city.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            resolveLocation();
            applyFilters();
        }
    }

    // ----------------------------------------------------------- filtering/build

    protected void applyFilters() {
        List<Place> filtered = new ArrayList<Place>();
        for (Place place : allPlaces) {
            // Rows of type 1 are skipped, the same type groupByCity gives its city headers, so
            // only real places are counted and shown.
            if (place == null || place.type == 1) {
                continue;
            }
            // All of these must pass: the subclass rule, the active nusach and the search text.
            if (!acceptsPlace(place) || !PlaceUx.matchesNusach(place, activeNusach) || !matchesSearch(place)) {
                continue;
            }
            // The distance is written onto the shared Place object so the adapter and the sort can
            // read it.
            place.distanceMeters = PlaceUx.distanceMeters(currentLocation, place);
            filtered.add(place);
        }

        boolean hasLocation = currentLocation != null;
        adapter.setShowDistance(hasLocation);
        // With a location the list is one flat list ordered by distance, otherwise it is sectioned
        // by city with header rows.
        List<Place> display = hasLocation ? sortByDistance(filtered) : groupByCity(filtered);
        adapter.setList(display);
        // After the contents change, the list jumps back to the top so the first match is visible.
        listView.scrollToPosition(0);
    }

    private boolean matchesSearch(Place place) {
        // An empty term matches every place.
        if (TextUtils.isEmpty(searchTerm)) {
            return true;
        }
        // The name is checked first and the Hebrew address is the fallback; a null field never
        // matches.
        if (place.name != null && place.name.toLowerCase().contains(searchTerm)) {
            return true;
        }
        return place.heAddress != null && place.heAddress.toLowerCase().contains(searchTerm);
    }

    private List<Place> sortByDistance(List<Place> input) {
        List<Place> sorted = new ArrayList<Place>(input);
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                // A negative distance is treated as Float.MAX_VALUE, so such places sort after
                // every place with a real distance.
                float da = a.distanceMeters < 0f ? Float.MAX_VALUE : a.distanceMeters;
                float db = b.distanceMeters < 0f ? Float.MAX_VALUE : b.distanceMeters;
                return Float.compare(da, db);
            }
        });
        return sorted;
    }

    /** Groups places under city headers (stored as type 1 rows with {@code tools} = count). */
    private List<Place> groupByCity(List<Place> input) {
        // LinkedHashMap keeps cities in the order they are first met, and places keep their input
        // order within each city.
        Map<String, List<Place>> groups = new LinkedHashMap<String, List<Place>>();
        for (Place place : input) {
            String city = cityOf(place);
            List<Place> bucket = groups.get(city);
            if (bucket == null) {
                bucket = new ArrayList<Place>();
                groups.put(city, bucket);
            }
            bucket.add(place);
        }
        List<Place> result = new ArrayList<Place>();
        for (Map.Entry<String, List<Place>> entry : groups.entrySet()) {
            // The header row carries the city name and type 1, and its tools field holds how many
            // places follow. For example, three places in one city and two in another give seven
            // rows: header(3), three places, header(2), two places.
            Place header = new Place(entry.getKey(), 1);
            header.tools = entry.getValue().size();
            result.add(header);
            result.addAll(entry.getValue());
        }
        return result;
    }

    protected String cityOf(Place place) {
        // When the city field is empty or holds a country name, the area taken from the address is
        // used instead, if there is one.
        String city = PlaceUx.orNull(place.city);
        if (city == null || isCountryName(city)) {
            String fromAddress = PlaceUx.areaOnly(place.heAddress);
            if (fromAddress != null && !isCountryName(fromAddress)) {
                return fromAddress;
            }
            // If the address gives nothing usable, the original city is kept even if it is a
            // country name; when both are missing the key is "", so those places share one header.
            return (city != null) ? city : "";
        }
        return city;
    }

    private static boolean isCountryName(String value) {
        // Checks the two spellings of the country name in the code: the Hebrew one must match
        // exactly, the English one ignores case.
        return "ישראל".equals(value) || "Israel".equalsIgnoreCase(value);
    }

    // ------------------------------------------------------------ row actions

    @Override
    public void onPlaceClicked(Place place) {
        openDetails(place);
    }

    @Override
    public void onCallClicked(Place place) {
        // Nothing happens when there is no place or no phone number, so no empty dialer opens.
        String phone = (place == null) ? null : place.getPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        try {
            // ACTION_DIAL opens the dialer with the number filled in, not a placed call; any
            // exception, such as no app able to handle it, is caught and logged.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNavigateClicked(Place place) {
        // Navigation is offered only for places PlaceUx treats as institutions.
        if (place == null || !PlaceUx.isInstitution(place)) {
            return;
        }
        // Coordinates of exactly 0,0 are taken as missing, so no map opens at that point.
        if (place.latitude == 0 && place.longitude == 0) {
            return;
        }
        try {
            // The place name is URI-encoded into the query so spaces or Hebrew text keep the geo
            // URI valid.
            Uri geo = Uri.parse("geo:" + place.latitude + "," + place.longitude
                    + "?q=" + Uri.encode(place.name != null ? place.name : ""));
            Intent intent = new Intent(Intent.ACTION_VIEW, geo);
            // Checks first that some app can handle the geo URI, so startActivity is not called
            // when none is installed.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int dp(int value) {
        // Scales by the display density and rounds to the nearest pixel; for example, dp(13) gives
        // 26 at density 2.0, and 20 at density 1.5 because 19.5 rounds up.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
