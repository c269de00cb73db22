/*
 * Plain holder for a vacation's name and description, both set once by the constructor.
 */
package com.fendelin.hebrewcalendar2.api.object;

/**
 * Representing an vacation.
 */
public class Vacation {

    public String name;

    public String description;

    public Vacation(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
