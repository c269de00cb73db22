/*
 * Pairs an int icon id with a title string.
 */
package com.fendelin.hebrewcalendar.object;

public class RowIcon {
    public int iconId;
    public String title;

    public RowIcon(int iconId, String title) {
        this.iconId = iconId;
        this.title = title;
    }
}
