/*
 * Carries two image strings that Gson fills from the "photo" and "banner" keys and that Android's
 * Parcel carries between components, written and read in the same order.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The images of a store or category: its photo (logo) and banner.
 */
public class StoreAsset implements Parcelable {

    @Expose @SerializedName("photo")
    public String photo;

    @Expose @SerializedName("banner")
    public String banner;

    public StoreAsset() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // photo is written before banner, and the Parcel constructor reads them back in this same
        // order, so swapping either side swaps the two values.
        dest.writeString(this.photo);
        dest.writeString(this.banner);
    }

    protected StoreAsset(Parcel in) {
        this.photo = in.readString();
        this.banner = in.readString();
    }

    public static final Creator<StoreAsset> CREATOR = new Creator<StoreAsset>() {
        @Override
        public StoreAsset createFromParcel(Parcel source) {
            return new StoreAsset(source);
        }

        @Override
        public StoreAsset[] newArray(int size) {
            return new StoreAsset[size];
        }
    };
}
