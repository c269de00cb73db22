/*
 * Data object for a place such as a synagogue or mikvah, filled by the JSON parsers through one of
 * several constructors and passed between Android components as a Parcelable. Each constructor
 * sets only its own subset of fields and leaves the rest null or zero, so code that reads a Place
 * must cope with missing values. writeToParcel and the parcel constructor must handle the fields
 * in the same sequence. The departments list nests further Place objects, and these are written
 * and rebuilt through the same methods and CREATOR.
 */
package com.fendelin.hebrewcalendar.api.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Place implements Parcelable {

    public String name;
    public String enAddress;
    public String heAddress;
    public String phoneNumber;
    public String faxNumber;
    public String web;
    public String description;
    public String ethnicGroup;
    public String balanit;
    public int tools;
    /**
     * Both fields start at 0 and stay 0 unless a constructor sets them: the mikvah constructor
     * sets gender, and only the name-and-type constructor and the typed constructor set type.
     */
    public int gender = 0;
    public int type = 0;
    public double longitude;
    public double latitude;
    /**
     * Nested places. This stays null unless the full constructor or a parcel supplies it.
     */
    public List<Place> departments;

    public String services;
    public String crew;

    /**
     * Rebuilds a place from a parcel, reading values in exactly the order writeToParcel writes
     * them. Adding or moving a field in one method but not the other shifts every later read.
     * Departments are read last through Place.CREATOR, so each nested place is rebuilt by this
     * same constructor.
     */
    protected Place(Parcel in) {
        this.name = in.readString();
        this.enAddress = in.readString();
        this.heAddress = in.readString();
        this.phoneNumber = in.readString();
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
        this.services = in.readString();
        this.crew = in.readString();
        this.departments = in.createTypedArrayList(Place.CREATOR);
    }

    /**
     * Empty place with only a name and a type
     */
    public Place(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Mikvah place
     */
    public Place(String name, String enAddress, String heAddress, String phoneNumber, String balanit, int tools, int gender) {
        // MikvahsParser uses this constructor with the JSON values balanit, kelim (stored as
        // tools) and gender. Type stays 0, and the fax, web, description and coordinate fields
        // stay unset.
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        this.phoneNumber = phoneNumber;
        this.balanit = balanit;
        this.tools = tools;
        this.gender = gender;
    }

    /**
     * SynagoguesParser uses this constructor. The double coordinates are kept as given, while
     * type, gender and tools stay 0 and balanit, services, crew and departments stay null.
     */
    public Place(String name, String enAddress, String heAddress, String phoneNumber, String faxNumber, String web, String description, String ethnicGroup, double longitude, double latitude) {
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        this.phoneNumber = phoneNumber;
        this.faxNumber = faxNumber;
        this.web = web;
        this.description = description;
        this.ethnicGroup = ethnicGroup;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * construct place with type
     */
    public Place(String name, String enAddress, String heAddress, String phoneNumber, String faxNumber, String web, String description, String ethnicGroup, long longitude, long latitude, int type) {
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        this.phoneNumber = phoneNumber;
        this.faxNumber = faxNumber;
        this.web = web;
        this.description = description;
        this.ethnicGroup = ethnicGroup;
        // The long arguments are widened into the double fields, so places built here hold
        // whole-number coordinates only.
        this.longitude = longitude;
        this.latitude = latitude;
        this.type = type;
    }

    /**
     * constructor with services and crew info
     */
    public Place(String name, String enAddress, String heAddress, String phoneNumber, String faxNumber, String web, String description, String ethnicGroup, String services, String crew, long longitude, long latitude) {
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        this.phoneNumber = phoneNumber;
        this.faxNumber = faxNumber;
        this.web = web;
        this.description = description;
        this.ethnicGroup = ethnicGroup;
        this.services = services;
        this.crew = crew;
        // As in the typed constructor, the coordinates arrive as long values, and type and gender
        // stay 0.
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * full constructor with services, crew and departments
     */
    public Place(String name, String enAddress, String heAddress, String phoneNumber, String faxNumber, String web, String description, String ethnicGroup, String services, String crew, List<Place> departments, long longitude, long latitude) {
        this.name = name;
        this.enAddress = enAddress;
        this.heAddress = heAddress;
        this.phoneNumber = phoneNumber;
        this.faxNumber = faxNumber;
        this.web = web;
        this.description = description;
        this.ethnicGroup = ethnicGroup;
        // The caller's list is stored by reference without a copy, so later changes to that list
        // show up in this place.
        this.departments = departments;
        this.services = services;
        this.crew = crew;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine strings, then the three ints, the two doubles, the services and crew strings and
     * finally the departments list. The flags are not used. Each department is written by this
     * same method, so a whole tree of departments is flattened recursively into one parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.enAddress);
        dest.writeString(this.heAddress);
        dest.writeString(this.phoneNumber);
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
        dest.writeString(this.services);
        dest.writeString(this.crew);
        dest.writeTypedList(this.departments);
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the protected parcel constructor, and
     * newArray supplies arrays of the requested size.
     */
    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
