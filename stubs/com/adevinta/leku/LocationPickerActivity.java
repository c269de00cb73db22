// Stand-in for Leku's LocationPickerActivity (com.adevinta.leku is not served on Maven Central): a
// plain screen in place of the map picker. It shows the place to pick as editable latitude and
// longitude fields, filled from withLocation or else the device's last known location, with a
// button for each point of interest given by withPois. Confirming looks the place up with the
// platform Geocoder and returns RESULT_OK with extras "latitude", "longitude", "location_address",
// "zipcode", "address" (android.location.Address: the Geocoder's, or else the point itself named by
// its coordinates, with an empty zipcode), and "leku_poi": the point of interest picked and left
// unchanged, or else the picked point as one. The close button in the top bar (an
// androidx Toolbar whose id is the app's id resource "map_search_toolbar", looked up by name)
// returns RESULT_CANCELED. Map style, search, time-zone lookup and layout options need services
// this build does not have and are accepted without effect, so no "time_zone_id" or
// "time_zone_display_name" is returned.
package com.adevinta.leku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.adevinta.leku.tracker.TrackEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationPickerActivity extends Activity {

    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";
    private static final String EXTRA_POIS = "pois";
    private static final String RANGE_HINT = "Latitude -90 to 90, longitude -180 to 180";

    private EditText latitudeField;
    private EditText longitudeField;
    private LekuPoi pickedPoi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildViews());

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_LATITUDE) && intent.hasExtra(EXTRA_LONGITUDE)) {
            showPlace(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0));
        } else {
            Location last = lastKnownLocation();
            if (last != null) {
                showPlace(last.getLatitude(), last.getLongitude());
            }
        }
        LocationPicker.track(TrackEvents.ON_LOAD_LOCATION_PICKER);
    }

    private View buildViews() {
        int gap = (int) (16 * getResources().getDisplayMetrics().density);

        Toolbar toolbar = new Toolbar(this);
        int toolbarId = getResources().getIdentifier("map_search_toolbar", "id", getPackageName());
        toolbar.setId(toolbarId != 0 ? toolbarId : View.generateViewId());
        ImageButton close = new ImageButton(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setContentDescription(getString(android.R.string.cancel));
        close.setOnClickListener(v -> {
            LocationPicker.track(TrackEvents.CANCEL);
            setResult(RESULT_CANCELED);
            finish();
        });
        toolbar.addView(close, new Toolbar.LayoutParams(Gravity.START | Gravity.CENTER_VERTICAL));

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(gap, gap, gap, gap);
        latitudeField = coordinateField("Latitude");
        longitudeField = coordinateField("Longitude");
        form.addView(latitudeField);
        form.addView(longitudeField);
        for (LekuPoi poi : pois()) {
            Button poiButton = new Button(this);
            poiButton.setText(poi.getAddress() != null ? poi.getTitle() + "\n" + poi.getAddress() : poi.getTitle());
            poiButton.setOnClickListener(v -> {
                pickedPoi = poi;
                showPlace(poi.getLocation().getLatitude(), poi.getLocation().getLongitude());
            });
            form.addView(poiButton);
        }
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> confirm());
        form.addView(confirm);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout root = new LinearLayout(this);
        root.addView(column, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private EditText coordinateField(String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setSingleLine();
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        return field;
    }

    @SuppressWarnings("deprecation")
    private List<LekuPoi> pois() {
        List<LekuPoi> pois = getIntent().getParcelableArrayListExtra(EXTRA_POIS);
        return pois != null ? pois : new ArrayList<>();
    }

    private void showPlace(double latitude, double longitude) {
        latitudeField.setText(String.valueOf(latitude));
        longitudeField.setText(String.valueOf(longitude));
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException noPermission) {
                // Without location permission the fields start empty.
            }
        }
        return best;
    }

    private void confirm() {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(latitudeField.getText().toString().trim());
            longitude = Double.parseDouble(longitudeField.getText().toString().trim());
        } catch (NumberFormatException e) {
            latitudeField.setError(RANGE_HINT);
            return;
        }
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            latitudeField.setError(RANGE_HINT);
            return;
        }
        // A point of interest counts only while its place is still the one shown.
        LekuPoi poi = pickedPoi != null && pickedPoi.getLocation().getLatitude() == latitude
                && pickedPoi.getLocation().getLongitude() == longitude ? pickedPoi : null;
        Context context = getApplicationContext();
        // The Geocoder may block on the network, so the lookup runs off the main thread.
        new Thread(() -> {
            Address address = lookUp(context, latitude, longitude);
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                Intent result = new Intent();
                result.putExtra(EXTRA_LATITUDE, latitude);
                result.putExtra(EXTRA_LONGITUDE, longitude);
                result.putExtra("location_address", address.getAddressLine(0));
                result.putExtra("zipcode", address.getPostalCode() != null ? address.getPostalCode() : "");
                result.putExtra("address", address);
                Location point = new Location("leku");
                point.setLatitude(latitude);
                point.setLongitude(longitude);
                result.putExtra("leku_poi", poi != null ? poi : new LekuPoi(address.getAddressLine(0), address.getAddressLine(0), point));
                LocationPicker.track(TrackEvents.RESULT_OK);
                setResult(RESULT_OK, result);
                finish();
            });
        }).start();
    }

    private static Address lookUp(Context context, double latitude, double longitude) {
        try {
            @SuppressWarnings("deprecation")
            List<Address> found = Geocoder.isPresent()
                    ? new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1) : null;
            if (found != null && !found.isEmpty()) {
                return found.get(0);
            }
        } catch (Exception e) {
            // An unknown place is the point itself.
        }
        Address point = new Address(Locale.getDefault());
        point.setLatitude(latitude);
        point.setLongitude(longitude);
        point.setAddressLine(0, latitude + ", " + longitude);
        return point;
    }

    /** Builds the intent that opens the picker. */
    public static class Builder {
        private final Context context;
        private Double latitude;
        private Double longitude;
        private ArrayList<LekuPoi> pois;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public Builder withPois(List<LekuPoi> pois) {
            this.pois = new ArrayList<>(pois);
            return this;
        }

        /** Address search needs a geolocation service this build does not have. */
        public Builder withGeolocApiKey(String apiKey) {
            return this;
        }

        /** There is no map to style. */
        public Builder withMapStyle(int styleResId) {
            return this;
        }

        /** Time-zone lookup needs a service this build does not have. */
        public Builder withGoogleTimeZoneEnabled() {
            return this;
        }

        /** There is no search to limit. */
        public Builder withDefaultLocaleSearchZone() {
            return this;
        }

        /** The returned address is the Geocoder's own; nothing is hidden from it. */
        public Builder withUnnamedRoadHidden() {
            return this;
        }

        /** The stand-in has a single layout. */
        public Builder withLegacyLayout() {
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(context, LocationPickerActivity.class);
            if (latitude != null && longitude != null) {
                intent.putExtra(EXTRA_LATITUDE, latitude.doubleValue());
                intent.putExtra(EXTRA_LONGITUDE, longitude.doubleValue());
            }
            if (pois != null) {
                intent.putParcelableArrayListExtra(EXTRA_POIS, pois);
            }
            return intent;
        }
    }
}
