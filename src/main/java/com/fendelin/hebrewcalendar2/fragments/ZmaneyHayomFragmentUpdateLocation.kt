package com.fendelin.hebrewcalendar2.fragments

import android.widget.Toast
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.location.LocationStore
import com.fendelin.hebrewcalendar2.widget.WidgetLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import maof.programming.service.calendar.zmanim.util.GeoLocation

/**
 * Stores the resolved GPS/map location, refreshes the header date, and — unless it is the
 * built-in default location — persists the coordinates and resolved TZID: an explicit pick is
 * saved as the home location via [WidgetLocation.saveHome], anything else via
 * [WidgetLocation.saveResolved].
 */
internal suspend fun ZmaneyHayomFragment.updateLocation(location: GeoLocation?) {
    if (location == null) return
    // When the saved home is in use, show its stored name and skip re-persisting.
    if (usingSavedHome) {
        // A detached fragment returns here without refreshing the date or banner.
        val appCtx = context ?: return
        val home = LocationStore.cityName(appCtx)
        mLocality = home.ifEmpty { null }
        locationText?.text = if (home.isNotEmpty()) home else getString(R.string.location_name_unknown)
        czc?.geoLocation = currentLocation
        refreshDate()
        updateLocationBanner()
        return
    }
    // A picker selection replaces the incoming location.
    currentLocation = if (mBaseActivity!!.isSelectFromPicker)
        mBaseActivity!!.currentLocationFromPicker
    else
        location
    // The default location is recognised by name alone.
    if (currentLocation!!.locationName != null && currentLocation!!.locationName.equals(ZmaneyHayomFragment.DEFAULT_LOCATION.locationName)) {
        locationText?.setText(R.string.get_location_failed)
        mLocality = ZmaneyHayomFragment.DEFAULT_CITY_NAME
    } else {
        // Reverse geocoding can block, so it runs on the IO dispatcher.
        val address =
            withContext(Dispatchers.IO) { getAddressFromLocation(currentLocation!!.latitude, currentLocation!!.longitude) }
        if (address != null) {
            mLocality = address.locality
            locationText?.text = address.getAddressLine(0)
        } else {
            // Reverse geocoding failed: fall back to the stored city name, if any.
            mLocality = context?.let { c -> LocationStore.cityName(c).takeIf { it.isNotBlank() } }
            mLocality?.let { locationText?.text = it }
                ?: locationText?.setText(R.string.location_name_unknown)
        }
    }
    czc?.geoLocation = currentLocation
    // The built-in default location is never persisted.
    if (currentLocation == null || currentLocation!!.locationName == ZmaneyHayomFragment.DEFAULT_LOCATION.locationName) {
        refreshDate()
        updateLocationBanner()
        return
    }
    // Without a context nothing is persisted, and the date and banner stay stale.
    val appCtx = context ?: return
    val candleOffset = candleOffsetForCurrentLocation(appCtx)
    // Both branches persist the same fields; only the target store differs.
    if (mBaseActivity!!.isSelectFromPicker) {
        // An explicit pick becomes the saved home location.
        WidgetLocation.saveHome(
            appCtx,
            currentLocation!!.latitude, currentLocation!!.longitude, currentLocation!!.timeZone?.id,
            mLocality ?: "", candleOffset
        )
        // When no locality was resolved, the toast shows whatever the location label currently
        // reads.
        val shownName = if (!mLocality.isNullOrEmpty()) mLocality else locationText?.text
        Toast.makeText(appCtx, getString(R.string.loc_saved, shownName), Toast.LENGTH_SHORT).show()
    } else {
        WidgetLocation.saveResolved(
            appCtx,
            currentLocation!!.latitude, currentLocation!!.longitude, currentLocation!!.timeZone?.id,
            mLocality ?: "", candleOffset
        )
    }
    // Refreshed after saving so the header reflects the persisted location.
    refreshDate()
    updateLocationBanner()
}
