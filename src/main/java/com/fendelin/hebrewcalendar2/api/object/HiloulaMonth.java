/*
 * Groups the hiloulas of one month under that month's name, keeping the given list as is.
 */
package com.fendelin.hebrewcalendar2.api.object;

import java.util.LinkedList;

/**
 * Representing a month of hiloulas.
 */
public class HiloulaMonth {

    public String month;

    public LinkedList<Hiloula> hiloulas;

    public HiloulaMonth(String month, LinkedList<Hiloula> hiloulas) {
        this.month = month;
        this.hiloulas = hiloulas;
    }
}
