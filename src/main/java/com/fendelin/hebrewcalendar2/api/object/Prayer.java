/*
 * Parcelable prayer entry with a main title, an optional English title, a URL, an id and a type.
 * getTitle returns titleEn only when AppUtil.isHebrew is false and titleEn is non-empty; otherwise
 * it returns title. The Parcel constructor reads id, type, title, titleEn and url in the order
 * writeToParcel writes them, so both must change together.
 */
package com.fendelin.hebrewcalendar2.api.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendelin.hebrewcalendar2.AppUtil;

public class Prayer implements Parcelable {
    private String title, titleEn;
    public String url;
    public int id = 0, type = 0;

    public Prayer(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        title = in.readString();
        titleEn = in.readString();
        url = in.readString();
    }


    /**
     * id and type stay 0 and titleEn stays null, so getTitle always falls back to title for
     * objects built here.
     */
    public Prayer(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public Prayer(String title, String titleEn, String url) {
        this.title = title;
        this.titleEn = titleEn;
        this.url = url;
    }

    public Prayer(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public Prayer(int id, String title, String url, int type) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.type = type;
    }

    public String getTitle() {
        return !AppUtil.isHebrew && !TextUtils.isEmpty(titleEn) ?
                titleEn : title;
    }

    public static final Creator<Prayer> CREATOR = new Creator<Prayer>() {
        @Override
        public Prayer createFromParcel(Parcel in) {
            return new Prayer(in);
        }

        @Override
        public Prayer[] newArray(int size) {
            return new Prayer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(type);
        parcel.writeString(title);
        parcel.writeString(titleEn);
        parcel.writeString(url);
    }
}
