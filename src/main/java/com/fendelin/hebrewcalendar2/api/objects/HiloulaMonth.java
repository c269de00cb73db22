/*
 * Groups a month label with its list of Hiloula entries; the list is stored by reference, not
 * copied.
 */
package com.fendelin.hebrewcalendar2.api.objects;

import java.util.LinkedList;

public class HiloulaMonth {

    public String month;
    public LinkedList<Hiloula> hiloulas;


    public HiloulaMonth(String month, LinkedList<Hiloula> hiloulas) {
        this.month = month;
        this.hiloulas = hiloulas;
    }
}
