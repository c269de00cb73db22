package com.fendelin.hebrewcalendar2.location;

import android.content.Context;
import android.content.SharedPreferences;


import java.util.TimeZone;

import maof.programming.service.jewish.object.City;

/**
 * The calendar app's "home location": one store that every screen reads.
 *
 * <p>Precedence, enforced by the writers below:
 * <ol>
 *   <li>A home location saved with {@link #saveHome} always overwrites.</li>
 *   <li>A resolved (non-manual) location NEVER overwrites a manual pick.</li>
 * </ol>
 *
 * <p>This replaces the widget-only {@code widget_location} prefs — that store
 * is still read once for migration so existing widget users keep their place.
 *
 * <p>It also holds the candle-lighting offset (default 18) so every caller
 * shares one value.
 */
public final class LocationStore {

    private static final String PREFS = "home_location";

    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String TZ = "tz";
    private static final String CITY = "city";
    private static final String OFFSET = "offset";
    private static final String MANUAL = "manual";
    private static final String SET = "set";

    // Legacy widget store, read once for migration.
    private static final String LEGACY_PREFS = "widget_location";
    private static final String LEGACY_LAT = "lat";
    private static final String LEGACY_LNG = "lng";
    private static final String LEGACY_TZ = "tz";
    private static final String LEGACY_SET = "set";

    private LocationStore() {
    }

    /**
     * Uses the application context so a caller may pass an Activity without this store keeping a
     * reference to it.
     */
    private static SharedPreferences prefs(final Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Save a deliberately chosen home location. Always overwrites. */
    public static void saveHome(final Context ctx, final double lat, final double lng,
                                final String tz, final String city, final int candleOffset) {
        write(ctx, lat, lng, tz, city, candleOffset, /* manual = */ true);
    }

    /**
     * Save a point we guessed. Will NOT overwrite a place the user chose
     * deliberately.
     */
    public static void saveResolved(final Context ctx, final double lat, final double lng,
                                    final String tz, final String city, final int candleOffset) {
        // Nothing here ever resets MANUAL, so once a manual pick is stored, only saveHome writes
        // again.
        if (isManual(ctx)) return;
        write(ctx, lat, lng, tz, city, candleOffset, /* manual = */ false);
    }

    /**
     * An absent/blank city keeps the persisted name when one is stored; an
     * explicit new city is honoured.
     */
    public static boolean shouldKeepStoredCity(final String requestedCity,
                                               final boolean hasStoredCity) {
        // For example: (null or "  ", stored name present) gives true; ("  ", no stored name)
        // gives false; any non-blank request gives false.
        return hasStoredCity && (requestedCity == null || requestedCity.trim().isEmpty());
    }

    private static void write(final Context ctx, final double lat, final double lng,
                              final String tz, final String city, final int candleOffset,
                              final boolean manual) {
        if (ctx == null) return;
        if (lat == 0 && lng == 0) return; // never persist the null island
        final SharedPreferences p = prefs(ctx);
        final String persistedCity = p.getString(CITY, "");
        // Keeping the stored city also keeps its stored offset, so the candleOffset argument is
        // ignored then. This is how migration's "" and 18 leave an existing name and offset alone.
        final boolean keepStoredCity = shouldKeepStoredCity(city,
                persistedCity != null && !persistedCity.trim().isEmpty());
        final String cityToStore = keepStoredCity ? persistedCity
                : (city == null ? "" : city);
        final int offsetToStore = keepStoredCity
                ? p.getInt(OFFSET, candleOffset) : candleOffset;
        // SharedPreferences has no double type, so coordinates are stored as raw bits. The readers
        // turn them back with longBitsToDouble, which round-trips exactly.
        p.edit()
                .putLong(LAT, Double.doubleToRawLongBits(lat))
                .putLong(LNG, Double.doubleToRawLongBits(lng))
                .putString(TZ, tz == null ? TimeZone.getDefault().getID() : tz)
                .putString(CITY, cityToStore)
                .putInt(OFFSET, offsetToStore)
                .putBoolean(MANUAL, manual)
                .putBoolean(SET, true)
                .apply();
    }

    /** Has any location been saved yet? Checks the legacy widget store too. */
    public static boolean has(final Context ctx) {
        // When nothing is set, this call can itself write. Migration sets SET, so later calls
        // return from the line above and the legacy store is not read again.
        if (prefs(ctx).getBoolean(SET, false)) return true;
        return migrateLegacy(ctx);
    }

    /** Was this chosen by the user (so a resolved location must not overwrite it)? */
    public static boolean isManual(final Context ctx) {
        return prefs(ctx).getBoolean(MANUAL, false);
    }

    public static String cityName(final Context ctx) {
        return prefs(ctx).getString(CITY, "");
    }

    public static double latitude(final Context ctx) {
        // With nothing stored, the default bits 0L decode to 0.0, the same point write refuses to
        // store.
        return Double.longBitsToDouble(prefs(ctx).getLong(LAT, 0L));
    }

    public static double longitude(final Context ctx) {
        return Double.longBitsToDouble(prefs(ctx).getLong(LNG, 0L));
    }

    public static String timeZoneId(final Context ctx) {
        return prefs(ctx).getString(TZ, TimeZone.getDefault().getID());
    }

    /** Candle-lighting offset in minutes (default 18). */
    public static int candleOffset(final Context ctx) {
        return prefs(ctx).getInt(OFFSET, 18);
    }

    /**
     * The stored home as a {@link City} with the saved candle-lighting offset
     * (default 18). Returns {@code null} when no location is stored.
     */
    public static City readCity(final Context ctx) {
        // has() may migrate first, so the reads below see the migrated values.
        if (!has(ctx)) return null;
        final SharedPreferences p = prefs(ctx);
        final double lat = Double.longBitsToDouble(p.getLong(LAT, 0L));
        final double lng = Double.longBitsToDouble(p.getLong(LNG, 0L));
        final String tzId = p.getString(TZ, TimeZone.getDefault().getID());
        final String cityName = p.getString(CITY, "");
        final int offset = p.getInt(OFFSET, 18);
        return new City(
                cityName.isEmpty() ? "saved" : cityName,
                lat, lng, offset,
                TimeZone.getTimeZone(tzId));
    }

    /** Read of the old widget-only store so existing users keep their spot. */
    private static boolean migrateLegacy(final Context ctx) {
        final SharedPreferences legacy =
                ctx.getApplicationContext().getSharedPreferences(LEGACY_PREFS, Context.MODE_PRIVATE);
        if (!legacy.getBoolean(LEGACY_SET, false)) return false;
        final double lat = Double.longBitsToDouble(legacy.getLong(LEGACY_LAT, 0L));
        final double lng = Double.longBitsToDouble(legacy.getLong(LEGACY_LNG, 0L));
        // A legacy 0,0 counts as unset; write would drop it anyway.
        if (lat == 0 && lng == 0) return false;
        final String tz = legacy.getString(LEGACY_TZ, TimeZone.getDefault().getID());
        // Migrated as a resolved point with offset 18, so a later saveResolved may replace it.
        write(ctx, lat, lng, tz, "", 18, /* manual = */ false);
        return true;
    }
}
