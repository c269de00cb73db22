/*
 * Parcelable wrapper that carries BaseInAppView's unit id, refresh rate, between-articles and
 * loaded flags and type ordinal alongside the parent view state. writeToParcel and the Parcel
 * constructor must keep the same field order: string, long, byte, byte, int. The two booleans are
 * stored as bytes, 1 for true and 0 for false.
 */
package com.dorritro.inappsdk.core.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class BaseViewState extends View.BaseSavedState {
    
    /**
     * The platform uses this to rebuild the state from a parcel, through the single-Parcel
     * constructor.
     */
    public static final Creator<BaseViewState> CREATOR = new Creator<BaseViewState>() {
        @Override
        public BaseViewState createFromParcel(Parcel parcel) {
            return new BaseViewState(parcel);
        }

        @Override
        public BaseViewState[] newArray(int i) {
            return new BaseViewState[i];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data is written first, matching super(in) reading it first.
        super.writeToParcel(dest, flags);

        dest.writeString(this.inAppUnitId);
        dest.writeLong(this.refreshRate);
        dest.writeByte(this.isBetweenArticles);
        dest.writeByte(this.isLoaded);
        dest.writeInt(this.typeOrdinal);
    }

    private String inAppUnitId;
    private long refreshRate;
    private byte isBetweenArticles;
    private byte isLoaded;
    private int typeOrdinal;

    /**
     * Reads in exactly the order writeToParcel wrote; changing one side alone shifts every later
     * field.
     */
    public BaseViewState(Parcel in) {
        super(in);

        this.inAppUnitId = in.readString();
        this.refreshRate = in.readLong();
        this.isBetweenArticles = in.readByte();
        this.isLoaded = in.readByte();
        this.typeOrdinal = in.readInt();
    }

    public BaseViewState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }

    /**
     * Used when saving: it wraps the parent's state, and the fields keep their defaults until the
     * setters fill them.
     */
    public BaseViewState(Parcelable state) {
        super(state);
    }

    public String getInAppUnitId() {
        return inAppUnitId;
    }

    public long getRefreshRate() {
        return refreshRate;
    }

    /**
     * Only the byte value 1 reads as true.
     */
    public boolean getIsBetweenArticles() {
        return isBetweenArticles == 1;
    }

    public boolean getIsLoaded() {
        return isLoaded == 1;
    }

    public void setInAppUnitId(String val) {
        this.inAppUnitId = val;
    }

    public void setRefreshRate(long val) {
        this.refreshRate = val;
    }

    public void setIsBetweenArticles(boolean val) {
        this.isBetweenArticles = val ? (byte)1 : 0;
    }

    public void setIsLoaded(boolean val) {
        this.isLoaded = val ? (byte)1 : 0;
    }

    public void setType(int val) {
        typeOrdinal = val;
    }

    public int getType() {
        return typeOrdinal;
    }
}
