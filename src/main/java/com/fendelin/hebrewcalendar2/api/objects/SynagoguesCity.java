/*
 * Pairs a city name with its list of synagogue Place entries, stored by reference.
 */
package com.fendelin.hebrewcalendar2.api.objects;

import java.util.LinkedList;

public class SynagoguesCity {
    public String name;
    public LinkedList<Place> synagogues;

    public SynagoguesCity(String name, LinkedList<Place> synagogues) {
        this.name = name;
        this.synagogues = synagogues;
    }
}
