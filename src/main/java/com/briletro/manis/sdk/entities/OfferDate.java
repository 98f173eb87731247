/*
 * Three primitive longs that Gson fills from JSON, each 0 when its key is absent. They are
 * parcelled in the order start, end, expired, and the Parcel constructor must read them back the
 * same way.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The dates of an offer (or the validity of a reward), in milliseconds.
 */
public class OfferDate implements Parcelable {

    @Expose @SerializedName("start")
    public long start;

    @Expose @SerializedName("end")
    public long end;

    @Expose @SerializedName("expired")
    public long expired;

    public OfferDate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.start);
        dest.writeLong(this.end);
        dest.writeLong(this.expired);
    }

    /**
     * Reads in write order; swapping two lines here would silently exchange values, since all
     * three are longs with no type check.
     */
    protected OfferDate(Parcel in) {
        this.start = in.readLong();
        this.end = in.readLong();
        this.expired = in.readLong();
    }

    public static final Creator<OfferDate> CREATOR = new Creator<OfferDate>() {
        @Override
        public OfferDate createFromParcel(Parcel source) {
            return new OfferDate(source);
        }

        @Override
        public OfferDate[] newArray(int size) {
            return new OfferDate[size];
        }
    };
}
