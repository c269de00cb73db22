/*
 * Pairs a city name with the synagogue places that SynagoguesParser reads from that city's
 * synagogues array.
 */
package com.fendelin.hebrewcalendar.api.object;

import java.util.LinkedList;

public class SynagoguesCity {
    public String name;
    public LinkedList<Place> synagogues;

    public SynagoguesCity(String name, LinkedList<Place> synagogues) {
        this.name = name;
        this.synagogues = synagogues;
    }
}
