/*
 * Extends Prayer with read, sticky and deleted flags plus a date, platform and link.
 */
package com.fendelin.hebrewcalendar2.api.objects;

public class Message extends Prayer {

    public boolean sticky;
    public boolean read;
    public boolean deleted;
    public String date;
    /**
     * Declares its own type, hiding Prayer.type; code that holds a Message as a Prayer reads the
     * inherited field instead.
     */
    public int type;
    public String platform;
    public String link;
    public String link_text;

    /**
     * id, title and url go to Prayer, so getTitle returns this title; deleted, type and platform
     * stay at their defaults.
     */
    public Message(int id, String title, String url,String link, String link_text, String date, boolean sticky,  boolean read) {
        super(id, title, url);
        this.link = link;
        this.link_text = link_text;
        this.date = date;
        this.sticky = sticky;
        this.read = read;
    }

}
