/*
 * Gson fills amount, date and image. The Parcel order is amount, date, image, and the Parcel
 * constructor must follow it.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The receipt of a snap: its amount, date and photo.
 */
public class Receipt implements Parcelable {

    /**
     * Primitive double, so an absent amount reads as 0.0, the same as a real zero.
     */
    @Expose @SerializedName("amount")
    public double amount;

    /**
     * Kept as the string the server sends; nothing here parses it.
     */
    @Expose @SerializedName("date")
    public String date;

    @Expose @SerializedName("image")
    public String image;

    public Receipt() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.amount);
        dest.writeString(this.date);
        dest.writeString(this.image);
    }

    protected Receipt(Parcel in) {
        this.amount = in.readDouble();
        this.date = in.readString();
        this.image = in.readString();
    }

    public static final Creator<Receipt> CREATOR = new Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel source) {
            return new Receipt(source);
        }

        @Override
        public Receipt[] newArray(int size) {
            return new Receipt[size];
        }
    };
}
