/*
 * Pairs a city name with the mikvah places that MikvahsParser reads from that city's mikvahs
 * array.
 */
package com.fendelin.hebrewcalendar.api.object;

import java.util.LinkedList;

public class MikvahsCity {

    public String name;
    public LinkedList<Place> mikvahs;

    public MikvahsCity(String name, LinkedList<Place> mikvahs) {
        this.name = name;
        this.mikvahs = mikvahs;
    }
}
