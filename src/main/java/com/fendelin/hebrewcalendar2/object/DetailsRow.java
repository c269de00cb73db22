/*
 * A Parcelable row that pairs a title and an int type with content that is either a String (or
 * null) or a list of Place objects. A flag byte written right after the title tells the reading
 * constructor which form follows. writeToParcel and the Parcel constructor must therefore keep the
 * same field order: title, flag, content, type.
 */
package com.fendelin.hebrewcalendar2.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendelin.hebrewcalendar2.api.objects.Place;

import java.util.ArrayList;
import java.util.List;

public class DetailsRow implements Parcelable {

    public DetailsRow(String title, Object value, int type){
        this.title = title;
        this.content = value;
        this.type = type;
    }

    public String title;

    public Object content;

    public int type;

    public DetailsRow(Parcel parcel) {
        title = parcel.readString();
        byte notList = parcel.readByte();
        // Flag 1 means the content was a String or null; any other value reads a Place list.
        if (notList != 1) {
            ArrayList<Place> places = new ArrayList<>();
            parcel.readTypedList(places, Place.CREATOR);
            this.content = places;
        } else {
            content = parcel.readString();
        }
        this.type = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any content that is neither a String nor null is written as a Place list.
        byte notList = (byte) ((content instanceof String || content == null) ? 1 : 0);
        parcel.writeString(title);
        parcel.writeByte(notList);
        if (notList == 1)
            parcel.writeString((String) content);
        else
            parcel.writeTypedList((List<Place>) content);
        parcel.writeInt(type);
    }

    public static final Parcelable.Creator<DetailsRow> CREATOR = new Parcelable.Creator<DetailsRow>() {
        public DetailsRow createFromParcel(Parcel in) {
            return new DetailsRow(in);
        }

        public DetailsRow[] newArray(int size) {
            return new DetailsRow[size];
        }
    };
}
