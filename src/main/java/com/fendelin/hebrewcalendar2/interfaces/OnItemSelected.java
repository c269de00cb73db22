/*
 * Callback receiving the row number of the item the user selected.
 */
package com.fendelin.hebrewcalendar2.interfaces;

public interface OnItemSelected {

    void onItemSelected(int row);
}
