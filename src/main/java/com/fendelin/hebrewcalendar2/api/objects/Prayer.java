/*
 * Holds a prayer's title in Hebrew and optionally English, plus a url, id and type, and picks the
 * title for the current language through getTitle. It is Parcelable, and Message subclasses it.
 */
package com.fendelin.hebrewcalendar2.api.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fendelin.hebrewcalendar2.AppUtil;

public class Prayer implements Parcelable {
    public int id =0;
    private String title;
    private String titleEn;
    public String url;
    public int type = 0;

    /**
     * Leaves titleEn null, so getTitle always returns title.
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns titleEn only when AppUtil.isHebrew is false and titleEn is neither null nor empty;
     * otherwise returns title, which may itself be null.
     */
    public String getTitle(){
        if(!AppUtil.isHebrew && !TextUtils.isEmpty(titleEn)){
            return titleEn;
        }

        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, type, title, titleEn, url must match the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.titleEn);
        dest.writeString(this.url);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; a mismatch would shift every later
     * value.
     */
    public Prayer(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.title = in.readString();
        this.titleEn = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<Prayer> CREATOR = new Parcelable.Creator<Prayer>() {
        @Override
        public Prayer createFromParcel(Parcel source) {
            return new Prayer(source);
        }

        @Override
        public Prayer[] newArray(int size) {
            return new Prayer[size];
        }
    };
}
