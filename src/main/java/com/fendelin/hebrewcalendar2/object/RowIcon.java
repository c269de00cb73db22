/*
 * Holds the icon resource id, title and display flags for one row, with a plain getter and setter
 * for each field.
 */
package com.fendelin.hebrewcalendar2.object;

public class RowIcon {

    /**
     * Every constructor sets all five fields; flags that are not passed default to false and the
     * badge defaults to null.
     */
    public RowIcon(int iconId, String title) {
        this.iconId = iconId;
        this.title = title;
        this.isPro = false;
        this.highlight = false;
        this.badge = null;
    }

    public RowIcon(int iconId, String title, boolean isPro) {
        this.iconId = iconId;
        this.title = title;
        this.isPro = isPro;
        this.highlight = false;
        this.badge = null;
    }

    /**
     * The only constructor that sets highlight and badge; it always leaves isPro false.
     */
    public RowIcon(int iconId, String title, boolean highlight, String badge) {
        this.iconId = iconId;
        this.title = title;
        this.isPro = false;
        this.highlight = highlight;
        this.badge = badge;
    }

    public int iconId;
    public String title;
    public boolean isPro;
    public boolean highlight;
    public String badge;

    public int getIconId() { return iconId; }
    public String getTitle() { return title; }
    public boolean isPro() { return isPro; }
    public boolean isHighlight() { return highlight; }
    public String getBadge() { return badge; }

    public void setIconId(int iconId) { this.iconId = iconId; }
    public void setTitle(String title) { this.title = title; }
    public void setPro(boolean pro) { this.isPro = pro; }
    public void setHighlight(boolean highlight) { this.highlight = highlight; }
    public void setBadge(String badge) { this.badge = badge; }

}
