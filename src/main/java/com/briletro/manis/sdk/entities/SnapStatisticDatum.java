/*
 * Holds one named amount with an optional percentage, read from JSON by Gson and parcelled in the
 * order name, amount, percentage.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnapStatisticDatum implements Parcelable {

    @Expose @SerializedName("name")
    public String name;

    @Expose @SerializedName("amount")
    public double amount;

    @Expose @SerializedName("percentage")
    public Integer percentage;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeDouble(this.amount);
        // writeValue keeps a null percentage as null, because the matching readValue restores from
        // the type tag it wrote; amount, being a primitive double, always has a value.
        dest.writeValue(this.percentage);
    }

    public SnapStatisticDatum() {
    }

    protected SnapStatisticDatum(Parcel in) {
        this.name = in.readString();
        this.amount = in.readDouble();
        // readValue returns Object, hence the cast back to Integer.
        this.percentage = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<SnapStatisticDatum> CREATOR = new Parcelable.Creator<SnapStatisticDatum>() {
        @Override
        public SnapStatisticDatum createFromParcel(Parcel source) {
            return new SnapStatisticDatum(source);
        }

        @Override
        public SnapStatisticDatum[] newArray(int size) {
            return new SnapStatisticDatum[size];
        }
    };
}
