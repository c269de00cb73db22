/*
 * Lookup contract that returns a list of Place results for a city name.
 */
package com.fendelin.hebrewcalendar.interfaces;

import com.fendelin.hebrewcalendar.api.object.Place;

import java.util.LinkedList;

public interface IPlaceSearch {
	LinkedList<Place> searchByCityName(String name);
}
