/*
 * Keeps one app-wide Location in an eagerly created singleton; any caller can replace it, and
 * readers get null until setCurrentLocation is first called.
 */
package com.fendelin.hebrewcalendar2.util;

import android.location.Location;

/** Holds the device's latest location fix for the whole app. */
public class GlobalLocationManager {

    private static final GlobalLocationManager INSTANCE = new GlobalLocationManager();

    private Location currentLocation;

    public static GlobalLocationManager getInstance() {
        return INSTANCE;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }
}
