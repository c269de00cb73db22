/*
 * Search contract returning the Hiloula entries that match a given city name.
 */
package com.fendelin.hebrewcalendar2.interfaces;

import com.fendelin.hebrewcalendar2.api.objects.Hiloula;

import java.util.LinkedList;

public interface IHiloulaSearch {

    LinkedList<Hiloula> searchByCityName(String cityName);
}
