/*
 * Pairs a city name with the list of mikvah places in it, keeping the given list as is.
 */
package com.fendelin.hebrewcalendar2.api.object;

import java.util.LinkedList;

/**
 * Representing a city mikvahs.
 */
public class MikvahsCity {

    public String name;

    public LinkedList<Place> mikvahs;

    public MikvahsCity(String name, LinkedList<Place> mikvahs) {
        this.name = name;
        this.mikvahs = mikvahs;
    }
}
