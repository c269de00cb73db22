package com.fendelin.hebrewcalendar2.interfaces;

/**
 * Callback receiving the integer type the user chose from a type menu.
 */
public interface ISelectTypeMenu {

    void onSelectType(int type);
}
