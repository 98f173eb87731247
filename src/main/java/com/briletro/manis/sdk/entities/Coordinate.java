/*
 * Holds a latitude and longitude pair that Gson fills from JSON or a caller builds directly, and
 * carries it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order: latitude, longitude, distance.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A location: latitude and longitude, and the distance from the caller when the server sends it
 * (null otherwise): metres, read as km only below 1 (AdapterStoresNearby, AdapterSnapNearby).
 */
public class Coordinate implements Parcelable {

    @Expose @SerializedName("latitude")
    public double latitude;

    @Expose @SerializedName("longitude")
    public double longitude;

    /**
     * Boxed, so an absent or null JSON value stays null rather than becoming 0.0.
     */
    @Expose @SerializedName("distance")
    public Double distance;

    /**
     * Leaves distance null; for example, new Coordinate(1.0, 2.0) parcels as 1.0, 2.0 and a null
     * value.
     */
    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Coordinate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // writeValue tags the type before the value, so a null distance survives and readValue
        // below returns null.
        dest.writeValue(this.distance);
    }

    protected Coordinate(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.distance = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<Coordinate> CREATOR = new Creator<Coordinate>() {
        @Override
        public Coordinate createFromParcel(Parcel source) {
            return new Coordinate(source);
        }

        @Override
        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };
}
