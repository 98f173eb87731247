/*
 * Holds a store's detail record, including nested Address, Contact and StoreAvailability objects
 * and lists of Offer and Reward, read from JSON by Gson and passed as a Parcelable. The Parcel
 * constructor reads each field in the order writeToParcel writes it. The nested types supply their
 * own parcelling, through readParcelable or the CREATOR given to the list reads.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreDetail implements Parcelable {

    @Expose @SerializedName("description")
    public String description;

    @Expose @SerializedName("address")
    public Address address;

    @Expose @SerializedName("contact")
    public Contact contact;

    @Expose @SerializedName("website")
    public String website;

    @Expose @SerializedName("point")
    public int point;

    @Expose @SerializedName("premium")
    public boolean premium;

    @Expose @SerializedName("multiplier")
    public int multiplier;

    @Expose @SerializedName("pinned")
    public boolean pinned;

    /**
     * Starts as an empty list, so a response without this key leaves an empty list; if the JSON
     * value is an explicit null, Gson sets the field to null.
     */
    @Expose @SerializedName("offers")
    public ArrayList<Offer> offers = new ArrayList<>();

    @Expose @SerializedName("rewards")
    public ArrayList<Reward> rewards = new ArrayList<>();

    @Expose @SerializedName("followers")
    public int followers;

    @Expose @SerializedName("avaibility")
    public StoreAvailability avaibility;

    public StoreDetail() {
    }

    protected StoreDetail(Parcel in) {
        this.description = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.contact = in.readParcelable(Contact.class.getClassLoader());
        this.website = in.readString();
        this.point = in.readInt();
        this.premium = in.readByte() != 0;
        this.multiplier = in.readInt();
        this.pinned = in.readByte() != 0;
        // createTypedArrayList rebuilds each element with the given CREATOR and returns null when
        // writeTypedList was given a null list, so a null offers or rewards list stays null after
        // the round trip.
        this.offers = in.createTypedArrayList(Offer.CREATOR);
        this.rewards = in.createTypedArrayList(Reward.CREATOR);
        this.followers = in.readInt();
        this.avaibility = in.readParcelable(StoreAvailability.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeParcelable(this.address, flags);
        dest.writeParcelable(this.contact, flags);
        dest.writeString(this.website);
        dest.writeInt(this.point);
        dest.writeByte(this.premium ? (byte) 1 : (byte) 0);
        dest.writeInt(this.multiplier);
        dest.writeByte(this.pinned ? (byte) 1 : (byte) 0);
        // writeTypedList writes the element count and then each element's content without its
        // class name, so the reader must name the element CREATOR explicitly.
        dest.writeTypedList(this.offers);
        dest.writeTypedList(this.rewards);
        dest.writeInt(this.followers);
        dest.writeParcelable(this.avaibility, flags);
    }

    public static final Creator<StoreDetail> CREATOR = new Creator<StoreDetail>() {
        @Override
        public StoreDetail createFromParcel(Parcel source) {
            return new StoreDetail(source);
        }

        @Override
        public StoreDetail[] newArray(int size) {
            return new StoreDetail[size];
        }
    };
}
