/*
 * Generic contract producing the list of items of type T matching a text filter.
 */
package com.fendelin.hebrewcalendar2.interfaces;

import java.util.LinkedList;

public interface ISearchAdapter<T> {

    LinkedList<T> getFilteredList(String text);
}
