/*
 * Holds two flags, offers and rewards, read from JSON by Gson and parcelled as one byte each,
 * offers first.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreHas implements Parcelable {

    @Expose @SerializedName("offers")
    public boolean offers;

    @Expose @SerializedName("rewards")
    public boolean rewards;

    /**
     * The no-argument constructor leaves both flags false until Gson or a caller sets them.
     */
    public StoreHas() {
    }

    protected StoreHas(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0, and the two reads must
        // stay in the written order.
        this.offers = in.readByte() != 0;
        this.rewards = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.offers ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rewards ? (byte) 1 : (byte) 0);
    }

    public static final Creator<StoreHas> CREATOR = new Creator<StoreHas>() {
        @Override
        public StoreHas createFromParcel(Parcel source) {
            return new StoreHas(source);
        }

        @Override
        public StoreHas[] newArray(int size) {
            return new StoreHas[size];
        }
    };
}
