/*
 * Carries one reward in public, mutable fields filled by Gson. It parcels the reward with a nested
 * OfferDate for validity and a StoreData for the company. Writes and reads follow one fixed order
 * of eight values, which both methods must keep in step.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A free voucher (reward) of a store: its texts, image, stock, validity and whether the member
 * saved it.
 */
public class Reward implements Parcelable {

    @Expose @SerializedName("id")
    public String id;

    @Expose @SerializedName("name")
    public String name;

    @Expose @SerializedName("description")
    public String description;

    @Expose @SerializedName("image")
    public String image;

    /**
     * Primitive, so a missing stock reads as 0 and cannot be told apart from an empty stock.
     */
    @Expose @SerializedName("stock")
    public int stock;

    @Expose @SerializedName("valid")
    public OfferDate valid;

    @Expose @SerializedName("saved")
    public boolean saved;

    @Expose @SerializedName("company")
    public StoreData company;

    public Reward() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeInt(this.stock);
        dest.writeParcelable(this.valid, flags);
        // saved goes out as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.saved ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.company, flags);
    }

    protected Reward(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.stock = in.readInt();
        // readParcelable returns null when a null valid was written, so callers must allow for a
        // missing validity.
        this.valid = in.readParcelable(OfferDate.class.getClassLoader());
        this.saved = in.readByte() != 0;
        this.company = in.readParcelable(StoreData.class.getClassLoader());
    }

    public static final Creator<Reward> CREATOR = new Creator<Reward>() {
        @Override
        public Reward createFromParcel(Parcel source) {
            return new Reward(source);
        }

        @Override
        public Reward[] newArray(int size) {
            return new Reward[size];
        }
    };
}
