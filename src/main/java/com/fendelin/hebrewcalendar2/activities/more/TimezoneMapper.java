package com.fendelin.hebrewcalendar2.activities.more;

/**
 * Offline mapping from a point to an IANA time-zone id, used for a Home location picked on the
 * map.
 *
 * Limits: the table holds rough bounding boxes for the zones most users pick (Israel, the four
 * main US zones, western Europe, Ukraine, Moscow, Argentina, south-east Brazil, Mexico, south-east
 * Australia, South Africa), tried in order, first match wins. Boxes are rectangles, so points near
 * a border may get the neighbour's zone, and regions inside a box that keep another zone (Arizona,
 * Indiana, the Canadian cities inside the US boxes, Jordan and Sinai inside the Israel box) get
 * the box's zone. Any other point gets a fixed-offset zone from its longitude, "Etc/GMT±N" with
 * N = round(lng / 15) (IANA signs these the other way round: Etc/GMT-2 is UTC+2), which has no
 * daylight-saving time.
 */
public final class TimezoneMapper {

    /** { south, north, west, east } in degrees, with the zone id at the same index. */
    private static final double[][] BOXES = {
            {29.45, 33.35, 34.2, 35.9},
            {24.5, 47.5, -85.0, -66.9},
            {25.8, 49.4, -101.0, -85.0},
            {31.3, 49.0, -114.0, -101.0},
            {32.5, 49.0, -124.8, -114.0},
            {49.8, 60.9, -8.2, 1.8},
            {49.5, 51.5, 2.5, 6.4},
            {42.3, 51.1, -4.8, 8.2},
            {47.3, 55.1, 5.9, 15.0},
            {44.4, 52.4, 22.1, 40.2},
            {52.4, 62.0, 30.0, 50.0},
            {-55.0, -21.8, -73.6, -53.6},
            {-34.0, -5.0, -53.6, -34.8},
            {14.5, 32.7, -117.1, -86.7},
            {-39.2, -28.2, 141.0, 153.7},
            {-35.0, -22.0, 16.4, 33.0},
    };
    private static final String[] ZONES = {
            "Asia/Jerusalem",
            "America/New_York",
            "America/Chicago",
            "America/Denver",
            "America/Los_Angeles",
            "Europe/London",
            "Europe/Brussels",
            "Europe/Paris",
            "Europe/Berlin",
            "Europe/Kiev",
            "Europe/Moscow",
            "America/Argentina/Buenos_Aires",
            "America/Sao_Paulo",
            "America/Mexico_City",
            "Australia/Sydney",
            "Africa/Johannesburg",
    };

    private TimezoneMapper() {}

    public static String latLngToTimezoneString(double lat, double lng) {
        for (int i = 0; i < BOXES.length; i++) {
            double[] b = BOXES[i];
            if (lat >= b[0] && lat <= b[1] && lng >= b[2] && lng <= b[3]) return ZONES[i];
        }
        int hours = (int) Math.round(lng / 15.0);
        hours = Math.max(-12, Math.min(12, hours));
        if (hours == 0) return "Etc/GMT";
        return hours > 0 ? "Etc/GMT-" + hours : "Etc/GMT+" + (-hours);
    }
}
