/*
 * Simple pair of a vacation's name and its description text.
 */
package com.fendelin.hebrewcalendar.api.object;

public class Vacation {
    public String name;
    public String description;

    public Vacation(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
