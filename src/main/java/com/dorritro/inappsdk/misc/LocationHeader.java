/*
 * Holds one location reading as built by HeaderHelpers.getLocationInfo: latitude, longitude,
 * accuracy truncated to whole meters, and age in milliseconds. Fields are private with getters
 * only, so values are fixed once constructed.
 */
package com.dorritro.inappsdk.misc;

public class LocationHeader {
    private Double lat;
    private Double lon;
    private int precision;
    private int age;

    public LocationHeader(Double lat, Double lon, int precision, int age) {
        this.lat = lat;
        this.lon = lon;
        this.precision = precision;
        this.age = age;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public int getPrecision() {
        return precision;
    }

    public int getAge() {
        return age;
    }
}
