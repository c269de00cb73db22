/*
 * Wraps Android's LocationManager: it checks location permission, reads the last known fix and
 * registers itself for updates from one provider. Each incoming fix passes through
 * isBetterLocation, and only fixes that beat the stored currentLocation are kept and forwarded to
 * the optional listener set by setLocationLister. Status and provider events are forwarded
 * unfiltered. requestLocationUpdates must be paired with removeUpdate to stop delivery.
 */
package maof.programming.service.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.fendelin.hebrewcalendar2.util.GlobalLocationManager;

public class LocationManagement implements LocationListener {

    private LocationManager locationManager;
    /**
     * Used only by requestLocationUpdates; both getLastKnownLocation overloads choose their own
     * providers.
     */
    private String locationProvider = LocationManager.GPS_PROVIDER;
    private LocationListener listener;
    /**
     * The last accepted fix and the baseline for isBetterLocation; it is null until the first
     * update arrives.
     */
    private Location currentLocation;
    private Context context;
    /**
     * Milliseconds and meters handed to requestLocationUpdates. The constructor takes minDistance
     * before minTime.
     */
    private int minTime;
    private int minDistance;
    /**
     * 120000 ms; fixes further apart in time than this are judged on age alone.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    private static final int DEFAULT_MIN_DISTANCE = 10;
    private static final int DEFAULT_MIN_TIME = 1000 * 10;

    // class constructor
    public LocationManagement(Context context, int minDistance, int minTime) {

        this.context = context;
        this.minDistance = minDistance;
        this.minTime = minTime;
        this.locationManager = (LocationManager) context.getSystemService(Service.LOCATION_SERVICE);


    }

    public LocationManagement(Context context) {

        this(context, DEFAULT_MIN_DISTANCE, DEFAULT_MIN_TIME);
    }

    public void setProvider(String provider) {

        this.locationProvider = provider;
    }

    public void setLocationLister(LocationListener locationLister) {

        this.listener = locationLister;
    }

    /**
     * True if either fine or coarse location is granted. Every location call returns early without
     * one.
     */
    public boolean checkSelfPermission() {

        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Tries GPS, then network, then passive, and publishes any fix found to GlobalLocationManager;
     * currentLocation is left unchanged.
     */
    public Location getLastKnownLocation() {

        if (!checkSelfPermission()) return null;

        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnownLocation == null) {
            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (lastKnownLocation == null) {
            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
        if (lastKnownLocation != null) {
            GlobalLocationManager.getInstance().setCurrentLocation(lastKnownLocation);
        }
        return lastKnownLocation;
    }

    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation(final String locationProvider) {

        if (!checkSelfPermission()) return null;

        return this.locationManager.getLastKnownLocation(locationProvider);
    }

    public void requestLocationUpdates() {

        if (!checkSelfPermission()) return;


        // Registers this object as the listener, so fixes reach the outer listener only through
        // onLocationChanged's filter.
        locationManager.requestLocationUpdates(locationProvider, minTime, minDistance, this);
    }

    public void removeUpdate() {

        locationManager.removeUpdates(this);
    }

    private boolean isBetterLocation(final Location nextProposedNewLocation) {

        // A fix with exactly the same coordinates is rejected whatever its time or accuracy.
        if (this.currentLocation == null) { // initial case
            return true;
        } else if (this.currentLocation.getLatitude() == nextProposedNewLocation.getLatitude()
                && this.currentLocation.getLongitude() == nextProposedNewLocation.getLongitude()) {
            return false;
        }

        final long timeDelta = nextProposedNewLocation.getTime() - this.currentLocation.getTime();
        final boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        final boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        final boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Accuracy is a radius in meters, so a positive delta means a worse fix. The int cast
        // truncates: 15.7 minus 10.2 gives 5.
        final int accuracyDelta = (int) (nextProposedNewLocation.getAccuracy() - this.currentLocation.getAccuracy());
        final boolean isLessAccurate = accuracyDelta > 0;
        final boolean isMoreAccurate = accuracyDelta < 0;
        final boolean isSignificantlyLessAccurate = accuracyDelta > 200; // 200 meters
        final boolean isFromSameProvider = isSameProvider(nextProposedNewLocation.getProvider(),
                this.currentLocation.getProvider());

        // Example for a fix 30 s newer: accuracy 150 against 20 (delta 130) passes only from the
        // same provider, while 250 against 20 (delta 230) fails.
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }

        return false;
    }

    /**
     * Null-safe equality, so two null providers count as the same.
     */
    private boolean isSameProvider(String provider1, String proveider2) {

        if (provider1 == null)
            return proveider2 == null;

        return provider1.equals(proveider2);

    }

    @Override
    public void onLocationChanged(Location location) {

        if (isBetterLocation(location)) {

            this.currentLocation = location;
            if (listener != null) listener.onLocationChanged(location);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

        // OUT_OF_SERVICE stops all updates for this object, but the status is still forwarded.
        if (status == LocationProvider.OUT_OF_SERVICE) {

            locationManager.removeUpdates(this);
        }
        if (listener != null) listener.onStatusChanged(provider, status, extras);
    }

    @Override
    public void onProviderEnabled(String s) {

        if (listener != null) listener.onProviderEnabled(s);
    }

    @Override
    public void onProviderDisabled(String s) {

        if (listener != null) listener.onProviderDisabled(s);
    }
}
