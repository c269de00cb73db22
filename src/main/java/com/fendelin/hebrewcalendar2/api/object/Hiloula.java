/*
 * Holds one hiloula entry as public fields and lets it travel between Android components as a
 * Parcelable. The four-string constructor and the text-plus-type constructor fill different
 * fields. The parcel path carries only text, date, month and link, written and read in that same
 * order by writeToParcel and the protected constructor.
 */
package com.fendelin.hebrewcalendar2.api.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Representing a hiloula.
 */
public class Hiloula implements Parcelable {

    /**
     * Hiloula type.
     */
    public int type;

    public String text;
    public String date;
    public String month;
    public String link;

    public Date gregorianDate;

    public Hiloula(String text, String date, String month, String link) {
        this.text = text;
        this.date = date;
        this.month = month;
        this.link = link;
    }

    public Hiloula(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public static final Parcelable.Creator<Hiloula> CREATOR = new Parcelable.Creator<Hiloula>() {
        @Override
        public Hiloula createFromParcel(Parcel parcel) {
            return new Hiloula(parcel);
        }

        @Override
        public Hiloula[] newArray(int size) {
            return new Hiloula[size];
        }
    };

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here must match the Parcel constructor below; type and gregorianDate are not
        // written, so a rebuilt copy has them at 0 and null.
        parcel.writeString(text);
        parcel.writeString(date);
        parcel.writeString(month);
        parcel.writeString(link);
    }

    protected Hiloula(Parcel parcel) {
        text = parcel.readString();
        date = parcel.readString();
        month = parcel.readString();
        link = parcel.readString();
    }


}
