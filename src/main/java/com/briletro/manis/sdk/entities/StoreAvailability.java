/*
 * Has no fields, so Gson keeps nothing from the JSON block it is mapped from, and parcelling moves
 * no data, only the type.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The opening availability block of a store detail.
 */
public class StoreAvailability implements Parcelable {

    public StoreAvailability() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the Parcel constructor, which reads nothing. A field added later
     * must be written here and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected StoreAvailability(Parcel in) {
    }

    public static final Creator<StoreAvailability> CREATOR = new Creator<StoreAvailability>() {
        @Override
        public StoreAvailability createFromParcel(Parcel source) {
            return new StoreAvailability(source);
        }

        @Override
        public StoreAvailability[] newArray(int size) {
            return new StoreAvailability[size];
        }
    };
}
