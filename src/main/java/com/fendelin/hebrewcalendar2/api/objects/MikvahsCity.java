/*
 * Pairs a city name with its list of Place entries; the constructor's city argument is stored as
 * name.
 */
package com.fendelin.hebrewcalendar2.api.objects;

import java.util.LinkedList;

public class MikvahsCity {
    public String name;
    public LinkedList<Place> mikvahs;

    public MikvahsCity(String city, LinkedList<Place> mikvahs) {
        this.name = city;
        this.mikvahs = mikvahs;
    }
}
