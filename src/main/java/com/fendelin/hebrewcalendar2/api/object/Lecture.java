/*
 * Plain holder for one lecture: a name, an English name, a description and a link, all set once by
 * the constructor.
 */
package com.fendelin.hebrewcalendar2.api.object;

public class Lecture {
    public String name, nameEn, description, link;

    public Lecture(String name, String nameEn, String description, String link) {
        this.name = name;
        this.nameEn = nameEn;
        this.description = description;
        this.link = link;
    }
}
