/*
 * Message record built on Prayer, which receives the id, title and url. The constructor sets the
 * link, link text, date and the sticky and read flags, leaving platform, deleted and type at their
 * defaults.
 */
package com.fendelin.hebrewcalendar2.api.object;

public class Message extends Prayer {
    public String link, link_text, date, platform;
    public boolean sticky, read, deleted;
    public int type;

    public Message(int id, String title, String url, String link, String link_text, String date, boolean sticky, boolean read) {
        super(id, title, url);

        this.link = link;
        this.link_text = link_text;
        this.date = date;
        this.sticky = sticky;
        this.read = read;
    }
}
