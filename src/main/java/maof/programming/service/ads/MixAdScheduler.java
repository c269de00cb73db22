package maof.programming.service.ads;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.fendelin.hebrewcalendar2.AppUtil;

import java.util.Calendar;
import java.util.TimeZone;

import maof.programming.service.ads.types.Provider;
import maof.programming.service.jewish.Shabbat;
import maof.programming.service.jewish.object.City;
import maof.programming.service.location.LocationManagement;

/**
 * Chooses the provider for the "mix" setting: NEXT_MILLENNIUM inside the
 * Shabbat window, otherwise alternating between NEXT_MILLENNIUM and
 * SELF_SERVED.
 */
public final class MixAdScheduler {

    private static final String TAG = "MixAdScheduler";
    private static final String ALT_KEY = "mix_ad_alt_counter";
    private static final long HOUR_MS = 60L * 60L * 1000L;

    private MixAdScheduler() {
    }

    /** Provider to use right now for the mix setting. Never throws. */
    public static Provider pick(Context context) {
        try {
            // Any failure in the window check, whether location or Shabbat calculation, falls
            // through to alternation instead of propagating.
            if (isInShabbatWindow(context, System.currentTimeMillis())) {
                return Provider.NEXT_MILLENNIUM;
            }
        } catch (Throwable t) {
            Log.w(TAG, "shabbat window check failed, falling back to alternation", t);
        }
        // The counter only advances outside the window, so picks made during Shabbat do not shift
        // the parity.
        long alt = nextAlternationIndex(context);
        // Even counters pick NEXT_MILLENNIUM; the counter starts at 0.
        return (alt % 2 == 0) ? Provider.NEXT_MILLENNIUM : Provider.SELF_SERVED;
    }

    private static long nextAlternationIndex(Context context) {
        try {
            // The value before the increment is returned, so the first call yields 0.
            long current = AppUtil.appCache.getShared().getLong(ALT_KEY, 0L);
            AppUtil.appCache.getEditor().putLong(ALT_KEY, current + 1).commit();
            return current;
        } catch (Throwable t) {
            // Cache unavailable: derive from the clock.
            return System.currentTimeMillis() / 1000L;
        }
    }

    /**
     * Uses the user's location when available, otherwise a city derived from
     * the timezone offset.
     */
    static boolean isInShabbatWindow(Context context, long nowMillis) {
        return isInShabbatWindow(resolveCity(context), nowMillis);
    }

    /**
     * True while "now" falls between one hour after this week's Friday start
     * time and one hour before Saturday's end time for the given city.
     */
    public static boolean isInShabbatWindow(City city, long nowMillis) {
        if (city == null) return false;

        Calendar friday = Calendar.getInstance(city.timeZone);
        friday.setTimeInMillis(nowMillis);
        // Moves to this week's Friday, with weeks starting on Sunday (DAY_OF_WEEK 1..7, FRIDAY =
        // 6). Saturday (7) steps back one day, and Sunday (1) steps forward five.
        friday.add(Calendar.DATE, Calendar.FRIDAY - friday.get(Calendar.DAY_OF_WEEK));
        Calendar saturday = (Calendar) friday.clone();
        saturday.add(Calendar.DATE, 1);

        // Friday's element [0] is the start and Saturday's element [1] is the end. If either is
        // null, the time is outside the window.
        Calendar start = Shabbat.candleLighting(friday, city)[0];
        Calendar end = Shabbat.candleLighting(saturday, city)[1];
        if (start == null || end == null) return false;

        long from = start.getTimeInMillis() + HOUR_MS;
        long to = end.getTimeInMillis() - HOUR_MS;
        // Both bounds are inclusive. If end minus one hour falls before start plus one hour, no
        // time matches.
        return nowMillis >= from && nowMillis <= to;
    }

    private static City resolveCity(Context context) {
        try {
            LocationManagement location = new LocationManagement(context);
            if (location.checkSelfPermission()) {
                Location last = location.getLastKnownLocation();
                if (last != null) {
                    // The device's default timezone is used, not one derived from the coordinates.
                    return new City("user", last.getLatitude(), last.getLongitude(),
                            18, TimeZone.getDefault());
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "location lookup failed, using timezone fallback", t);
        }
        return smartTimezoneCity();
    }

    /** Longitude approximated from the default timezone offset (15° per hour). */
    private static City smartTimezoneCity() {
        TimeZone tz = TimeZone.getDefault();
        // Example: UTC+2 gives 7 200 000 / 3 600 000 × 15 = 30°. getOffset includes daylight
        // saving at the current moment.
        double longitude = (tz.getOffset(System.currentTimeMillis()) / (double) (HOUR_MS)) * 15.0;
        // Offsets beyond ±12 h would exceed ±180°; for example, +14 h gives 210°, which is clamped
        // to 180.
        longitude = Math.max(-180, Math.min(180, longitude));
        // Latitude is fixed at 32 for every zone; only the longitude follows the offset.
        return new City("tz-fallback", 32, longitude, 18, tz);
    }
}
