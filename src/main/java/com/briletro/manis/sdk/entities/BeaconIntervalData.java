/*
 * Holds an interval count and its unit, filled by Gson from the "interval" and "type" keys. Both
 * are read-only afterwards, since the class has no setters.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How long a removed beacon promo is kept: interval units of type ("hour" or "day").
 */
public class BeaconIntervalData implements Parcelable {

    @Expose @SerializedName("interval")
    private long interval;

    @Expose @SerializedName("type")
    private String type;

    public BeaconIntervalData() {
    }

    public long getInterval() {
        return interval;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so the constructor below must read interval and then
        // type in this same order. Any new field must go at the same position in both methods.
        dest.writeLong(this.interval);
        dest.writeString(this.type);
    }

    protected BeaconIntervalData(Parcel in) {
        this.interval = in.readLong();
        this.type = in.readString();
    }

    public static final Creator<BeaconIntervalData> CREATOR = new Creator<BeaconIntervalData>() {
        @Override
        public BeaconIntervalData createFromParcel(Parcel source) {
            return new BeaconIntervalData(source);
        }

        @Override
        public BeaconIntervalData[] newArray(int size) {
            return new BeaconIntervalData[size];
        }
    };
}
