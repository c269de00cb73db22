/*
 * Pairs a city name with the list of synagogue places in it, keeping the given list as is.
 */
package com.fendelin.hebrewcalendar2.api.object;

import java.util.LinkedList;

/**
 * Representing a city of synagogues.
 */
public class SynagoguesCity {

    public String name;

    public LinkedList<Place> synagogues;

    public SynagoguesCity(String name, LinkedList<Place> synagogues) {
        this.name = name;
        this.synagogues = synagogues;
    }
}
