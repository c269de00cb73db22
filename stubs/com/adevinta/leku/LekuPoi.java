// Stand-in for Leku's LekuPoi (com.adevinta.leku is not served on Maven Central): a named place
// offered by the picker; returned as extra "leku_poi" when the user picks it (else the picker makes
// one of the picked point).
package com.adevinta.leku;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class LekuPoi implements Parcelable {

    private final String id;
    private final String title;
    private final Location location;
    private String address;

    public LekuPoi(String id, String title, Location location) {
        this.id = id;
        this.title = title;
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public Location getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "LekuPoi{id=" + id + ", title=" + title + ", latitude=" + location.getLatitude()
                + ", longitude=" + location.getLongitude() + ", address=" + address + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeParcelable(location, flags);
        out.writeString(address);
    }

    public static final Creator<LekuPoi> CREATOR = new Creator<LekuPoi>() {
        @Override
        @SuppressWarnings("deprecation")
        public LekuPoi createFromParcel(Parcel in) {
            LekuPoi poi = new LekuPoi(in.readString(), in.readString(),
                    in.readParcelable(Location.class.getClassLoader()));
            poi.address = in.readString();
            return poi;
        }

        @Override
        public LekuPoi[] newArray(int size) {
            return new LekuPoi[size];
        }
    };
}
