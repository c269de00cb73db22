/*
 * Parcelable record of a place with names, Hebrew and English addresses, phone numbers, contact
 * fields, coordinates and integer type codes. Several constructors fill different subsets of the
 * public fields and leave the rest null or zero. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order; services, crew and departments are not written, so
 * they come back null after a round trip.
 */
package com.fendelin.hebrewcalendar2.api.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Place implements Parcelable {
    public String name;
    public String heAddress;
    public String enAddress;
    public String[] phones;
    public String faxNumber;
    public String web;
    public String description;
    public String ethnicGroup;
    public String balanit;
    public String email;
    public int tools;
    /**
     * gender starts at 0 like any int field; type is set to 0 explicitly.
     */
    public int gender, type = 0;
    public String services, crew;
    public double longitude, latitude;
    public List<Place> departments;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same spot in both, or every later read gets the wrong value.
     */
    protected Place(Parcel in) {
        name = in.readString();
        enAddress = in.readString();
        heAddress = in.readString();
        faxNumber = in.readString();
        web = in.readString();
        description = in.readString();
        ethnicGroup = in.readString();
        balanit = in.readString();
        tools = in.readInt();
        gender = in.readInt();
        type = in.readInt();
        longitude = in.readDouble();
        latitude = in.readDouble();
        // createStringArray reads back the array that writeStringArray wrote, including its
        // length.
        phones = in.createStringArray();
        email = in.readString();
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    public Place(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Coordinates arrive as long and are widened to double, so only whole numbers pass through
     * this constructor.
     */
    public Place(String name, String enAddress, String heAddress, String phones, String faxNumber, String web, String description, String ethnicGroup, long longitude, long latitude, int type) {
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        // The single phone string is wrapped in a one-element array; a null argument gives an
        // array holding null, and getPhoneNumber then returns null rather than the empty string.
        this.phones = new String[]{phones};
        this.faxNumber = faxNumber;
        this.web = web;
        this.description = description;
        this.ethnicGroup = ethnicGroup;
        this.longitude = longitude;
        this.latitude = latitude;
        this.type = type;
    }

    public Place(String name, String enAddress, String heAddress, String phones, String faxNumber, String web, String description, String ethnicGroup, double longitude, double latitude) {
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        this.phones = new String[]{phones};
        this.faxNumber = faxNumber;
        this.web = web;
        this.description = description;
        this.ethnicGroup = ethnicGroup;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public Place(String name, String enAddress, String heAddress, String phones, String faxNumber, String web, String description, String ethnicGroup, String services, String crew, long longitude, long latitude) {
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        this.phones = new String[]{phones};
        this.faxNumber = faxNumber;
        this.web = web;
        this.description = description;
        this.ethnicGroup = ethnicGroup;
        this.services = services;
        this.crew = crew;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * departments is kept as the given list reference, not copied.
     */
    public Place(String name, String enAddress, String heAddress, String phones, String faxNumber, String web, String description, String ethnicGroup, String services, String crew, List<Place> departments, long longitude, long latitude) {
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        this.phones = new String[]{phones};
        this.faxNumber = faxNumber;
        this.web = web;
        this.description = description;
        this.ethnicGroup = ethnicGroup;
        this.departments = departments;
        this.services = services;
        this.crew = crew;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * The single address goes into heAddress and enAddress stays null; unlike the other
     * constructors, phones is kept as the given array.
     */
    public Place(String name, String address, String[] phones, String email, String description, double longitude, double latitude) {
        this.name = name;
        this.heAddress = address;
        this.phones = phones;
        this.email = email;
        this.description = description;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(enAddress);
        parcel.writeString(heAddress);
        parcel.writeString(faxNumber);
        parcel.writeString(web);
        parcel.writeString(description);
        parcel.writeString(ethnicGroup);
        parcel.writeString(balanit);
        parcel.writeInt(tools);
        parcel.writeInt(gender);
        parcel.writeInt(type);
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        parcel.writeStringArray(phones);
        parcel.writeString(email);
    }

    public String getPhoneNumber() {
        // Returns the first phone, or an empty string when phones is null or has no entries.
        return phones != null && phones.length > 0 ? phones[0] : "";
    }

}
