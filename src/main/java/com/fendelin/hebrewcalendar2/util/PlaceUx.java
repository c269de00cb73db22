package com.fendelin.hebrewcalendar2.util;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.api.objects.Place;

import java.util.Locale;

public final class PlaceUx {
    public static final int NUSACH_ANY = 0;
    public static final int NUSACH_ASHKENAZ = 1;
    public static final int NUSACH_SFARAD = 2;
    public static final int NUSACH_TEIMAN = 3;
    public static final int NUSACH_CHABAD = 4;
    public static final int NUSACH_OTHER = 5;

    private static final double CENTROID_TOLERANCE = 0.01d;
    /** Name fragments that mark a listing as an institution rather than a person. */
    private static final String[] INSTITUTION_WORDS = {
            "מקוה", "מקווה", "מקווא", "מקואות",
            "טהרה", "טהרת", "בית הטבילה",
            "מרכז", "עירייה", "עיריית", "קהילת", "שכונת", "כולל",
            "ישיבת", "אולפנת", "מועצה"
    };
    /** [lat, lon] centroids that signal "no real point", matched within CENTROID_TOLERANCE. */
    private static final double[][] CENTROIDS = {
            {37.226582d, -95.705223d},
            {31.046051d, 34.851612d}
    };

    private PlaceUx() {
    }

    public static boolean isBlank(String s) {
        if (TextUtils.isEmpty(s)) return true;
        String t = s.trim();
        // The literal text "null", in any case, is treated as blank.
        return t.isEmpty() || "null".equalsIgnoreCase(t);
    }

    public static String orNull(String s) {
        return isBlank(s) ? null : s.trim();
    }

    public static int normalizeNusach(String raw) {
        // Only null or empty maps to ANY; whitespace-only input trims to empty and falls through
        // to OTHER.
        if (TextUtils.isEmpty(raw)) return NUSACH_ANY;
        // Quote and geresh marks are stripped so abbreviated forms written with them still match
        // the plain spellings below, such as "חבד".
        String v = raw.toLowerCase().replace("\"", "").replace("״", "").replace("'", "").replace("׳", "").trim();
        // The first match wins, so order matters: Chabad is tested before Ashkenaz, which means a
        // value containing both "חסידי" and "חבד" counts as Chabad.
        if (v.contains("חבד") || v.contains("chabad") || v.contains("ליובאוויטש")) return NUSACH_CHABAD;
        if (v.contains("תימן") || v.contains("תימני") || v.contains("תימנית") || v.contains("שאמי") || v.contains("בלדי") || v.contains("teiman")) return NUSACH_TEIMAN;
        if (v.contains("אשכנז") || v.contains("ליטאי") || v.contains("ashkenaz") || v.contains("פולין") || v.contains("חסידי")) return NUSACH_ASHKENAZ;
        if (v.contains("ספרד") || v.contains("מזרח") || v.contains("מרוק") || v.contains("ירושלמי") || v.contains("תוניס") || v.contains("כורד") || v.contains("עיראק") || v.contains("פרס") || v.contains("בוכר") || v.contains("לוב") || v.contains("גיאורגי") || v.contains("קווקז") || v.contains("sfarad") || v.contains("sefarad")) return NUSACH_SFARAD;
        // Any unrecognised text lands here, so such places match only an explicit OTHER filter.
        return NUSACH_OTHER;
    }

    public static String nusachLabel(Context context, int nusach) {
        switch (nusach) {
            case NUSACH_ASHKENAZ:
                return context.getString(R.string.nusach_ashkenaz);
            case NUSACH_SFARAD:
                return context.getString(R.string.nusach_sfarad);
            case NUSACH_TEIMAN:
                return context.getString(R.string.nusach_teiman);
            case NUSACH_CHABAD:
                return context.getString(R.string.nusach_chabad);
            // ANY, OTHER and unknown codes have no label and return null.
            default:
                return null;
        }
    }

    public static boolean matchesNusach(Place place, int selected) {
        // A null place passes every filter.
        if (selected == NUSACH_ANY || place == null) return true;
        return normalizeNusach(place.ethnicGroup) == selected;
    }

    /**
     * True when the listing is the institution itself rather than a person. An explicit
     * kind (1 = institution, 2 = not) decides; otherwise the name is checked against
     * INSTITUTION_WORDS.
     */
    public static boolean isInstitution(Place place) {
        if (place == null) return false;
        // An explicit kind overrides the name check; any other kind value falls through to the
        // name test.
        if (place.kind == 1) return true;
        if (place.kind == 2) return false;
        if (TextUtils.isEmpty(place.name)) return false;
        String name = place.name.trim();
        for (String word : INSTITUTION_WORDS) {
            // This is a substring match, so a word embedded anywhere in the name counts.
            if (name.contains(word)) return true;
        }
        return false;
    }

    /** People-side counterpart of {@link #isInstitution(Place)}. */
    public static boolean isPerson(Place place) {
        // A null place counts as a person, since isInstitution returns false for it.
        return !isInstitution(place);
    }

    /**
     * The part of the address after the last comma. Returns null if there is no comma,
     * or if nothing useful remains or it contains digits.
     */
    public static String areaOnly(String address) {
        if (isBlank(address)) return null;
        int index = address.lastIndexOf(',');
        if (index < 0) return null;
        String area = address.substring(index + 1).trim();
        // Any digit rejects the segment: "Herzl 5, Tel Aviv" gives "Tel Aviv", but "Tel Aviv,
        // 61000" gives null.
        return isBlank(area) || looksLikeStreet(area) ? null : area;
    }

    private static boolean looksLikeStreet(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) return true;
        }
        return false;
    }

    /**
     * The area a place sits in: taken from the Hebrew address, falling back to the city
     * when that has no digits. Null when neither is usable.
     */
    public static String areaFor(Place place) {
        if (place == null) return null;
        String fromAddress = areaOnly(place.heAddress);
        if (fromAddress != null) return fromAddress;
        String city = orNull(place.city);
        if (city != null && !looksLikeStreet(city)) return city;
        return null;
    }

    /**
     * Collapse every run of whitespace into a single space and drop empty segments so
     * the address reads as one continuous comma-separated string.
     */
    public static String cleanAddress(String address) {
        if (isBlank(address)) return null;
        StringBuilder result = new StringBuilder();
        // For example, "  a   b ,, c " becomes "a b, c".
        for (String part : address.split(",")) {
            StringBuilder piece = new StringBuilder();
            for (String word : part.trim().split("\\s+")) {
                if (isBlank(word)) continue;
                if (piece.length() > 0) piece.append(" ");
                piece.append(word);
            }
            if (piece.length() == 0) continue;
            if (result.length() > 0) result.append(", ");
            result.append(piece);
        }
        return result.length() == 0 ? null : result.toString();
    }

    /**
     * False when there is no recorded point, or when it is one of the known centroids
     * rather than a real point for the place itself.
     */
    public static boolean hasUsableLocation(Place place) {
        if (place == null) return false;
        // An exact 0,0 is taken as "never set".
        if (place.latitude == 0d && place.longitude == 0d) return false;
        for (double[] centroid : CENTROIDS) {
            // Both axes must fall within 0.01 degrees, which is roughly 1.1 km of latitude.
            if (Math.abs(place.latitude - centroid[0]) < CENTROID_TOLERANCE
                    && Math.abs(place.longitude - centroid[1]) < CENTROID_TOLERANCE) {
                return false;
            }
        }
        return true;
    }

    /** Distance in meters, or -1 when either endpoint is unusable. */
    public static float distanceMeters(Location from, Place place) {
        if (from == null || !hasUsableLocation(place)) return -1f;
        float[] result = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(),
                place.latitude, place.longitude, result);
        return result[0];
    }

    public static String formatDistance(Context context, float meters) {
        if (meters < 0) return null;
        if (meters < 1000f) {
            // This rounds to the nearest 10 m, so 996 m shows as "1000" in meters, not km.
            int rounded = Math.round(meters / 10f) * 10;
            return String.format(Locale.getDefault(), "%d %s", rounded, context.getString(R.string.unit_meters));
        }
        float km = meters / 1000f;
        // Below 10 km one decimal is kept (2345 m gives "2.3"); above that it rounds to a whole
        // number (12600 m gives "13"). The decimal separator follows the default locale.
        String value = km < 10f
                ? String.format(Locale.getDefault(), "%.1f", km)
                : String.valueOf(Math.round(km));
        return value + " " + context.getString(R.string.unit_kilometers);
    }
}
