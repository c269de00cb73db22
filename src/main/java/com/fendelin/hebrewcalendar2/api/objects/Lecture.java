/*
 * Holds a lecture's name in two forms, a description and a link, all set once by the constructor.
 */
package com.fendelin.hebrewcalendar2.api.objects;

public class Lecture {
    public String name;
    public String nameEn;
    public String description;
    public String link;

    public Lecture(String name, String nameEn, String description, String link) {
        this.name = name;
        this.nameEn = nameEn;
        this.description = description;
        this.link = link;
    }
}
