/*
 * Carries four values beyond the view's own saved state through a Parcel. The setters fill it
 * before it is written and the getters read it after it is rebuilt. The Parcel constructor and
 * writeToParcel must move the fields in exactly the same sequence, or every later field is read
 * from the wrong bytes.
 */
package com.dorritro.inappsdk.core.ui.fullscreen;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of AdsContainerView: the full-screen units already loaded (comma-joined) and its
 * sticky banners. The fields go through the Parcel in a fixed order: ids, top margin, top flag,
 * bottom flag.
 */
public class FullScreenViewState extends View.BaseSavedState {

    /**
     * The platform looks this static field up by name to rebuild the state from a Parcel;
     * restoring cannot work without it.
     */
    public static final Creator<FullScreenViewState> CREATOR = new Creator<FullScreenViewState>() {
        @Override
        public FullScreenViewState createFromParcel(Parcel parcel) {
            return new FullScreenViewState(parcel);
        }

        @Override
        public FullScreenViewState[] newArray(int size) {
            return new FullScreenViewState[size];
        }
    };

    /**
     * May be null when nothing was set; writeString and readString carry a null through unchanged.
     */
    private String ids;
    private int topMargin;
    private boolean hasTopBanner;
    private boolean hasBottomBanner;

    public FullScreenViewState(Parcelable superState) {
        super(superState);
    }

    public FullScreenViewState(Parcel in) {
        // The superclass reads its own part first, matching super.writeToParcel running first when
        // writing.
        super(in);
        ids = in.readString();
        topMargin = in.readInt();
        // Booleans travel as one byte each, 1 for true and 0 for false; any other byte reads as
        // false.
        hasTopBanner = in.readByte() == 1;
        hasBottomBanner = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(ids);
        dest.writeInt(topMargin);
        dest.writeByte(hasTopBanner ? (byte) 1 : 0);
        dest.writeByte(hasBottomBanner ? (byte) 1 : 0);
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public boolean getHasTopBanner() {
        return hasTopBanner;
    }

    public void setHasTopBanner(boolean hasTopBanner) {
        this.hasTopBanner = hasTopBanner;
    }

    public boolean getHasBottomBanner() {
        return hasBottomBanner;
    }

    public void setHasBottomBanner(boolean hasBottomBanner) {
        this.hasBottomBanner = hasBottomBanner;
    }
}
