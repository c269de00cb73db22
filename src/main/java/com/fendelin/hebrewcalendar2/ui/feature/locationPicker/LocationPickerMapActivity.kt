/*
 * Shows a screen with four buttons, and each one opens the leku location picker from the same
 * start coordinates with a different builder setup. The setups are plain, legacy layout, points of
 * interest and a custom map style. The picker's answer comes back in onActivityResult, where the
 * request code picks which extras to log, and nothing is stored. StrictMode is turned on at
 * creation to log every violation, and a tracker that ignores all events is registered with
 * LocationPicker.
 */
package com.fendelin.hebrewcalendar2.ui.feature.locationPicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.View
import com.adevinta.leku.LekuPoi
import com.adevinta.leku.LocationPicker
import com.adevinta.leku.LocationPickerActivity
import com.adevinta.leku.tracker.LocationPickerTracker
import com.adevinta.leku.tracker.TrackEvents
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity
import java.util.UUID

/**
 * The request code chooses the onActivityResult branch; the plain and legacy buttons share 1, and
 * the POI and style buttons share 2.
 */
private const val MAP_BUTTON_REQUEST_CODE = 1
private const val MAP_POIS_BUTTON_REQUEST_CODE = 2

class LocationPickerMapActivity : LocaleAppCompatActivity() {

    /**
     * Builds two POIs, each with a new random UUID as its id, so the ids change on every click;
     * only the second one sets an address.
     */
    private fun getLekuPois(): List<LekuPoi> {
        val locations: MutableList<LekuPoi> = ArrayList()
        val myLabElement = Location("leku")
        myLabElement.latitude = 41.4036339
        myLabElement.longitude = 2.1721618
        locations.add(
            LekuPoi(
                UUID.randomUUID().toString(),
                "Los bellota",
                myLabElement
            )
        )
        val backBaseElement = Location("leku")
        backBaseElement.latitude = 41.4023265
        backBaseElement.longitude = 2.1741417
        locations.add(
            LekuPoi(
                UUID.randomUUID().toString(),
                "Starbucks",
                backBaseElement
            ).apply {
                address = "Plaça de la Sagrada Família, 19, 08013 Barcelona"
            }
        )
        return locations
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both policies detect everything but only log, so violations never crash the app; they
        // are set before setContentView, so layout inflation is also checked.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build()
        )
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build()
        )
        setContentView(R.layout.location_picker_activity)

        findViewById<View>(R.id.map_button).setOnClickListener {
            val locationPickerIntent = LocationPickerActivity.Builder(this)
                .withLocation(41.4036299, 2.1743558)
                .withDefaultLocaleSearchZone()
                .withGoogleTimeZoneEnabled()
                .withUnnamedRoadHidden()
                .build()

            // The extra is added after build(), so it travels in the launched intent next to the
            // builder's own extras.
            locationPickerIntent.putExtra("test", "this is a test")
            startActivityForResult(
                locationPickerIntent,
                MAP_BUTTON_REQUEST_CODE
            )
        }

        // Same start point as map_button but with the legacy layout; its result is logged by the
        // code-1 branch.
        findViewById<View>(R.id.map_button_legacy).setOnClickListener {
            startActivityForResult(
                LocationPickerActivity.Builder(this)
                    .withLocation(41.4036299, 2.1743558)
                    .withUnnamedRoadHidden()
                    .withLegacyLayout()
                    .build(),
                MAP_BUTTON_REQUEST_CODE
            )
        }

        findViewById<View>(R.id.map_button_with_pois).setOnClickListener {
            startActivityForResult(
                LocationPickerActivity.Builder(this)
                    .withLocation(41.4036299, 2.1743558)
                    .withPois(getLekuPois())
                    .build(), MAP_POIS_BUTTON_REQUEST_CODE
            )
        }

        // This uses request code 2, so its result goes through the POI branch, and leku_poi there
        // is logged as "null" if it is absent.
        findViewById<View>(R.id.map_button_with_style).setOnClickListener {
            startActivityForResult(
                LocationPickerActivity.Builder(this)
                    .withLocation(41.4036299, 2.1743558)
                    .withMapStyle(R.raw.map_style_retro)
                    .build(), MAP_POIS_BUTTON_REQUEST_CODE
            )
        }

        initializeLocationPickerTracker()
    }

    /**
     * Covers the deprecated onActivityResult override and the deprecated getParcelableExtra
     * overloads used below.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Extras are read only for RESULT_OK with an intent; cancellation is checked on its own
        // below, and any other result code logs nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Log.d("RESULT****", "OK")
            when (requestCode) {
                MAP_BUTTON_REQUEST_CODE -> {
                    // getDoubleExtra falls back to 0.0, so a missing coordinate is logged as
                    // "0.0", which looks the same as a real zero.
                    Log.d(
                        "LATITUDE****",
                        data.getDoubleExtra("latitude", 0.0).toString()
                    )
                    Log.d(
                        "LONGITUDE****",
                        data.getDoubleExtra("longitude", 0.0).toString()
                    )
                    // Calling Kotlin toString() on a null String? gives "null", so a missing extra
                    // logs that text instead of throwing.
                    Log.d(
                        "ADDRESS****",
                        data.getStringExtra("location_address").toString()
                    )
                    Log.d(
                        "POSTALCODE****",
                        data.getStringExtra("zipcode").toString()
                    )
                    data.getBundleExtra("transition_bundle")
                    val address = data.getParcelableExtra<Address>("address")
                    address?.let {
                        Log.d("FULL ADDRESS****", address.toString())
                    }
                    // The time zone extras are logged only when present, since Log.d needs a
                    // non-null message here.
                    data.getStringExtra("time_zone_id")?.let {
                        Log.d("TIME ZONE ID****", it)
                    }
                    data.getStringExtra("time_zone_display_name")?.let {
                        Log.d("TIME ZONE NAME****", it)
                    }
                }
                MAP_POIS_BUTTON_REQUEST_CODE -> {
                    Log.d(
                        "LATITUDE****",
                        data.getDoubleExtra("latitude", 0.0).toString()
                    )
                    Log.d(
                        "LONGITUDE****",
                        data.getDoubleExtra("longitude", 0.0).toString()
                    )
                    Log.d(
                        "ADDRESS****",
                        data.getStringExtra("location_address").toString()
                    )
                    Log.d(
                        "LekuPoi****",
                        data.getParcelableExtra<LekuPoi>("leku_poi").toString()
                    )
                }
            }
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            Log.d("RESULT****", "CANCELLED")
        }
    }

    private fun initializeLocationPickerTracker() {
        // The tracker is given applicationContext, so it holds no reference to this activity.
        val tracker = MyPickerTracker(applicationContext)
        LocationPicker.setTracker(tracker)
    }

    private class MyPickerTracker(private val context: Context) : LocationPickerTracker {
        /**
         * Every tracked event is dropped, and the stored context is never read.
         */
        override fun onEventTracked(event: TrackEvents) {}
    }
}
