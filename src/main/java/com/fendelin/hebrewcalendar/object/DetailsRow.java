/*
 * Parcelable row holding a title, an int type and content that is either a String or a list of
 * Place objects. writeToParcel writes the title, a flag byte, the content and then the type. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.fendelin.hebrewcalendar.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.fendelin.hebrewcalendar.api.object.Place;

import java.util.ArrayList;
import java.util.List;

public class DetailsRow implements Parcelable {
    public String title;
    public Object content;
    public int type;

    public DetailsRow(String title, Object content, int type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public DetailsRow(Parcel in) {
        title = in.readString();
        boolean isString = in.readByte() == 1;
        if (isString)
            content = in.readString();
        else
        {
            content = new ArrayList<Place>();
            in.readTypedList((List<Place>) content, Place.CREATOR);
        }
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null content counts as a string, so it is written with flag 1 and read back through
        // readString on the other side.
        boolean isString = content == null || content instanceof String;
        dest.writeString(title);
        dest.writeByte((byte)(isString?1:0));
        if (isString)
            dest.writeString((String) content);
        else if (content instanceof List)
            dest.writeTypedList((List<Place>) content);
        dest.writeInt(type);
    }

    public static final Creator<DetailsRow> CREATOR = new Creator<DetailsRow>() {
        @Override
        public DetailsRow createFromParcel(Parcel in) {
            return new DetailsRow(in);
        }

        @Override
        public DetailsRow[] newArray(int size) {
            return new DetailsRow[size];
        }
    };
}
