/*
 * Carries one offer in public, mutable fields that Gson fills from JSON. It parcels the offer,
 * nesting an OfferDate and a StoreData, so it can pass between Android components. writeToParcel
 * and the Parcel constructor must list the ten fields in the same order; a field added to one and
 * not the other shifts every later read.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An offer of a store: its texts, photo, terms, dates and whether the member saved it.
 */
public class Offer implements Parcelable {

    @Expose @SerializedName("id")
    public String id;

    @Expose @SerializedName("title")
    public String title;

    @Expose @SerializedName("name")
    public String name;

    @Expose @SerializedName("description")
    public String description;

    @Expose @SerializedName("photo")
    public String photo;

    @Expose @SerializedName("tos")
    public String[] tos;

    @Expose @SerializedName("date")
    public OfferDate date;

    /**
     * Boxed Boolean, as is saved: null means the key was missing, which differs from false.
     */
    @Expose @SerializedName("claim_disabled")
    public Boolean claim_disabled;

    @Expose @SerializedName("saved")
    public Boolean saved;

    @Expose @SerializedName("store")
    public StoreData store;

    public Offer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.photo);
        // writeStringArray and createStringArray both handle a null tos, which comes back as null
        // after the round trip.
        dest.writeStringArray(this.tos);
        // writeParcelable records the class name, so a null date or store parcels as null. For the
        // same reason, readParcelable needs a class loader that can find that class.
        dest.writeParcelable(this.date, flags);
        dest.writeValue(this.claim_disabled);
        dest.writeValue(this.saved);
        dest.writeParcelable(this.store, flags);
    }

    protected Offer(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.photo = in.readString();
        this.tos = in.createStringArray();
        this.date = in.readParcelable(OfferDate.class.getClassLoader());
        this.claim_disabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.saved = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.store = in.readParcelable(StoreData.class.getClassLoader());
    }

    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel source) {
            return new Offer(source);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };
}
