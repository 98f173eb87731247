/*
 * Wraps one Gson-filled string that has a getter but no setter, and parcels it as a single string.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The currency of the member's country.
 */
public class Currency implements Parcelable {

    @Expose @SerializedName("iso2")
    private String iso2;

    public Currency() {
    }

    public String getIso2() {
        return iso2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing iso2 parcels and reads back as null.
        dest.writeString(this.iso2);
    }

    protected Currency(Parcel in) {
        this.iso2 = in.readString();
    }

    public static final Creator<Currency> CREATOR = new Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel source) {
            return new Currency(source);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };
}
