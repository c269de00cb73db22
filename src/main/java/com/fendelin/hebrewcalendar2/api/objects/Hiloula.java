/*
 * Holds one entry with text, date strings and a link, and lets Android pass it between components
 * as a Parcelable through the paired writer and reading constructor.
 */
package com.fendelin.hebrewcalendar2.api.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Hiloula implements Parcelable {
    public String text;
    public String date;
    public String month;
    public Date gregorianDate;
    public String link;
    public int type;

    /**
     * Leaves type at 0 and gregorianDate null.
     */
    public Hiloula(String text, String date, String month, String link) {
        this.text = text;
        this.date = date;
        this.month = month;
        this.link = link;
    }

    /**
     * Sets only text and type; date, month and link stay null.
     */
    public Hiloula(String text, int type) {
        this.text = text;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reading constructor below, since a Parcel is read back
        // positionally.
        dest.writeString(this.text);
        dest.writeString(this.date);
        dest.writeString(this.month);
        dest.writeString(this.link);
    }

    protected Hiloula(Parcel in) {
        this.text = in.readString();
        this.date = in.readString();
        this.month = in.readString();
        this.link = in.readString();
    }

    /**
     * Android looks up this static field to rebuild Hiloula objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<Hiloula> CREATOR = new Parcelable.Creator<Hiloula>() {
        @Override
        public Hiloula createFromParcel(Parcel source) {
            return new Hiloula(source);
        }

        @Override
        public Hiloula[] newArray(int size) {
            return new Hiloula[size];
        }
    };
}
