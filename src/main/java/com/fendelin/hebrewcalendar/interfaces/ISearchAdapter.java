/*
 * Generic filter contract that returns the items matching a search word.
 */
package com.fendelin.hebrewcalendar.interfaces;

import java.util.LinkedList;

public interface ISearchAdapter<T> {
	LinkedList<T> getFilteredList(String word);
}
