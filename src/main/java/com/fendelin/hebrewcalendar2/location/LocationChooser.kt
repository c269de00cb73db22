package com.fendelin.hebrewcalendar2.location

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.adevinta.leku.LocationPickerActivity
import com.fendelin.hebrewcalendar2.R
import kotlin.jvm.JvmStatic

/**
 * Builds the Leku map picker intent and resolves the candle-lighting offset, either from
 * the user's override or from the chosen city.
 */
object LocationChooser {

    /**
     * parseOverride rejects negatives, so this value can never come from a stored override.
     */
    const val OFFSET_AUTOMATIC = -1

    @JvmStatic
    fun mapPickerIntent(context: Context): Intent {
        return LocationPickerActivity.Builder(context)
            .withGeolocApiKey("YOUR_GEOLOC_API_KEY")
            .withMapStyle(com.fendelin.hebrewcalendar2.R.raw.map_style_retro)
            .withGoogleTimeZoneEnabled()
            .build()
    }

    /** A valid non-negative integer override, or null for "no override". */
    @JvmStatic
    fun parseOverride(raw: String?): Int? = raw?.trim()?.toIntOrNull()?.takeIf { it >= 0 }

    /** Pure offset resolution: a valid override wins; otherwise city detection. */
    @JvmStatic
    fun resolve(rawOverride: String?, locality: String?): Int {
        // An override of 0 is valid and wins. " 15 " gives 15, while "-5", "abc" or a blank falls
        // through to the city lookup.
        parseOverride(rawOverride)?.let { return it }
        return offsetForCity(locality)
    }

    /**
     * Pure location-aware resolution: a valid override always wins. With none, the default
     * location is matched by [defaultLocality], and any other chosen place by [locality].
     */
    @JvmStatic
    fun resolveForLocation(rawOverride: String?, onDefaultLocation: Boolean,
                           defaultLocality: String, locality: String?): Int =
        resolve(rawOverride, if (onDefaultLocation) defaultLocality else locality)

    /**
     * Any failure reading preferences counts as no override.
     */
    private fun rawOverride(context: Context): String? =
        runCatching {
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                .getString(KEY_OVERRIDE, null)
        }.getOrNull()

    /** The explicit user override, or null when none is set. */
    @JvmStatic
    fun overrideOrNull(context: Context): Int? = parseOverride(rawOverride(context))

    /** Resolves the candle-lighting offset for [locality], honoring a valid user override. */
    @JvmStatic
    fun offsetFor(context: Context, locality: String?): Int =
        resolve(rawOverride(context), locality)

    /**
     * The location-aware resolution used at app runtime — see [resolveForLocation] for the rules.
     */
    @JvmStatic
    fun offsetForLocation(context: Context, onDefaultLocation: Boolean,
                          defaultLocality: String, locality: String?): Int =
        resolveForLocation(rawOverride(context), onDefaultLocation, defaultLocality, locality)

    /**
     * City → candle-lighting minutes. Returns 18 for cities not listed.
     */
    @JvmStatic
    fun offsetForCity(locality: String?): Int {
        // A null or blank locality becomes "" and gets 18. Matching is exact after trimming, so
        // "Jerusalem District" also gets 18.
        val n = locality?.lowercase()?.trim().orEmpty()
        return when {
            n in setOf("jerusalem", "ירושלים", "yerushalayim", "القدس", "اورشليم القدس") -> 40
            n in setOf("haifa", "חיפה", "حيفا") -> 30
            n in setOf(
                "petah tikva", "petach tikva", "petah tiqwa", "פתח תקווה", "פתח תקוה",
                "بيتح تكفا", "بتاح تكفا",
            ) -> 25
            n in setOf("bnei brak", "bene beraq", "בני ברק", "بني براك") -> 25
            n in setOf("beer sheva", "be'er sheva", "beersheba", "באר שבע", "بئر السبع") -> 22
            // Only the Latin spelling matches by prefix, which covers "tel aviv-yafo". Hebrew and
            // Arabic forms must be listed exactly.
            n.startsWith("tel aviv")
                || n in setOf(
                    "תל אביב", "תל אביב-יפו", "תל אביב יפו",
                    "تل أبيب", "تل ابيب", "تل أبيب يافا",
                ) -> 21
            else -> 18
        }
    }

    /**
     * Stored as a string in the default shared preferences and parsed by parseOverride.
     */
    private const val KEY_OVERRIDE = "candle_offset_override"
}
