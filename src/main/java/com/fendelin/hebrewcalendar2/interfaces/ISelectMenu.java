/*
 * Callback receiving the integer id of the clicked item in a select menu.
 */
package com.fendelin.hebrewcalendar2.interfaces;

public interface ISelectMenu {

    void onSelectMenuItemClicked(int id);
}
