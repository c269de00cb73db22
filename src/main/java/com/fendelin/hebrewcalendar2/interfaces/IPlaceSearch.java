/*
 * Search contract returning the Place entries that match a given city name.
 */
package com.fendelin.hebrewcalendar2.interfaces;

import com.fendelin.hebrewcalendar2.api.objects.Place;

import java.util.LinkedList;

public interface IPlaceSearch {
    LinkedList<Place> searchByCityName(String cityName);
}
