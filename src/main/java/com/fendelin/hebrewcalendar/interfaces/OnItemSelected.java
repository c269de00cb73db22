/*
 * Callback reporting the position of the item the user selected.
 */
package com.fendelin.hebrewcalendar.interfaces;

public interface OnItemSelected {
	public void onItemSelected(int position);
}
