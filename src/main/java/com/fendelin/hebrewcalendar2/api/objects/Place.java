/*
 * Describes a location or organisation with addresses, phones, coordinates and optional nested
 * departments. Several constructors fill different subsets of fields; whatever a constructor skips
 * keeps its Java default or the initializer shown. The writer and the Parcel constructor move the
 * object across Android components, and getPhoneNumber gives the first phone or an empty string.
 */
package com.fendelin.hebrewcalendar2.api.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Place implements Parcelable {

    /**
     * Values for kind; every new Place starts as KIND_UNKNOWN.
     */
    public static final int KIND_UNKNOWN = 0;
    public static final int KIND_INSTITUTION = 1;
    public static final int KIND_PERSON = 2;

    public String balanit;
    public String city;
    public String name;
    public String heAddress;
    public String enAddress;
    public String web;
    public String faxNumber;
    public String description;
    public String ethnicGroup;
    public int gender = 0;
    public int tools;
    public String crew;
    public String services;
    public int type = 0;
    public double longitude;
    public double latitude;
    public String[] phones;
    public String email;
    public List<Place> departments;
    public int kind = KIND_UNKNOWN;

    /**
     * Starts at -1 and is carried through the parcel unchanged until other code assigns it.
     */
    public float distanceMeters = -1;

    /**
     * Sets only name and type; phones stays null, so getPhoneNumber returns an empty string.
     */
    public Place(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Wraps the single phone in a one-element array; a null phone gives an array holding null, and
     * getPhoneNumber then returns null rather than an empty string.
     */
    public Place(String name, String enAddress,String heAddress, String phone, String faxNumber, String web, String description, String ethnicGroup, double longitude, double latitude) {
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        this.phones = new String[]{phone};
        this.faxNumber = faxNumber;
        this.web = web;
        this.description = description;
        this.ethnicGroup = ethnicGroup;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Coordinates arrive as long and are widened to double, so values built here are whole
     * numbers.
     */
    public Place(String name, String enAddress,String heAddress, String phone, String faxNumber, String web, String description, String ethnicGroup, long longitude, long latitude, int type) {
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        this.phones = new String[]{phone};
        this.faxNumber = faxNumber;
        this.web = web;
        this.description = description;
        this.ethnicGroup = ethnicGroup;
        this.longitude = longitude;
        this.latitude = latitude;
        this.type = type;
    }

    /**
     * Like the double-coordinate form but also sets services and crew, and takes long coordinates
     * that are widened to double.
     */
    public Place(String name, String enAddress,String heAddress, String phone, String faxNumber,
                 String web, String description, String ethnicGroup, String services, String crew, long longitude, long latitude) {
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        this.phones = new String[]{phone};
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
     * Stores the departments list by reference; nested places are not copied.
     */
    public Place(String name,String enAddress, String heAddress, String phone, String faxNumber,
                 String web, String description, String ethnicGroup, String services, String crew,
                 List<Place> departments,long longitude, long latitude) {
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        this.phones = new String[]{phone};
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
     * The only constructor that takes a phone array and an email; the array is stored as given,
     * and enAddress, faxNumber and web stay null.
     */
    public Place(String name, String heAddress, String[] phones, String email, String description, double longitude, double latitude) {
        this.name = name;
        this.heAddress = heAddress;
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
    public void writeToParcel(Parcel dest, int flags) {
        // Write order and types must match the Parcel constructor field for field; adding a field
        // means adding it at the same position in both.
        dest.writeString(this.name);
        dest.writeString(this.enAddress);
        dest.writeString(this.heAddress);
        dest.writeString(this.faxNumber);
        dest.writeString(this.web);
        dest.writeString(this.description);
        dest.writeString(this.ethnicGroup);
        dest.writeString(this.balanit);
        dest.writeInt(this.tools);
        dest.writeInt(this.gender);
        dest.writeInt(this.type);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        // writeStringArray records the length, so a null or empty phones array survives the round
        // trip through createStringArray.
        dest.writeStringArray(this.phones);
        dest.writeString(this.email);
        dest.writeString(this.city);
        dest.writeInt(this.kind);
        dest.writeFloat(this.distanceMeters);
    }

    protected Place(Parcel in) {
        this.name = in.readString();
        this.enAddress = in.readString();
        this.heAddress = in.readString();
        this.faxNumber = in.readString();
        this.web = in.readString();
        this.description = in.readString();
        this.ethnicGroup = in.readString();
        this.balanit = in.readString();
        this.tools = in.readInt();
        this.gender = in.readInt();
        this.type = in.readInt();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.phones = in.createStringArray();
        this.email = in.readString();
        this.city = in.readString();
        this.kind = in.readInt();
        this.distanceMeters = in.readFloat();
    }

    /**
     * Android reads this static field to recreate Place objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    /**
     * Returns the first phone when the array is non-empty, otherwise an empty string; a null first
     * element is returned as null.
     */
    public String getPhoneNumber(){
        if(phones != null && phones.length > 0){
            return phones[0];
        }

        return "";
    }
}
