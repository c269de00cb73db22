/*
 * Callback reporting which menu item was clicked, by its integer identifier.
 */
package com.fendelin.hebrewcalendar.interfaces;

public interface ISelectMenu {
	void onSelectMenuItemClicked(int itemID);
}
