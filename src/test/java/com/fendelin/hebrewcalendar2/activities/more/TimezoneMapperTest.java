package com.fendelin.hebrewcalendar2.activities.more;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Home-location time zone (SettingsFragment's map pick) from a point. */
public class TimezoneMapperTest {

    @Test
    public void pointsMapToTheirZoneOrTheLongitudeFallback() {
        assertEquals("Asia/Jerusalem", TimezoneMapper.latLngToTimezoneString(31.778, 35.235));
        assertEquals("America/New_York", TimezoneMapper.latLngToTimezoneString(40.713, -74.006));
        // Tokyo is outside the table: UTC+9 from its longitude (IANA's inverted sign).
        assertEquals("Etc/GMT-9", TimezoneMapper.latLngToTimezoneString(35.68, 139.69));
        // Mid-Atlantic, west of Greenwich: UTC-2.
        assertEquals("Etc/GMT+2", TimezoneMapper.latLngToTimezoneString(0, -30));
    }
}
